/*
 * Holds the key under which the external user ID is stored.
 */
package ai.lorletro.common

import androidx.annotation.Keep

@Keep
class LorletroUser private constructor() {
    companion object {
        const val ID: String = "externalUserID"
    }
}
