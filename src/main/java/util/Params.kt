package util

import org.godotengine.godot.Dictionary

/**
 * Typed reads of a script's Dictionary, and the renaming of its keys to the SDK's keys.
 */
object Params {

    /** The value of key when it is a non-blank String, else null. */
    fun getString(key: String, params: Dictionary): String? =
        (params[key] as? String)?.takeIf { it.isNotBlank() }

    /** The value of key when it is a Boolean, else null. */
    fun getBoolean(key: String, params: Dictionary): Boolean? = params[key] as? Boolean

    /**
     * The entries whose key the mapping names, under the mapped key; other keys and null values
     * are dropped.
     */
    fun remap(params: Dictionary, mapping: Map<String, String>): Map<String, Any> {
        val out = LinkedHashMap<String, Any>()
        for ((key, value) in params) {
            val mapped = mapping[key] ?: continue
            out[mapped] = value ?: continue
        }
        return out
    }
}
