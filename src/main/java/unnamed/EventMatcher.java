/*
 * Pairs a string value with an int kind so one object can serve as an event predicate, a task
 * listener and two kinds of task continuation. test compares value against its argument in a way
 * chosen by kind. The object-taking then schedules a request carrying value, with a tag picked by
 * kind, and the Task-taking then checks that the returned string ends with value. onComplete
 * ignores kind and passes value and the task to CloudMessaging.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.protobuf.Internal;
import com.smaato.sdk.banner.csm.SMABannerNetworkEvent;
import com.smaato.sdk.core.dnsbasedresource.VersionBasedDnsResourceCache;
import com.smaato.sdk.core.util.fi.Predicate;
import com.smaato.sdk.interstitial.csm.SMAInterstitialNetworkEvent;
import com.smaato.sdk.rewarded.csm.SMARewardedNetworkEvent;

import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.godotengine.androidplugin.firebase.CloudMessaging;

public final class EventMatcher implements Predicate, OnCompleteListener, SuccessContinuation, Continuation, TokenHolder {
    /**
     * Selects the comparison in test and the request tag in the object-taking then; onComplete and
     * the Task-taking then ignore it.
     */
    public final int kind;
    public final String value;

    public EventMatcher(String str, int i) {
        this.kind = i;
        this.value = str;
    }

    @Override
    public final void onComplete(Task task) {
        CloudMessaging.a(this.value, task);
    }

    @Override
    public final boolean test(Object object) {
        int i = this.kind;
        String str = this.value;
        switch (i) {
            case 0:
                return ((SMABannerNetworkEvent) object).getNetworkName().equalsIgnoreCase(str);
            // Matches when value is ON_FOREGROUND and the request triggers on foreground, or when
            // any trigger's name or event name equals value exactly; with no triggers the result
            // is false unless the foreground case holds.
            case 5: {
                TriggerRequest request = (TriggerRequest) object;
                boolean equals = str.equals("ON_FOREGROUND");
                boolean z = true;
                if (!equals || !request.triggersOnForeground()) {
                    for (TriggerDefinition definition : (Internal.ProtobufList<TriggerDefinition>) request.getTriggers()) {
                        if (definition.getTrigger().toString().equals(str) || definition.getEvent().getName().equals(str)) {
                            EventLogger.debug("The event " + str + " is contained in the list of triggers");
                            return z;
                        }
                    }
                    z = false;
                }
                return z;
            }
            case 6:
                return ((SMAInterstitialNetworkEvent) object).getNetworkName().equalsIgnoreCase(str);
            case 7:
                return str.equalsIgnoreCase((String) object);
            case 8:
                return str.equals((String) object);
            case 9:
                return ((SMARewardedNetworkEvent) object).getNetworkName().equalsIgnoreCase(str);
            // Kinds without a case, such as 1 to 4, defer to VersionBasedDnsResourceCache.c with
            // value and the argument cast to a Map.
            default:
                return VersionBasedDnsResourceCache.c(str, (Map) object);
        }
    }

    @Override
    public final Task then(Object object) {
        // Kind 2 tags the request S and every other kind U; both schedule the request before
        // startSync and return the scheduled task.
        switch (this.kind) {
            case 2:
                TaskClient task = (TaskClient) object;
                // getClass only forces a NullPointerException on a null client before anything is
                // scheduled.
                task.getClass();
                Task task2 = task.schedule(new FidRequest("S", this.value));
                task.startSync();
                return task2;
            default:
                TaskClient task3 = (TaskClient) object;
                task3.getClass();
                Task task4 = task3.schedule(new FidRequest("U", this.value));
                task3.startSync();
                return task4;
        }
    }

    @Override
    public final Object then(Task task) throws ExecutionException {
        if (task.isSuccessful()) {
            String str = (String) task.getResult();
            // Rejects a null or empty result or one that doesn't end with value; with value abc,
            // xyzabc passes but abcx fails.
            if (TextUtils.isEmpty(str) || !str.endsWith(this.value)) {
                throw new ExecutionException(new IllegalArgumentException("Unexpected Error: FID NOT matching!"));
            }
            return this.value;
        }
        // A failed task's own exception is wrapped, so callers unwrap the ExecutionException to
        // see it.
        throw new ExecutionException(task.getException());
    }
}
