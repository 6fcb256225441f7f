/*
 * Keeps downloaded ad content and images on disk and turns a target app into an intent that opens
 * it. Files live in per-kind folders under one root in the app's files directory, named by the
 * SHA-1 of their address. That way the preloader, the loaders and the cleaner agree on a file's
 * name from its URL alone. AssetPreloader downloads an ad's content and icon and returns a copy of
 * the ad with their paths; the cleaner later deletes files no stored ad refers to. DefaultAppStore
 * asks its sources in order for an intent, and DefaultAppSheetDisplayController starts it when the
 * network is up.
 */
package io.tormera.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.File
import java.security.MessageDigest

internal class FileSystem(context: Context, private val logger: Logger) {
    val rootPath: String = File(context.filesDir, "tormera").apply { mkdirs() }.path
}

/** Files kept under a folder of the SDK's root, named by the hash of their address. */
internal open class DiskCache(root: String, folder: String) {
    val directory = File(root, folder).apply { mkdirs() }

    /**
     * Same address, same file: the name is the 40 lowercase hex digits of the SHA-1 over the URL's
     * UTF-8 bytes.
     */
    fun file(url: String): File = File(directory, MessageDigest.getInstance("SHA-1")
        .digest(url.toByteArray()).joinToString("") { "%02x".format(it) })

    /**
     * Overwrites any file already there under that name.
     */
    fun put(url: String, bytes: ByteArray): File = file(url).apply { writeBytes(bytes) }

    /** Deletes every file whose address is not in [keep]. */
    fun retain(keep: Collection<String>) {
        // An empty keep deletes every file in the folder; a folder that can't be listed loses
        // nothing.
        val names = keep.map { file(it).name }.toSet()
        directory.listFiles()?.filter { it.name !in names }?.forEach { it.delete() }
    }
}

internal class DiskImageCache(fileSystem: FileSystem, private val logger: Logger) : DiskCache(fileSystem.rootPath, "images")

internal class DiskAssetCache(fileSystem: FileSystem, private val logger: Logger) : DiskCache(fileSystem.rootPath, "assets")

internal class AssetDirectory(private val rootPath: String) {
    /**
     * False for a null path; otherwise it only checks that something exists at the path.
     */
    fun exists(path: String?) = path != null && File(path).exists()
}

internal class RemoteImageLoader(
    private val apiClient: ApiClient,
    private val imageCache: DiskImageCache,
    private val logger: Logger,
) {
    /** The image's file, downloaded when not cached yet; null when it can't be had. */
    fun load(url: String): File? {
        val file = imageCache.file(url)
        // A file already on disk is returned without a download.
        if (file.exists()) return file
        return runCatching { imageCache.put(url, apiClient.download(url)) }
            .onFailure { logger.warn("image not loaded: $url", it) }.getOrNull()
    }
}

internal class AssetDownloader(
    private val apiClient: ApiClient,
    private val cache: DiskAssetCache,
    private val logger: Logger,
) {
    fun download(url: String): File {
        val file = cache.file(url)
        // Unlike the image loader, a failed download throws to the caller.
        return if (file.exists()) file else cache.put(url, apiClient.download(url))
    }
}

/** Downloads an ad's content and its target app's icon, and notes where they are. */
internal class AssetPreloader(
    private val assetDownloader: AssetDownloader,
    private val imageLoader: RemoteImageLoader,
    private val logger: Logger,
    private val ioDispatcher: CoroutineDispatcher,
) {
    suspend fun preload(ad: Advertising): Advertising = withContext(ioDispatcher) {
        val url = ad.source?.best()
        // A failed content download is logged and leaves content null.
        val content = url?.let { runCatching { assetDownloader.download(it) }.onFailure { e -> logger.warn("asset not loaded: $it", e) }.getOrNull() }
        val icon = ad.targetApp?.iconUrl?.let { imageLoader.load(it) }
        // isMissing is true exactly when the content was not downloaded; a missing icon only
        // leaves assetPath null. The copy is returned, not stored.
        ad.copy(asset = AdAsset(content == null, content?.path, icon?.path))
    }
}

