/*
 * Holds string constants for the plugin, grouped into nested classes: event names, a user property
 * key, Firebase error codes, deep-link prefixes and domain, analytics event and parameter names,
 * ad types and names, and a Google sign-in error message. There is no logic, only values that
 * other code compares against or sends.
 */
package org.godotengine.androidplugin.firebase;

public final class Const {

    public static final String AUTHENTICATION = "Authentication";

    /**
     * Its value equals its name, like the FIREBASE_EXCEPTION codes below.
     */
    public static final String EXTRA_IS_IN_ACTIVE_USER = "EXTRA_IS_IN_ACTIVE_USER" ;

    // keys for events
    public static final class EVENT_NAME {
        /**
         * Values are lowercase snake_case except UI_THREAD_STARTED, which is uppercase.
         */
        public static final String INIT_FIREBASE = "init_firebase" ;
        public static final String GOOGLE_SIGN_IN = "google_sign_in" ;
        public static final String CREATE_PRIVATE_LINK = "create_private_link" ;
        public static final String CHECK_PRIVATE_MATCH_ID = "check_private_match_id" ;
        public static final String UI_THREAD_STARTED = "UI_THREAD_STARTED";
    }

    // keys for user properties
    public static final class CUSTOM_PROPERTY {
        public static final String USER_TYPE = "user_type" ;
    }

    public static final class FIREBASE_EXCEPTION {
        /**
         * Error codes whose text equals the constant name.
         */
        public static final String USER_COLLISION = "USER_COLLISION" ;
        public static final String FIREBASE_NETWORK = "FIREBASE_NETWORK" ;
        public static final String INVALID_USER_ID = "INVALID_USER_ID" ;
        public static final String INVALID_CREDENTIALS = "INVALID_CREDENTIALS" ;
        public static final String UNIDENTIFIED = "UNIDENTIFIED" ;
    }

    public static final class DEEPLINK_DOMAIN {
        /**
         * The OLD pair are host-only prefixes, and the current pair also include the /match path.
         * Each prefix exists in an http and an https form, so a link on either scheme can be
         * matched.
         */
        public static final String PRIVATE_MATCH_MAKING_PREFIX_OLD_1 = "http://private.game.example" ;
        public static final String PRIVATE_MATCH_MAKING_PREFIX_OLD_2 = "https://private.game.example" ;
        public static final String PRIVATE_MATCH_MAKING_PREFIX_1 = "https://play.game.example/match" ;
        public static final String PRIVATE_MATCH_MAKING_PREFIX_2 = "http://play.game.example/match" ;
        /**
         * The bare host of the current match links, without scheme or path.
         */
        public static final String PRIVATE_MATCH_MAKING_DOMAIN = "play.game.example" ;
        /**
         * Ad-campaign links use the same http/https pairing.
         */
        public static final String AD_CAMPAIGN_URL_PREFIX_1 = "https://attribution.game.example" ;
        public static final String AD_CAMPAIGN_URL_PREFIX_2 = "http://attribution.game.example" ;
    }

    // keys for custom events
    public static final class CUS_EVENT {
        /**
         * Event names in lowercase snake_case. The two inactive-notification events have values
         * whose word order differs from their constant names.
         */
        public static final String NON_VID_AD_EVENT = "non_vid_ad_event" ;
        public static final String VID_AD_EVENT = "vid_ad_event" ;
        public static final String EXCEPTION_EVENT = "exception_event" ;
        public static final String AD_CAMPAIGN_EVENT = "ad_campaign_event" ;
        public static final String AD_FREE_AD_SHOW = "ad_free_ad_show" ;
        public static final String TRIGGERED_INACTIVE_NOTIFICATION_EVENT = "inactive_notification_triggered_event" ;
        public static final String CLICKED_INACTIVE_NOTIFICATION_EVENT = "inactive_notification_click_event" ;
        public static final String AD_FAILED = "ad_failed" ;
        public static final String AD_FAILED_SHOW = "ad_failed_show"  ;
        public static final String REWARDED_AD_BUTTON_CLICK = "rewarded_ad_button_click" ;
        public static final String REWARDED_AD_FAIL = "rewarded_ad_fail" ;
        public static final String REWARDED_AD_GRANT = "rewarded_ad_grant" ;
    }

    // keys for custom parameter
    public static final class CUS_PARAM {
        /**
         * Parameter keys in the same lowercase style.
         */
        public static final String INTERSTITIAL_EVENT_TYPE = "interstitial_event_type" ;
        public static final String EXCEPTION_TYPE = "exception_type" ;
        public static final String CAUSE = "cause" ;
        public static final String AD_CAMPAIGN_URI = "ad_campaign_uri" ;
    }

    // ad type
    public static final class AD_TYPE {
        /**
         * Capitalised values, unlike the lowercase event keys.
         */
        public static final String BANNER  = "Banner" ;
        public static final String INTERSTITIAL = "Interstitial" ;
    }

    // ad name
    public static final class AD_NAME {
        /**
         * CamelCase values.
         */
        public static final String BOTTOM_ADAPTIVE = "BottomAdaptive" ;
        public static final String CENTRAL_MEDIUM = "CentralMedium" ;
        public static final String NON_VIDEO_AD = "NonVideoAd" ;
        public static final String VIDEO_AD = "VideoAd" ;
    }

    // Google authentication
    public static final class AUTHENTICATION_GOOGLE_ERROR_CONST {
        /**
         * A full message rather than a key.
         */
        public static final String SIGNED_FAILED_FOR_UNKNOWN_REASONS = "Google Signed In Failed for unknow reasons!";
    }
}
