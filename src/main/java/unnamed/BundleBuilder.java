package unnamed;

import android.net.Uri;
import android.os.Bundle;

/**
 * Collects a data URI, flags and extras, and build() produces the payload.
 */
public interface BundleBuilder {

    void setData(Uri uri);

    ContentPayload build();

    void setFlags(int flags);

    void setExtras(Bundle bundle);
}