/** Removes cached files that no current ad uses any more. */
internal class DefaultAdAssetCacheCleaner(
    private val cache: DiskAssetCache,
    private val imageCache: DiskImageCache,
    private val campaignStore: AdStore,
    private val adStore: AdStore,
    private val appSheetDisplayController: DefaultAppSheetDisplayController,
    private val logger: Logger,
) {
    fun clean() {
        val ads = adStore.ads()
        // Kept names are rebuilt from the same URLs the preloader downloads, so a file survives as
        // long as some stored ad still refers to it.
        cache.retain(ads.mapNotNull { it.source?.best() })
        imageCache.retain(ads.mapNotNull { it.targetApp?.iconUrl })
    }
}

/** A way to open a target app: the installed app, or its store page. */
internal interface AppStoreSource {
    fun intent(target: TargetApp): Intent?
}

internal class LocalAppStoreSource(
    private val idProvider: IdProvider,
    private val apiClient: ApiClient,
    private val repository: SdkDependencies,
    private val logger: Logger,
    private val ioDispatcher: CoroutineDispatcher,
) : AppStoreSource {
    override fun intent(target: TargetApp): Intent? =
        target.storeId?.let { repository.context.packageManager.getLaunchIntentForPackage(it) }
}

internal class DirectAppStoreSource(
    private val idProvider: IdProvider,
    private val apiClient: ApiClient,
    private val repository: SdkDependencies,
    private val logger: Logger,
    private val ioDispatcher: CoroutineDispatcher,
) : AppStoreSource {
    override fun intent(target: TargetApp): Intent? = target.storeId?.let {
        // Kept only when some installed activity handles market links.
        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$it")).takeIf { i ->
            i.resolveActivity(repository.context.packageManager) != null
        }
    }
}

internal class CatalogAppStoreSource(
    private val idProvider: IdProvider,
    private val apiClient: ApiClient,
    private val repository: SdkDependencies,
    private val logger: Logger,
    private val ioDispatcher: CoroutineDispatcher,
) : AppStoreSource {
    override fun intent(target: TargetApp): Intent? = target.storeId?.let {
        // Never null when storeId is set, so any source listed after this one is never asked about
        // such a target.
        Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$it"))
    }
}

internal class DefaultAppStore(
    private val logger: Logger,
    private val sources: List<AppStoreSource>,
    private val appStateMonitor: io.tormera.sdk.internal.monitor.AppStateMonitor,
) {
    /** The first source that can open [target], in the order given. */
    fun intent(target: TargetApp): Intent? = sources.firstNotNullOfOrNull { it.intent(target) }
}

internal class AppStoreChecker(
    private val sources: List<AppStoreSource>,
    private val logger: Logger,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /** The target apps of the stored ads that the local source finds installed. */
    fun installed(): Set<String> {
        // Empty when no local source was given or the holder has no event tracker.
        val local = sources.filterIsInstance<LocalAppStoreSource>().firstOrNull() ?: return emptySet()
        return SdkHolder.eventTracker?.adStore()?.ads().orEmpty().mapNotNull { it.targetApp }
            .filter { local.intent(it) != null }.mapNotNull { it.storeId }.toSet()
    }
}

/** Opens a target app's store page from an ad, when online. */
internal class DefaultAppSheetDisplayController(
    private val networkMonitor: NetworkMonitor,
    private val configProvider: ConfigProvider,
    private val context: Context,
    private val logger: Logger,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
) {
    fun show(activity: Activity?, intent: Intent?): Boolean {
        // Returns false without trying when offline or given no intent.
        if (intent == null || !networkMonitor.current().connected) return false
        return runCatching {
            (activity ?: context).startActivity(if (activity == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) else intent)
        }.onFailure { logger.warn("store page not opened", it) }.isSuccess
    }
}
