package com.syvora.game;

public final class R {

    private R() {}

    public static final class array {

        public static int com_google_firebase_crashlytics_build_ids_arch = 2130903041;
        public static int com_google_firebase_crashlytics_build_ids_build_id = 2130903042;
        public static int com_google_firebase_crashlytics_build_ids_lib = 2130903043;

        private array() {}
    }

    public static final class color {

        public static int darkbrown = 2131099739;
        public static int splashbgcolor = 2131100677;

        private color() {}
    }

    public static final class drawable {

        public static int boot_splash = 2131230903;
        public static int cb_splash_logo = 2131230913;
        public static int splash = 2131231149;
        public static int splash_bg_color = 2131231150;
        public static int splash_drawable = 2131231151;
        public static int splash_screen = 2131231152;

        private drawable() {}
    }

    public static final class mipmap {

        public static int ic_stat_onesignal_default = 2131689472;
        public static int icon = 2131689473;
        public static int icon_background = 2131689474;
        public static int icon_foreground = 2131689475;

        private mipmap() {}
    }

    public static final class raw {

        public static int third_party_license_metadata = 2131820555;
        public static int third_party_licenses = 2131820556;

        private raw() {}
    }

    public static final class string {

        public static int app_name = 2131886114;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886164;
        public static int com_google_firebase_crashlytics_version_control_info = 2131886165;
        public static int default_web_client_id = 2131886189;
        public static int gcm_defaultSenderId = 2131886218;
        public static int godot_project_name_string = 2131886222;
        public static int google_api_key = 2131886223;
        public static int google_app_id = 2131886224;
        public static int google_crash_reporting_api_key = 2131886225;
        public static int google_storage_bucket = 2131886226;
        public static int project_id = 2131886380;

        private string() {}
    }

    public static final class style {

        public static int GodotAppMainTheme = 2131951944;
        public static int GodotAppSplashTheme = 2131951945;
        public static int OssTheme = 2131951987;

        private style() {}
    }
}
