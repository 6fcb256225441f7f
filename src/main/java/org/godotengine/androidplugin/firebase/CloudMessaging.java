/*
 * Wraps Firebase Cloud Messaging for the Godot plugin as one instance for the process. Topic
 * subscribe and unsubscribe calls act when their task completes, and getToken stores the fetched
 * token and sends it to the scripts through the plugin's sendNewToken signal. The instance keeps
 * the context of the first getInstance call.
 */
package org.godotengine.androidplugin.firebase;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Firebase Cloud Messaging for the plugin: topic subscriptions and the registration token.
 */
public class CloudMessaging {
    private static CloudMessaging instance;
    private final Context context;
    private String token;

    private CloudMessaging(Context context) {
        this.context = context;
    }

    public static synchronized CloudMessaging getInstance(Context context) {
        if (instance == null) {
            // Later calls return this instance and ignore their context.
            instance = new CloudMessaging(context);
        }
        return instance;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void subscribeToTopic(String topic) {
        // TopicTokenListener handles the completion for this topic.
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(new TopicTokenListener(topic));
    }

    public void unsubscribeFromTopic(String topic) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).addOnCompleteListener(task ->
                Utils.logDebug("CloudMessaging unsubscribeFromTopic() " + topic + " " + task.isSuccessful()));
    }

    /**
     * Asks for the current registration token; it reaches the scripts as sendNewToken.
     */
    public void getToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            // A failed fetch is dropped: no token is stored and no signal is sent.
            if (task.isSuccessful()) {
                b(this, task.getResult());
            }
        });
    }

    /** The result of a topic subscription. */
    public static void a(String topic, Task task) {
        new TopicTokenListener(topic).onComplete(task);
    }

    /** A token fetched on request. */
    public static void b(CloudMessaging cloudMessaging, String token) {
        cloudMessaging.setToken(token);
        Firebase firebase = Firebase.getInstance();
        // Before a plugin exists, the token is still stored, but no signal goes out.
        if (firebase != null) {
            firebase.emitFirebaseSignal(Firebase.sendNewToken, token);
        }
    }
}
