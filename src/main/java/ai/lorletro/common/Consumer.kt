package ai.lorletro.common

/**
 * A callback with one value, for Java callers of the SDK.
 */
fun interface Consumer<T> {
    fun accept(value: T)
}
