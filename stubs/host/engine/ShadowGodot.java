// Stand-in for the native part of the Godot engine (not served): the engine's render thread is
// the host's own thread here, so work queued on it runs at once.
package engine;

import org.godotengine.godot.Godot;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Godot.class)
public class ShadowGodot {
    @Implementation
    protected void runOnRenderThread(Runnable action) {
        action.run();
    }
}
