/*
 * Passes a field's name, type, required flag and index unchanged to the superclass constructor.
 */
package unnamed;

import com.google.android.gms.internal.fido.zzdk;

public final class FidoFieldDescriptor extends zzdk {
    public FidoFieldDescriptor(String name, Class type, boolean isRequired, int index) {
        super(name, type, isRequired, index);
    }
}
