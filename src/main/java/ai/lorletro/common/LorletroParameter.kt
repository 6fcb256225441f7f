package ai.lorletro.common

/**
 * Several strings here equal LorletroAttribute keys, so keep both in step.
 */
@Suppress("SpellCheckingInspection")
class LorletroParameter private constructor() {
    companion object {

        const val AD_COOLDOWN_SECONDS: String = "adCooldownSeconds"

        const val AD_PLACEMENT_ID: String = "adPlacementID"

        const val AD_PLACEMENT_POSITION: String = "adPlacementPosition"

        const val AD_PLACEMENT_TYPE: String = "adPlacementType"

        const val AD_TYPE: String = "adType"

        /**
         * This key exists only here, with no LorletroAttribute counterpart.
         */
        const val FORCE_RESPONSE: String = "forceResponse"

        const val REWARD_ITEMS: String = "rewardItems"

        const val STAGE: String = "stage"

        const val STAGE_RESULT: String = "stageResult"

        const val STAGE_TYPE: String = "stageType"

        const val TOTAL_FINISHED_STAGE: String = "totalFinishedStage"
    }
}
