package co.ab180.core.common.parser

import kotlin.reflect.KClass

/**
 * Names the parser that serializes the annotated class.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class RuleWith(val value: KClass<*>)
