/*
 * Serializes a Contexts object to a JSONObject by reflection. toJson walks the class's declared
 * fields, skips any field without SerializedKey, and converts each value through toJsonValue,
 * which recurses into maps, iterables and arrays.
 */
package ai.lorletro.core.parser

import ai.lorletro.internal.network.body.Contexts
import co.ab180.core.common.parser.SerializedKey
import org.json.JSONArray
import org.json.JSONObject

/**
 * Writes a Contexts body as JSON: each field under its SerializedKey, maps as objects; null fields
 * are left out.
 */
class ContextsParser {

    fun toJson(contexts: Contexts): JSONObject {
        val json = JSONObject()
        for (field in Contexts::class.java.declaredFields) {
            val key = field.getAnnotation(SerializedKey::class.java)?.value ?: continue
            // Kotlin backing fields are private, so access must be enabled before get can read
            // them.
            field.isAccessible = true
            json.put(key, toJsonValue(field.get(contexts)))
        }
        return json
    }

    private fun toJsonValue(value: Any?): Any? = when (value) {
        null -> null
        is Map<*, *> -> JSONObject().apply {
            // Inside maps and lists a null becomes JSONObject.NULL, so the entry is kept, unlike a
            // null top-level field.
            value.forEach { (k, v) -> put(k.toString(), toJsonValue(v) ?: JSONObject.NULL) }
        }
        is Iterable<*> -> JSONArray().apply { value.forEach { put(toJsonValue(it) ?: JSONObject.NULL) } }
        is Array<*> -> toJsonValue(value.asList())
        is Float -> value.toDouble()
        else -> value
    }
}
