/*
 * Adapts the Singular SDK's link callback to the plugin: onResolved branches on kind, and for the
 * only handled kind it casts target to SingularState and payload to a Kotlin Function0. It fills
 * the state first and then invokes the callback, so the callback can read all four fields. A kind
 * other than 9 is accepted by the constructor and throws only when a link resolves.
 */
package unnamed;

import android.util.Log;

import com.singular.sdk.SingularLinkHandler;
import com.singular.sdk.SingularLinkParams;

import java.util.Map;

import kotlin.jvm.functions.Function0;

import org.godotengine.godot.Dictionary;

/**
 * Singular link handler. Kind 9: copies the resolved link into the target SingularState and then
 * runs the payload callback; null params or fields become "", false or an empty Dictionary.
 */
public final class SingularLinkCallback implements SingularLinkHandler {
    public final int kind;
    public final Object target;
    public final Object payload;

    public SingularLinkCallback(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onResolved(SingularLinkParams linkParams) {
        switch (this.kind) {
            case 9:
                {
                    SingularState state = (SingularState) this.target;
                    Function0<?> onHandled = (Function0<?>) this.payload;
                    // Every read goes through a null check on linkParams, so even a null params
                    // object leaves a complete state, with empty strings, false and an empty
                    // Dictionary.
                    String deepLink = linkParams == null ? null : linkParams.getDeeplink();
                    state.deepLink = deepLink == null ? "" : deepLink;
                    String passthrough = linkParams == null ? null : linkParams.getPassthrough();
                    state.passthrough = passthrough == null ? "" : passthrough;
                    state.isDeferred = linkParams != null && linkParams.isDeferred();
                    Dictionary urlParams = new Dictionary();
                    Map<String, String> urlParameters = linkParams == null ? null : linkParams.getUrlParameters();
                    if (urlParameters != null) {
                        for (Map.Entry<String, String> entry : urlParameters.entrySet()) {
                            urlParams.put(entry.getKey(), entry.getValue());
                        }
                    }
                    state.urlParams = urlParams;
                    // The log line after this runs only if the callback returns normally.
                    onHandled.invoke();
                    Log.d("SingularSDK", "Deeplink: " + state.deepLink + " Passthrough: " + state.passthrough
                            + " Is Deferred: " + state.isDeferred + " Url params: " + state.urlParams);
                    return;
                }
            default:
                throw new IllegalStateException("no link handler of kind " + this.kind);
        }
    }
}
