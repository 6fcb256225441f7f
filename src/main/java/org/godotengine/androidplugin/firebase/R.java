package org.godotengine.androidplugin.firebase;

public final class R {
    private R() {}

    public static final class string {
        public static int default_notification_channel_id = 2131886188;

        public static int default_web_client_id = 2131886189;
        public static int fcm_message = 2131886210;

        public static int server_client_id = 2131886388;

        public static int web_client_id = 2131886440;

        private string() {}
    }
}
