// Stand-in for the native part of the Godot engine (libgodot_android, not served): Robolectric
// shadow of the real library's GodotLib. Skips loading the native library and answers the calls
// that the engine's Java side makes while it starts, as the native engine does when it succeeds.
package engine;

import org.godotengine.godot.GodotLib;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GodotLib.class)
public class ShadowGodotLib {
    @Implementation
    protected static void __staticInitializer__() {}

    @Implementation
    protected static boolean initialize(android.app.Activity activity, org.godotengine.godot.Godot godot,
            android.content.res.AssetManager assets, org.godotengine.godot.GodotIO io,
            org.godotengine.godot.utils.GodotNetUtils net,
            org.godotengine.godot.io.directory.DirectoryAccessHandler dirs,
            org.godotengine.godot.io.file.FileAccessHandler files, boolean useApkExpansion) {
        return true;
    }

    @Implementation
    protected static boolean setup(String[] args, org.godotengine.godot.tts.GodotTTS tts) {
        return true;
    }

    @Implementation
    protected static String getGlobal(String key) {
        return "";
    }
}
