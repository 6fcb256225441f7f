/*
 * Factory that keeps a ContentResolver, a flag and a type, and passes itself to each ContentLoader
 * it builds.
 */
package unnamed;

import android.content.ContentResolver;

public final class ContentLoaderFactory implements LoaderFactory {

    public final int type;
    public final ContentResolver resolver;
    public final boolean flag;

    public ContentLoaderFactory(ContentResolver resolver, boolean flag, int type) {
        this.type = type;
        this.resolver = resolver;
        this.flag = flag;
    }

    @Override
    public final Loader build(LoaderRegistry registry) {
        // All three branches return new ContentLoader(this), so type does not change the class
        // built, and the registry argument is not used.
        int i = this.type;
        switch (i) {
            case 0:
                return new ContentLoader(this);
            case 1:
                return new ContentLoader(this);
            default:
                return new ContentLoader(this);
        }
    }
}
