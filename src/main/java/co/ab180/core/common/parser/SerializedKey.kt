package co.ab180.core.common.parser

/**
 * The key a field is written under when its object is serialized.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class SerializedKey(val value: String)
