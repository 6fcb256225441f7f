package unnamed;

import android.app.Activity;

import com.singular.sdk.SingularConfig;

import org.godotengine.godot.Dictionary;

/**
 * The SingularMMP plugin's state: its activity, the config built by init_config, and the last
 * resolved Singular link.
 */
public final class SingularState {
    public Activity activity;
    public SingularConfig config;
    public String deepLink;
    public String passthrough;
    public boolean isDeferred;
    public Dictionary urlParams;
}
