package ai.lorletro.common

/**
 * A callback with two values, for Java callers of the SDK.
 */
fun interface BiConsumer<T, U> {
    fun accept(first: T, second: U)
}
