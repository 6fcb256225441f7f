/*
 * Each apply ignores the value of its String input, builds a fresh zzpg from the stored source and
 * provider, wraps it in a ConfigResult and sets the shared EnabledFlag to true before returning
 * that result.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzlk;
import com.google.android.gms.internal.measurement.zzpg;

import java.util.function.Function;

public final class ConfigMapperFunction implements Function {
    public final zzlk source;

    public final ConfigProvider provider;

    public final EnabledFlag flag;

    public ConfigMapperFunction(zzlk source, ConfigProvider provider, EnabledFlag flag) {
        this.source = source;
        this.provider = provider;
        this.flag = flag;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // The cast throws ClassCastException for a non-null argument that is not a String; the
        // string itself is never read.
        String str = (String) obj;
        zzpg inner = new zzpg(this.source, this.provider);
        ConfigResult configResult = new ConfigResult(inner);
        this.flag.enabled = true;
        return configResult;
    }
}
