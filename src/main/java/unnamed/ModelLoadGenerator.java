/*
 * Looks up a resource already in the disk cache for the current request and starts fetching data
 * from it. It pairs each cache key of the request with each resource class that can be decoded
 * from the model's data classes and then transcoded to the requested class. For each pair it
 * builds a ResourceKey and looks it up in the disk cache. On a hit it tries the loaders registered
 * for the cached file, in order, until one gives load data whose data class has a load path, then
 * starts that fetcher with this object as its callback. The cursor fields survive between calls,
 * so each startNextLoad resumes where the previous one stopped.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class ModelLoadGenerator implements FetchGenerator, DataReadyCallback {
    public final DecodeState request;
    public final GeneratorCallback callback;
    /**
     * Starts at -1 so the first pre-increment in startNextLoad selects resource class 0.
     */
    public int resourceClassIndex = -1;

    /**
     * Index into the request's cache key list; starts at 0 and only moves forward once every
     * resource class has been tried for the current key.
     */
    public int sourceIndex;
    /**
     * Loaders for the most recent cache hit; null until the first hit, and kept unchanged across
     * later misses.
     */
    public List loadPaths;
    public int loadPathIndex;
    /**
     * Volatile, so a cancel call from another thread sees the load data most recently written by
     * startNextLoad.
     */
    public volatile com.bumptech.glide.load.model.ModelLoader.LoadData loadData;

    /**
     * Set on every lookup, so it is null after a miss; cacheKey is also rebuilt on every lookup,
     * while sourceKey changes only on a hit.
     */
    public File cacheFile;
    public ResourceKey cacheKey;
    public KeyId sourceKey;

    public ModelLoadGenerator(DecodeState glRequest, GeneratorCallback cb) {
        request = glRequest;
        callback = cb;
    }

    @Override
    public final boolean startNextLoad() {
        // With no cache keys there is nothing to look up, so the method reports that no load was
        // started.
        ArrayList cachedResourceIdList = request.getCacheKeys();
        if (cachedResourceIdList.isEmpty()) {
            return false;
        }
        DecodeState helper = request;
        ComponentRegistry glideRegistry = helper.context.registry();
        Class<?> modelClass = helper.model.getClass();
        Class<?> resourceClass = helper.resourceClass;
        Class<?> transcodeClass = helper.transcodeClass;
        SharedStateHolder registeredResourceClassCache = glideRegistry.resourceClassCache;
        // Takes the shared reusable ClassTriple out of the reference, so no other caller can
        // change its fields while it serves as the lookup key. If another caller already holds it,
        // a fresh triple is made instead.
        ClassTriple andSet = (ClassTriple) ((AtomicReference) registeredResourceClassCache.reference).getAndSet(null);
        if (andSet == null) {
            andSet = new ClassTriple(modelClass, resourceClass, transcodeClass);
        } else {
            andSet.first = modelClass;
            andSet.second = resourceClass;
            andSet.third = transcodeClass;
        }
        List resourceClasses;
        synchronized ((KeyedMap) registeredResourceClassCache.store) {
            resourceClasses = (List) ((KeyedMap) registeredResourceClassCache.store).get(andSet);
        }
        ((AtomicReference) registeredResourceClassCache.reference).set(andSet);
        // On a cache miss, keeps each resource class the decoders can produce from a data class of
        // the model, but only if a transcoder reaches transcodeClass from it. Duplicates are
        // dropped, first-seen order is kept, and even an empty result is cached.
        if (resourceClasses == null) {
            ArrayList found = new ArrayList();
            resourceClasses = found;
            LoaderRegistry getRegisteredResourceClassesManager = glideRegistry.loaderRegistry;
            ArrayList dataClasses;
            synchronized (getRegisteredResourceClassesManager) {
                dataClasses = ((ConfigStore) getRegisteredResourceClassesManager.factory).dataClassesFor(modelClass);
            }
            for (Object dataClass : dataClasses) {
                for (Object candidate : glideRegistry.decoderRegistry.resourceClassesFor((Class) dataClass, resourceClass)) {
                    Class candidateClass = (Class) candidate;
                    if (!glideRegistry.transcoderRegistry.transcodeClassesFor(candidateClass, transcodeClass).isEmpty() && !found.contains(candidateClass)) {
                        found.add(candidateClass);
                    }
                }
            }
            SharedStateHolder registeredResourceClassCache2 = glideRegistry.resourceClassCache;
            List unmodifiableList = Collections.unmodifiableList(resourceClasses);
            KeyedMap cache = (KeyedMap) registeredResourceClassCache2.store;
            synchronized (cache) {
                ((KeyedMap) registeredResourceClassCache2.store).put(new ClassTriple(modelClass, resourceClass, transcodeClass), unmodifiableList);
            }
        }
        // With no path to the requested class, a File request just reports no load, and any other
        // transcode class is an error.
        if (resourceClasses.isEmpty()) {
            if (File.class.equals(request.transcodeClass)) {
                return false;
            }
            throw new IllegalStateException("Failed to find any load path from " + String.valueOf(request.model.getClass()) + " to " + request.transcodeClass);
        }
        // Walks the grid of (cache key, resource class) pairs until a cache hit leaves loaders
        // untried. With 2 keys and 3 classes it visits (0,0), (0,1), (0,2), (1,0), (1,1), (1,2),
        // then returns false once sourceIndex reaches 2.
        while (true) {
            List list = loadPaths;
            if (list != null) {
                if (loadPathIndex < list.size()) {
                    break;
                }
            }
            if (++resourceClassIndex >= resourceClasses.size()) {
                if (++sourceIndex >= cachedResourceIdList.size()) {
                    return false;
                }
                resourceClassIndex = 0;
            }
            KeyId sourceId = (KeyId) cachedResourceIdList.get(sourceIndex);
            Class<?> loggableClasses = (Class) resourceClasses.get(resourceClassIndex);
            ResourceTransform transformation = request.transformationFor(loggableClasses);
            DecodeState current = request;
            cacheKey = new ResourceKey(current.context.arrayPool, sourceId, current.signature, current.width, current.height, transformation, loggableClasses, current.options);
            File fileDetailsForKey = current.diskCacheProvider.getCache().lookup(cacheKey);
            this.cacheFile = fileDetailsForKey;
            if (fileDetailsForKey != null) {
                this.sourceKey = sourceId;
                this.loadPaths = request.context.registry().loadersFor(fileDetailsForKey);
                this.loadPathIndex = 0;
            }
        }
        // Cleared first so that, if no loader is accepted, the callbacks and cancel do not act on
        // load data from an earlier attempt.
        this.loadData = null;
        boolean hasMaterialDataForModel = false;
        // The index moves past each loader before that loader is tried, so a later call never
        // retries it. If every remaining loader is rejected, the method returns false, and the
        // next call goes on to the next pair in the grid.
        while (!hasMaterialDataForModel && loadPathIndex < loadPaths.size()) {
            List list2 = loadPaths;
            int index = loadPathIndex;
            loadPathIndex = index + 1;
            ModelLoader modelLoader = (ModelLoader) list2.get(index);
            File file2 = this.cacheFile;
            DecodeState state = request;
            this.loadData = modelLoader.buildLoadData(file2, state.width, state.height, state.options);
            if (loadData != null && request.loadPathFor(loadData.fetcher.getDataClass()) != null) {
                loadData.fetcher.load(request.priority, this);
                hasMaterialDataForModel = true;
            }
        }
        return hasMaterialDataForModel;
    }

    @Override
    public final void cancel() {
        // Read once into a local, because the volatile field may change between the null check and
        // the call.
        com.bumptech.glide.load.model.ModelLoader.LoadData current = loadData;
        if (current != null) {
            current.fetcher.cancel();
        }
    }

    @Override
    public final void onDataReady(Object obj) {
        // Reports the key of the hit and the disk cache key, together with the fixed value 4;
        // loadData must still be set from the last started fetch.
        callback.onFetcherReady(sourceKey, obj, loadData.fetcher, 4, cacheKey);
    }

    @Override
    public final void onLoadFailed(Exception exc) {
        callback.onFetcherFailed(cacheKey, exc, loadData.fetcher, 4);
    }
}
