// Host side: stands in for the device's Play Store, which a Robolectric device does not have. It
// puts the app-update and review libraries' own stand-ins for a device without the Play Store
// (FakeAppUpdateManager, FakeReviewManager) in place of the managers that the app built, and then
// changes the store's state as the Play Store would (a start line `play_store("name", args)` calls
// that FakeAppUpdateManager method, e.g. setUpdateAvailable(45), userAcceptsUpdate(),
// downloadStarts(), downloadCompletes(), installCompletes()).
package engine;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.godotengine.godot.plugin.GodotPlugin;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.InAppUpdateManager;

public final class PlayStore {
    private PlayStore() {}

    /** A fresh Play Store that the app now talks to. */
    public static FakeAppUpdateManager install() throws ReflectiveOperationException {
        InAppUpdateManager manager = InAppUpdateManager.instance;
        FakeAppUpdateManager fake = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
        manager.appUpdateManager = fake;
        GodotPlugin plugin = Engine.plugins().get("InAppUpdate");
        if (plugin != null) {
            Field review = plugin.getClass().getDeclaredField("reviewManager");
            review.setAccessible(true);
            review.set(plugin, new FakeReviewManager(RuntimeEnvironment.getApplication()));
        }
        return fake;
    }

    /** Calls the named FakeAppUpdateManager method with whole-number arguments. */
    public static void call(Object[] args) throws ReflectiveOperationException {
        FakeAppUpdateManager fake = InAppUpdateManager.instance.appUpdateManager instanceof FakeAppUpdateManager f ? f : install();
        String name = (String) args[0];
        for (Method m : FakeAppUpdateManager.class.getMethods()) {
            if (!m.getName().equals(name) || m.getParameterCount() != args.length - 1) continue;
            Object[] values = new Object[args.length - 1];
            for (int i = 0; i < values.length; i++) values[i] = Engine.convert(args[i + 1], m.getParameterTypes()[i]);
            m.invoke(fake, values);
            return;
        }
        throw new IllegalArgumentException("the Play Store stand-in has no " + name);
    }
}
