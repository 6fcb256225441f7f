/*
 * Adapts an AppConfigChecker to the single-argument Predicate interface, with the int given at
 * construction choosing which of the checker's two static checks runs on each test call.
 */
package unnamed;

import com.smaato.sdk.core.appconfigcheck.AppConfigChecker;
import com.smaato.sdk.core.util.fi.Predicate;

public final class AppConfigPredicate implements Predicate {
    public final int appConfigCappingCallback;
    public final AppConfigChecker appConfigProcessor;

    public AppConfigPredicate(AppConfigChecker appConfigProcessor, int appConfigCappingCallback) {
        this.appConfigCappingCallback = appConfigCappingCallback;
        this.appConfigProcessor = appConfigProcessor;
    }

    @Override
    public final boolean test(Object o) {
        int appConfigCappingCallback = this.appConfigCappingCallback;
        AppConfigChecker appConfigProcessor = this.appConfigProcessor;
        // Kind 0 casts the argument to a Class and calls b. Any other value casts it to a String
        // and calls a, so passing the wrong argument type for the chosen kind throws
        // ClassCastException.
        switch (appConfigCappingCallback) {
            case 0:
                Class adLoadApiType = (Class) o;
                return AppConfigChecker.b(appConfigProcessor, adLoadApiType);
            default:
                String apiOwnerHashed = (String) o;
                return AppConfigChecker.a(appConfigProcessor, apiOwnerHashed);
        }
    }
}
