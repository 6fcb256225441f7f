/*
 * Builder contract for a ContentInfoCompat: set the data Uri, flags and extras, then call build to
 * get the result.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import androidx.core.view.ContentInfoCompat;

public interface BundleBuilder {

    void setData(Uri uri);

    ContentInfoCompat build();

    void setFlags(int flags);

    void setExtras(Bundle bundle);
}
