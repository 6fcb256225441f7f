/*
 * Turns a RemoteUrl model into load data whose fetcher gets the timeout read from options. The
 * option is declared with 2500 as its default. An equal URL already in the loader's cache is
 * reused as the model; otherwise this URL is cached under a newly obtained key.
 */
package unnamed;

import java.util.ArrayDeque;

/**
 * Builds load data for URL models, reusing a cached equal model when one exists.
 */
public final class TimedUrlModelLoader implements ModelLoader {

    public static final LoaderOption TIMEOUT_OPTION =
            LoaderOption.withDefault(
                    2500,
                    "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");

    public final UrlModelCache loader;

    public TimedUrlModelLoader(UrlModelCache loader) {
        this.loader = loader;
    }

    @Override
    public boolean handles(Object url) {
        // Accepts every model; buildLoadData casts it to RemoteUrl.
        return true;
    }

    @Override
    public ModelLoadData buildLoadData(Object model, int width, int height, LoadOptions options) {
        RemoteUrl url = (RemoteUrl) model;
        BoundedCache cache = (ModelKeyCache) loader.cache;
        CacheKey key = CacheKey.obtain(url);
        // The pooled key serves only this lookup and goes back to the pool right after. A second
        // key is obtained for put, since the cache keeps that one.
        Object cached = cache.get(key);
        // Return the lookup key to its pool
        ArrayDeque pool = CacheKey.POOL;
        synchronized (pool) {
            pool.offer(key);
        }
        RemoteUrl cachedUrl = (RemoteUrl) cached;
        if (cachedUrl == null) {
            cache.put(CacheKey.obtain(url), url);
        } else {
            url = cachedUrl;
        }

        int timeout = (Integer) options.get(TIMEOUT_OPTION);
        return new ModelLoadData(url, new UrlFetcher(url, timeout));
    }

}
