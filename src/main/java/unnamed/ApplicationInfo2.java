/*
 * Value object for an app id and its Android app details. equals, hashCode and toString also
 * report the device model, the OS release, a fixed session SDK version and the production log
 * environment.
 */
package unnamed;

import android.os.Build;

public final class ApplicationInfo2 {
    public final String appId;
    public final AndroidAppDetails androidAppInfo;

    public ApplicationInfo2(String appId, AndroidAppDetails androidAppInfo) {
        DescriptorUtils.checkNotNull(appId, Build.MODEL, Build.VERSION.RELEASE);
        this.appId = appId;
        this.androidAppInfo = androidAppInfo;
    }

    @Override
    public final boolean equals(Object object) {
        if(this != object) {
            if(object instanceof ApplicationInfo2) {
                // The Build checks compare each value with itself and are always true, so equality
                // depends only on appId and androidAppInfo.
                if(Checks.areEqual(this.appId, ((ApplicationInfo2)object).appId) && Checks.areEqual(Build.MODEL, Build.MODEL)) {
                    return Checks.areEqual(Build.VERSION.RELEASE, Build.VERSION.RELEASE) ? this.androidAppInfo.equals(((ApplicationInfo2)object).androidAppInfo) : false;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds appId, model, a fixed constant, release and log environment in steps of 31, then
        // adds androidAppInfo's hash, so androidAppInfo must be non-null.
        return this.androidAppInfo.hashCode() + (LogEnvironmentType.LOG_ENVIRONMENT_PROD.hashCode() + RangeMessages.hashWith(((this.appId.hashCode() * 0x1F + Build.MODEL.hashCode()) * 0x1F + 48517565) * 0x1F, 0x1F, Build.VERSION.RELEASE)) * 0x1F;
    }

    @Override
    public final String toString() {
        return "ApplicationInfo(appId=" + this.appId + ", deviceModel=" + Build.MODEL + ", sessionSdkVersion=" + "3.0.6" + ", osVersion=" + Build.VERSION.RELEASE + ", logEnvironment=" + LogEnvironmentType.LOG_ENVIRONMENT_PROD + ", androidAppInfo=" + this.androidAppInfo + ')';
    }
}
