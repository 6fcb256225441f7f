package ai.lorletro.core.callback

import ai.lorletro.common.BiConsumer
import ai.lorletro.common.Consumer

/**
 * Turns the Java-style consumers of the public API into the engine's function types.
 */
object CallbackAdapter {

    @JvmStatic
    fun <T> adapt(consumer: Consumer<T>): (T) -> Unit = { value -> consumer.accept(value) }

    /**
     * The engine may report a missing label or parameters as null; they reach the consumer as ""
     * and an empty map.
     */
    @JvmStatic
    fun adapt(consumer: BiConsumer<String, Map<String, Any>>): (String?, Map<String, Any>?) -> Unit =
        { label, parameters -> consumer.accept(label ?: "", parameters ?: emptyMap()) }
}
