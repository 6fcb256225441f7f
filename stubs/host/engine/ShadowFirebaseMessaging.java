// Host side: stands in for the device's Google Play services (not on the Robolectric device) in the
// part Firebase Cloud Messaging asks of them: the app's registration token and its topic
// subscriptions. The device holds one token (a random one made when first asked for, or the last
// one issued by Engine.newToken) and the set of subscribed topics; a topic name that FCM does not
// accept fails the subscription, as the service answers.
package engine;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FirebaseMessaging.class)
public class ShadowFirebaseMessaging {
    private static final Pattern TOPIC = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
    static final Set<String> topics = new TreeSet<>();
    private static String token;

    static synchronized void issued(String newToken) {
        token = newToken;
    }

    @Implementation
    protected Task<String> getToken() {
        synchronized (ShadowFirebaseMessaging.class) {
            if (token == null) token = UUID.randomUUID().toString().replace("-", "");
            return Tasks.forResult(token);
        }
    }

    @Implementation
    protected Task<Void> subscribeToTopic(String topic) {
        return change(topic, true);
    }

    @Implementation
    protected Task<Void> unsubscribeFromTopic(String topic) {
        return change(topic, false);
    }

    private static Task<Void> change(String topic, boolean subscribe) {
        String name = topic != null && topic.startsWith("/topics/") ? topic.substring(8) : topic;
        if (name == null || !TOPIC.matcher(name).matches()) {
            return Tasks.forException(new IllegalArgumentException("Invalid topic name: " + topic));
        }
        synchronized (topics) {
            if (subscribe) topics.add(name); else topics.remove(name);
        }
        return Tasks.forResult(null);
    }
}
