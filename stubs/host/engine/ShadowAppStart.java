// Host side: Robolectric's Instrumentation shadow, extended so that the app's process starts as on
// a device: the content providers that the manifest declares (androidx.startup, Firebase) are
// created before Application.onCreate runs. The test environment otherwise creates none.
package engine;

import android.app.Application;
import android.app.Instrumentation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

@Implements(Instrumentation.class)
public class ShadowAppStart extends ShadowInstrumentation {
    @Implementation
    protected void callApplicationOnCreate(Application app) {
        Engine.installProviders(app);
        app.onCreate();
    }
}
