package logging

import android.util.Log

/**
 * The SDK's logger: one shared instance writes every SDK message under one tag.
 */
class SdkLogger private constructor(private val tag: String) {

    fun log(message: String) {
        Log.d(tag, message)
    }

    fun error(message: String) {
        Log.e(tag, message)
    }

    companion object {
        @JvmStatic
        val shared = SdkLogger("Lorletro")
    }
}
