// Host side: stands in for the device's Play Store (not on the Robolectric device) in the part the
// program uses, its install referrer service (com.android.installreferrer connects to it). It
// installs com.android.vending with that service; the referrer it answers is what Play gives an
// install that came from no campaign, unless the system property playstore.install.referrer names
// another; the install time is the app's own. The app counts as installed from it.
// Its in-app updates and reviews are the app-update
// and review libraries' own stand-ins for a device without the Play Store (FakeAppUpdateManager,
// FakeReviewManager), put in place of the managers that the app built; a start line
// `play_store("name", args)` changes the store's update state by calling that FakeAppUpdateManager
// method, e.g. setUpdateAvailable(45), userAcceptsUpdate(), downloadStarts(), downloadCompletes().
package engine;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.godotengine.godot.plugin.GodotPlugin;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.InAppUpdateManager;

import static org.robolectric.Shadows.shadowOf;

public final class PlayStore {
    static final String PACKAGE = "com.android.vending";
    static final String SERVICE = "com.google.android.finsky.externalreferrer.GetInstallReferrerService";

    private PlayStore() {}

    /** Puts the Play Store with its referrer service on the current device. */
    public static void install() {
        var app = RuntimeEnvironment.getApplication();
        PackageInfo store = new PackageInfo();
        store.packageName = PACKAGE;
        store.setLongVersionCode(84_000_000L);
        shadowOf(app.getPackageManager()).installPackage(store);
        ComponentName component = new ComponentName(PACKAGE, SERVICE);
        Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(component);
        ResolveInfo resolve = new ResolveInfo();
        resolve.serviceInfo = new ServiceInfo();
        resolve.serviceInfo.packageName = PACKAGE;
        resolve.serviceInfo.name = SERVICE;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, resolve);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, component, new ReferrerService());
        // the app came from it
        shadowOf(app.getPackageManager()).setInstallSourceInfo(app.getPackageName(), PACKAGE, PACKAGE);
        // as on a device, unbinding does not report the service as disconnected
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
    }

    /** A fresh update and review state of the Play Store, that the app now talks to. */
    public static FakeAppUpdateManager updates() throws ReflectiveOperationException {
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
        FakeAppUpdateManager fake = InAppUpdateManager.instance.appUpdateManager instanceof FakeAppUpdateManager f ? f : updates();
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

    static final class ReferrerService extends IGetInstallReferrerService.Stub {
        @Override
        public Bundle c(Bundle request) {
            long installed;
            try {
                installed = RuntimeEnvironment.getApplication().getPackageManager()
                        .getPackageInfo(request.getString("package_name"), 0).firstInstallTime / 1000;
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                installed = 0;
            }
            Bundle details = new Bundle();
            details.putString("install_referrer", System.getProperty("playstore.install.referrer", "utm_source=google-play&utm_medium=organic"));
            details.putLong("referrer_click_timestamp_seconds", 0);
            details.putLong("install_begin_timestamp_seconds", installed);
            details.putLong("referrer_click_timestamp_server_seconds", 0);
            details.putLong("install_begin_timestamp_server_seconds", installed);
            details.putBoolean("google_play_instant", false);
            return details;
        }
    }
}
