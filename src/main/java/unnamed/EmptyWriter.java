/*
 * Extension writer whose only constructor sets variant 0, so a writes nothing. The default branch
 * covers other variants.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzabt;
import com.google.android.gms.internal.measurement.zzyl;
import com.google.android.gms.internal.measurement.zzzc;
import com.google.android.gms.internal.measurement.zzzp;

public final class EmptyWriter implements zzzp {
    public final int variant;

    public EmptyWriter() {
        variant = 0;
    }

    private final void skip(zzyl extension, Object message, zzzc writer) {
    }

    // Variant 0 writes nothing.
    @Override
    public final void a(zzyl extension, Object message, zzzc writer) {
        switch(this.variant) {
            case 0:
                break;
            default:
                // Other variants choose between two writes. extension.b writes the message itself
                // unless extension.d is set and zzabt.b's value a exceeds 20, in which case
                // writer.a writes it with extension.a.
                if(!(extension.d && ((zzabt)zzabt.b.get()).a > 20)) {
                    extension.b(message, writer);
                    return;
                }
                writer.a(message, extension.a);
        }
    }
}
