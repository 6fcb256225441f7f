/*
 * Exposes a Firebase Timestamp's nanoseconds as a property getter, reading the timestamp's field b
 * and boxing it as an Integer.
 */
package unnamed;

import com.google.firebase.Timestamp;

public final class NanosecondsProperty extends PropertyGetter {
    /**
     * The shared instance binds the getter to the Timestamp class with its property name and
     * signature strings.
     */
    public static final NanosecondsProperty INSTANCE = new NanosecondsProperty(Timestamp.class, "nanoseconds", "getNanoseconds()I");

    @Override // unnamed.PropertyGetter
    public final Object get(Object obj) {
        return Integer.valueOf(((Timestamp) obj).b);
    }

    public NanosecondsProperty(Class cls, String str, String str2) {
        super(cls, str, str2);
    }
}
