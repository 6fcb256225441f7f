/*
 * Gates analytics events: an event is tracked only when the current show state's settings enable
 * analytics and list its name; otherwise it is only logged.
 */
package io.tormera.sdk

internal class TormeraAnalytics {
    companion object {
        private val logger = Logger.forClass<TormeraAnalytics>()

        fun sendEvent(
            eventName: String,
            payload: HashMap<String, String> = HashMap()
        ) {
            val event = ShowEvent(name = eventName, customPayload = payload)
            // With no show state the allowed list is empty, and settings without eventNames fall
            // back to the built-in mediation list. If settings() itself is null, analyticsEnabled
            // resolves to false, so nothing is tracked either way.
            val settings = SdkHolder.showState?.let {
                it.settings()?.eventNames ?: listOf(
                    "mediation_initialize_failed",
                    "mediation_load_attempt",
                    "mediation_load_succeeded",
                    "mediation_load_failed",
                    "mediation_show_attempt",
                    "mediation_show_failed",
                    "mediation_ad_revenue",
                    "mediation_destroy_attempt",
                    "mediation_hide_attempt"
                )
            } ?: emptyList()
            val enabled = SdkHolder.showState?.settings()?.analyticsEnabled ?: false

            val isEventTrackingAllowed = enabled && settings.contains(eventName)
            logger.d { "event name: $eventName | allowed list: $settings | enabled: $enabled -> tracking allowed: $isEventTrackingAllowed" }

            if (isEventTrackingAllowed) {
                logger.info("sendEvent - $eventName, payload = $payload")
                // Nothing is sent if no tracker is registered.
                SdkHolder.eventTracker?.tracker()?.track(event)
            } else
                logger.d { "sendEvent - skipped $eventName, payload = $payload" }
        }
    }
}
