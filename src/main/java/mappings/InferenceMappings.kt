package mappings

import ai.lorletro.common.LorletroParameter

/**
 * The scripts' names of inference parameters (each SDK constant's name in lower case) and the
 * SDK's keys they stand for.
 */
object InferenceMappings {
    val map: Map<String, String> = mapOf(
        "ad_cooldown_seconds" to LorletroParameter.AD_COOLDOWN_SECONDS,
        "ad_placement_id" to LorletroParameter.AD_PLACEMENT_ID,
        "ad_placement_position" to LorletroParameter.AD_PLACEMENT_POSITION,
        "ad_placement_type" to LorletroParameter.AD_PLACEMENT_TYPE,
        "ad_type" to LorletroParameter.AD_TYPE,
        "force_response" to LorletroParameter.FORCE_RESPONSE,
        "reward_items" to LorletroParameter.REWARD_ITEMS,
        "stage" to LorletroParameter.STAGE,
        "stage_result" to LorletroParameter.STAGE_RESULT,
        "stage_type" to LorletroParameter.STAGE_TYPE,
        "total_finished_stage" to LorletroParameter.TOTAL_FINISHED_STAGE
    )
}
