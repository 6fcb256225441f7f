/*
 * Does one of two jobs, depending on which callback fires. As an Observer it stores a new
 * messaging token and forwards it as a signal to the Firebase held in payload. As a task listener
 * it treats payload as a topic name and emits the subscribe result.
 */
package org.godotengine.androidplugin.firebase;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Forwards token changes and reports the result of a topic subscription.
 */
public final class TopicTokenListener implements OnCompleteListener, Observer {
    public final Object payload;

    public TopicTokenListener(Object payload) {
        this.payload = payload;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object newToken) {
        // In this role payload must hold the Firebase instance and the observed value must be a
        // String, or a cast fails.
        String token = (String) newToken;
        CloudMessaging.getInstance(Firebase.getContext()).setToken(token);
        Log.d("Firebase", "onChanged: token changed");
        ((Firebase) payload).emitSignal(Firebase.sendNewToken.getName(), token);
    }

    @Override
    public void onComplete(Task task) {
        // Here payload must be the topic String; it is used only in the log lines.
        String topic = (String) payload;
        Firebase instance = Firebase.getInstance();
        // With no Firebase instance there is nobody to signal, so the result is dropped without
        // any log.
        if (instance == null) return;

        if (!task.isSuccessful()) {
            instance.emitFirebaseSignal(Firebase.cloudSubscribe, false);
            Utils.logDebug("CloudMessaging subscribeToTopic() Failed to subscribe to " + topic);
            return;
        }
        Utils.logDebug("CloudMessaging subscribeToTopic() " + topic);
        instance.emitFirebaseSignal(Firebase.cloudSubscribe, true);
    }
}
