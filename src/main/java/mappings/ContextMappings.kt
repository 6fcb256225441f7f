package mappings

import ai.lorletro.common.LorletroContext

/**
 * The scripts' names of context properties (each SDK constant's name in lower case) and the SDK's
 * names they stand for; custom attributes go through set_custom_context instead.
 */
object ContextMappings {
    val map: Map<String, String> = mapOf(
        "finish_stage" to LorletroContext.FINISH_STAGE,
        "hard_currency" to LorletroContext.HARD_CURRENCY,
        "level" to LorletroContext.LEVEL,
        "soft_currency" to LorletroContext.SOFT_CURRENCY,
        "start_stage" to LorletroContext.START_STAGE,
        "total_finished_stage" to LorletroContext.TOTAL_FINISHED_STAGE
    )
}
