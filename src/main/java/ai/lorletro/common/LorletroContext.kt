/*
 * Defines context key strings in a companion object, with a private constructor so the class only
 * serves as a namespace. The suppression stops IDE spelling warnings on these names.
 */
package ai.lorletro.common

@Suppress("SpellCheckingInspection")
class LorletroContext private constructor() {
    companion object {
        const val ATTRIBUTE: String = "attribute"

        const val FINISH_STAGE: String = "finishStage"

        const val HARD_CURRENCY: String = "hardCurrency"

        /**
         * Same string as LorletroAttribute.LEVEL.
         */
        const val LEVEL: String = "level"

        const val SOFT_CURRENCY: String = "softCurrency"

        const val START_STAGE: String = "startStage"

        const val TOTAL_FINISHED_STAGE: String = "totalFinishedStage"
    }
}
