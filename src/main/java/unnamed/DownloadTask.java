/*
 * The six untyped public fields change meaning with the method group an instance serves, and each
 * group casts them to its own types. As a download worker, run drives transferData and syncFile,
 * getRetryCode and checkNetworkState map failures to status codes, and updateStatus persists the
 * result. As an entry index, the fields hold a key map, an id table, new and removed id sets, and
 * stores, all kept in step by getOrCreateEntry, removeEntry, clearAll and finish. Other groups
 * validate cipher sizes, build a NetworkChain, gate dependency lookups, fill messaging headers,
 * chain reCAPTCHA token tasks and match media periods, and static helpers serialize maps and build
 * color resources.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzaad;
import com.google.android.gms.internal.firebase_auth_api.zzadx;
import com.google.android.gms.internal.firebase_auth_api.zzael;
import com.google.android.gms.internal.firebase_auth_api.zzafa;
import com.google.android.gms.internal.firebase_auth_api.zzafd;
import com.google.android.gms.internal.firebase_auth_api.zzahd;
import com.google.android.gms.internal.firebase_auth_api.zzahy;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.vending.expansion.downloader.impl.DownloaderService$GenerateSaveFileError;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.smaato.sdk.core.network.Call;
import com.smaato.sdk.core.network.Request;
import com.smaato.sdk.core.remoteconfig.generic.ConfigUrls;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SyncFailedException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutionException;

public final class DownloadTask implements DependencyContainer, zzafd {

    /**
     * Size of the read buffer in transferData, and also the number of bytes that progress must
     * exceed before it is written to the database.
     */
    private static final int BUFFER_SIZE = 4096;
    private static final String LOCALTAG = "LVLDL";
    /**
     * Retry ceiling checked by getRetryCode; the 503 branch in transferData compares numFailed
     * with its own literal 5.
     */
    private static final int MAX_RETRIES = 5;

    /**
     * Each method group casts these fields to different types. In the download role,
     * downloadContext and downloadService both hold the DownloadService, downloadState holds the
     * DownloadState, listener the DownloadListener, database the DownloadDatabase and userAgent
     * the User-Agent string.
     */
    public Object downloadContext;
    public Object downloadState;
    public Object downloadService;
    public Object listener;
    public Object database;
    public Object userAgent;

    public DownloadTask(DownloadState mDownloadState, DownloadService service, DownloadListener listener) {
        this.downloadContext = service;
        downloadState = mDownloadState;
        downloadService = service;
        this.listener = listener;
        this.database = DownloadDatabase.getInstance(service);

        // Builds a header of the form APKXDL (Linux; U; Android <release>;<locale>;
        // <device>/<build id>) followed directly by the package name, with no space before it; run
        // sends it on each connection it opens.
        userAgent = "APKXDL (Linux; U; Android " + Build.VERSION.RELEASE + ";" + Locale.getDefault().toString() + "; "
                + Build.DEVICE + "/" + Build.ID + ")" + service.getPackageName();
    }

    /**
     * Leaves every field null, for the roles that fill them through the setters or the public
     * fields.
     */
    public DownloadTask() {
    }

    /**
     * Reads the format writeMap produces: an int entry count, then for each entry a modified-UTF
     * key, an int byte length and that many bytes. When a key repeats, the value read last is
     * kept.
     */
    public static ResultMap readMap(DataInputStream dataInputStream) throws IOException {
        int count = dataInputStream.readInt();
        HashMap values = new HashMap();
        for (int entryIndex = 0; entryIndex < count; entryIndex++) {
            String key = dataInputStream.readUTF();
            int valueSize = dataInputStream.readInt();
            // A negative length is reported through CryptoErrors.raise; the null return is reached
            // only if that call comes back.
            if (valueSize < 0) {
                CryptoErrors.raise(IndexMessages.format(valueSize, "Invalid value size: "));
                return null;
            }
            // values are read in chunks of at most 10 MiB
            int chunkSize = Math.min(valueSize, 10485760);
            int offset = 0;
            byte[] value = AudioDeviceMatcher.EMPTY_BYTES;
            // The array grows one chunk at a time, so a length larger than the remaining stream
            // costs at most 10 MiB beyond the bytes actually present before readFully fails with
            // EOFException. Example: 25 MiB is read as chunks of 10, 10 and 5 MiB, while a length
            // of 0 skips the loop and stores AudioDeviceMatcher.EMPTY_BYTES.
            while (offset != valueSize) {
                int end = offset + chunkSize;
                value = Arrays.copyOf(value, end);
                dataInputStream.readFully(value, offset, chunkSize);
                chunkSize = Math.min(valueSize - end, 10485760);
                offset = end;
            }
            values.put(key, value);
        }
        return new ResultMap(values);
    }

    /**
     * Returns url unchanged only when it is non-null, non-empty and matched in full by
     * ConfigUrls.URL_PATTERN; otherwise returns null.
     */
    public static String validUrl(String url) {
        boolean isValid = false;
        if (url != null && !url.isEmpty() && ConfigUrls.URL_PATTERN.matcher(url).matches()) {
            isValid = true;
        }

        if (isValid) return url;
        return null;
    }

    public static void tintDrawable(Drawable drawable, int color, PorterDuff.Mode tintMode) {
        // mutate() gives this drawable its own state, so the color filter does not spread to other
        // drawables built from the same resource.
        Drawable mutate = drawable.mutate();
        if (tintMode == null) {
            tintMode = CompatDrawableManager.DEFAULT_MODE;
        }
        PorterDuffColorFilter filter;
        // The filter comes from a cache reached through DrawableResourceManager and is read while
        // holding the CompatDrawableManager class lock.
        synchronized (CompatDrawableManager.class) {
            filter = DrawableResourceManager.getPorterDuffColorFilter(color, tintMode);
        }
        mutate.setColorFilter(filter);
    }

    /**
     * Writes an int entry count, then for each entry the key with writeUTF, the value length and
     * its bytes, matching what readMap expects. writeUTF throws UTFDataFormatException for a key
     * longer than 65535 encoded bytes.
     */
    public static void writeMap(ResultMap resultMap, DataOutputStream dataOutputStream) throws IOException {
        Set entries = resultMap.data.entrySet();
        dataOutputStream.writeInt(entries.size());
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            dataOutputStream.writeUTF(((String) entry.getKey()));
            byte[] value = (byte[]) entry.getValue();
            dataOutputStream.writeInt(value.length);
            dataOutputStream.write(value);
        }
    }

    /**
     * Linear scan that stops at the first match; an empty array returns false.
     */
    public static boolean containsInt(int x, int[] values) {
        boolean contains = false;
        for (int v : values) {
            if (v == x) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Called from run's finally block. It closes any open output stream, ignoring close errors,
     * and deletes the partial file only when DownloadService.isStatusError accepts statusCode, so
     * codes it rejects leave the file on disk for transferData to resume from.
     */
    public static void closeAndDelete(TransferState transferState, int statusCode) {
        try {
            FileOutputStream fileOutputStream = (FileOutputStream) transferState.stream;
            if (fileOutputStream != null) {
                fileOutputStream.close();
                transferState.stream = null;
            }
        } catch (IOException ignored) {

        }
        if (((String) transferState.filename) != null && DownloadService.isStatusError(statusCode)) {
            new File((String) transferState.filename).delete();
            transferState.filename = null;
        }
    }

    /**
     * ColorStateList returns the color of the first state set that matches, so the disabled set
     * comes first and the empty set last as the catch-all. Pressed and focused both use the theme
     * highlight composited over color.
     */
    public static ColorStateList createColorStateList(Context context, int color) {
        int highlight = ThemeColors.getThemeAttrColor(context, 2130968846);
        int disabledColor = ThemeColors.getDisabledThemeAttrColor(context, 2130968841);
        int[][] states = new int[4][];
        int[] colors = new int[4];
        states[0] = ThemeColors.DISABLED_STATE_SET;
        colors[0] = disabledColor;
        states[1] = ThemeColors.PRESSED_STATE_SET;
        colors[1] = ColorBlend.compositeColors(highlight, color);
        states[2] = ThemeColors.FOCUSED_STATE_SET;
        colors[2] = ColorBlend.compositeColors(highlight, color);
        states[3] = ThemeColors.EMPTY_STATE_SET;
        colors[3] = color;
        return new ColorStateList(states, colors);
    }

    /**
     * Finds the queue entry that describes where playback is now: the current period uid plus
     * either the current ad group and ad index or, during content, the next ad group after the
     * content position. The first match in queue order wins, playingKey is tried only when queue
     * is empty, and null means nothing matched.
     */
    public static MediaPeriodKey findCurrentLocation(PlaybackController controller, ItemList queue,
            MediaPeriodKey playingKey, PeriodInfo period) {
        PlaybackEngine engine = (PlaybackEngine) controller;
        Subscription timeline = engine.getCurrentTimeline();
        engine.verifyThread();
        int periodIndex = 0;
        // With an empty snapshot timeline the index stays 0; otherwise it is the position of the
        // snapshot's period uid in that timeline.
        if (!engine.playbackSnapshot.timeline.isEmpty()) {
            PlaybackSnapshot snapshot = engine.playbackSnapshot;
            periodIndex = snapshot.timeline.indexOf(snapshot.periodKey.periodUid);
        }
        Object periodUid = (timeline.isEmpty() ? null : timeline.getPeriodUid(periodIndex));
        // Outside ads, the next ad group is looked up at the content position converted by
        // toMicros, minus the period's positionInWindowUs. During an ad or with an empty timeline
        // it is -1. An empty timeline also leaves periodUid null, which makes matchesLocation
        // return false.
        int adGroupIndex = !engine.isPlayingAd() && !timeline.isEmpty()
                ? timeline.getPeriod(periodIndex, period, false)
                        .getAdGroupIndexAfter(AudioDeviceMatcher.toMicros(engine.getContentPosition()) - period.positionInWindowUs)
                : -1;
        for (int i = 0; i < queue.size(); i++) {
            MediaPeriodKey candidate = (MediaPeriodKey) queue.get(i);
            if (matchesLocation(candidate, periodUid, engine.isPlayingAd(), engine.getCurrentAdGroupIndex(),
                    engine.getCurrentAdIndexInGroup(), adGroupIndex)) {
                return candidate;
            }
        }
        if (queue.isEmpty() && playingKey != null && matchesLocation(playingKey, periodUid, engine.isPlayingAd(),
                engine.getCurrentAdGroupIndex(), engine.getCurrentAdIndexInGroup(), adGroupIndex)) {
            return playingKey;
        }
        return null;
    }

    /**
     * Builds a three-layer drawable for a progress bar at a square size of dimen pixels. Layer 0
     * is the first resource as background, layer 1 the second resource as secondary progress, and
     * layer 2 a horizontally repeating copy of the first as progress.
     */
    public static LayerDrawable createProgressDrawable(DrawableResourceManager resourceManager, Context context, int dimen) {
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(dimen);
        Drawable drawable = resourceManager.getDrawable(context, 2131230833);
        Drawable drawable2 = resourceManager.getDrawable(context, 2131230834);
        BitmapDrawable tiledDrawable;
        BitmapDrawable backgroundDrawable;
        // A BitmapDrawable already at the target size is reused as is. Any other drawable is drawn
        // into a new ARGB_8888 bitmap of that size, which the background and the tiled layer then
        // share.
        if (drawable instanceof BitmapDrawable && drawable.getIntrinsicWidth() == dimensionPixelSize
                && drawable.getIntrinsicHeight() == dimensionPixelSize) {
            backgroundDrawable = (BitmapDrawable) drawable;
            tiledDrawable = new BitmapDrawable(backgroundDrawable.getBitmap());
        } else {
            Bitmap bitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            drawable.draw(canvas);
            backgroundDrawable = new BitmapDrawable(bitmap);
            tiledDrawable = new BitmapDrawable(bitmap);
        }
        // REPEAT on the x axis makes the progress layer tile the image across the bar's width
        // instead of stretching it.
        tiledDrawable.setTileModeX(Shader.TileMode.REPEAT);
        BitmapDrawable secondaryDrawable = null;
        if (drawable2 instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable2;
            if (drawable2.getIntrinsicWidth() == dimensionPixelSize && drawable2.getIntrinsicHeight() == dimensionPixelSize) {
                secondaryDrawable = bitmapDrawable;
            }
        }

        if (secondaryDrawable == null) {
            Bitmap bitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable2.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            drawable2.draw(canvas);
            secondaryDrawable = new BitmapDrawable(bitmap);
        }

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{backgroundDrawable, secondaryDrawable, tiledDrawable});
        // ProgressBar finds its layers by these ids, so each id must sit on the layer with the
        // matching role.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        return layerDrawable;
    }

    /**
     * True when the key's period uid equals periodUid and one of two cases holds. During an ad,
     * its ad group and ad index must both match; during content, its ad group must be -1 and its
     * next ad group must match. A null periodUid gives false by the equals contract.
     */
    public static boolean matchesLocation(MediaPeriodKey key, Object periodUid, boolean isPlayingAd, int adGroupIndex,
            int adIndexInGroup, int nextAdGroupIndex) {
        Object keyUid = key.periodUid;
        int keyAdGroupIndex = key.adGroupIndex;
        return keyUid.equals(periodUid) && (isPlayingAd && keyAdGroupIndex == adGroupIndex && key.adIndexInGroup == adIndexInGroup
                || !isPlayingAd && keyAdGroupIndex == -1 && key.nextAdGroupIndex == nextAdGroupIndex);
    }

    /**
     * Logs Up only when getNetworkAvailabilityState returns 1; every other state logs Down.
     */
    public void logNetworkState() {
        boolean networkUp = true;
        if (((DownloadService) downloadService).getNetworkAvailabilityState((DownloadDatabase) database) != 1) {
            networkUp = false;
        }
        Log.i("LVLDL", "Net " + (networkUp ? "Up" : "Down"));
    }

    /**
     * In the entry-index role, downloadContext maps keys to entries, downloadService maps ids to
     * keys, database marks ids added since the last store and downloadState marks ids removed
     * since then. An entry is dropped only when it has no spans and no locked ranges; otherwise
     * the call does nothing.
     */
    public void removeEntry(String str) {
        SparseBooleanArray newIds = (SparseBooleanArray) database;
        HashMap entries = (HashMap) downloadContext;
        DownloadEntry downloadEntry = (DownloadEntry) entries.get(str);
        if (downloadEntry != null && downloadEntry.spans.isEmpty() && downloadEntry.lockedRanges.isEmpty()) {
            entries.remove(str);
            int id = downloadEntry.id;
            boolean isNew = newIds.get(id);
            ((EntryStore) listener).onRemove(downloadEntry, isNew);
            SparseArray idToKey = (SparseArray) downloadService;
            // An id that was never stored is forgotten at once. A stored id keeps a null slot and
            // is flagged as removed so clearAll can purge it after the next incremental store;
            // keeping the key in idToKey also stops getOrCreateEntry from handing it out again
            // meanwhile.
            if (isNew) {
                idToKey.remove(id);
                newIds.delete(id);
            } else {
                idToKey.put(id, null);
                ((SparseBooleanArray) downloadState).put(id, true);
            }
        }
    }

    /**
     * Writes the result of run into the DownloadState and the database; the third argument is
     * stored in redirectCount. numFailed resets to 0 for a non-retry, restarts at 1 for a retry
     * after data arrived in this attempt (run passes gotData as isReset), and otherwise counts up.
     * Once numFailed reaches 5, getRetryCode returns 495 instead of 194.
     */
    public void updateStatus(int statusCode, int retry, int retryDelay, boolean isRetry, boolean isReset) {
        DownloadState state = (DownloadState) downloadState;
        state.status = statusCode;
        state.retryAfter = retry;
        state.redirectCount = retryDelay;
        state.lastModified = System.currentTimeMillis();
        if (!isRetry) {
            state.numFailed = 0;
        } else if (isReset) {
            state.numFailed = 1;
        } else {
            state.numFailed++;
        }
        ((DownloadDatabase) database).updateDownload(state);
        DownloadService.isStatusCompleted(statusCode);
    }

    /**
     * Downloads one file from start to finish: it opens an instrumented connection, lets
     * transferData fill the temp file, then has syncFile move the file into place. Whatever
     * happens, the finally block releases the wake lock, deletes the temp file for error codes and
     * persists the status through updateStatus.
     */
    public void run() {
        // 10 is Android's THREAD_PRIORITY_BACKGROUND.
        android.os.Process.setThreadPriority(10);
        DownloadState downloadState = (DownloadState) this.downloadState;
        DownloadService downloadService = (DownloadService) this.downloadService;
        TransferState transferState = new TransferState();
        transferState.countRetry = false;
        transferState.retryAfter = 0;
        transferState.gotData = false;
        transferState.redirectCount = downloadState.redirectCount;
        String url = downloadState.uri;
        String fileName = downloadState.fileName;
        // transferData checks this temp name and resumes from it; syncFile later renames it to the
        // final name.
        transferState.filename = downloadService.generateTempSaveFileName(fileName);
        PowerManager.WakeLock wakeLock = null;
        // Stays 491 if anything other than a DownloadException aborts the attempt.
        int statusCode = 491;
        try {
            wakeLock = ((PowerManager) ((DownloadService) this.downloadContext)
                    .getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "org.godot.game:wakelock");
            // The wake lock expires on its own after 1200000 ms, which is 20 minutes, even if the
            // finally block never runs.
            wakeLock.acquire(1200000L);
            // FirebasePerfUrlConnection.instrument wraps the connection for Firebase Performance
            // Monitoring; the cast to HttpURLConnection relies on an http or https URL.
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            connection.setRequestProperty("User-Agent", (String) userAgent);
            // disconnect runs on both the throwing and the normal path before any exception moves
            // on to the handlers below.
            try {
                transferData(transferState, connection);
            } catch (Throwable th) {
                connection.disconnect();
                throw th;
            }
            connection.disconnect();
            // Only a transfer that returned normally reaches the sync and rename and is marked
            // 200.
            syncFile(transferState);
            statusCode = 200;
        } catch (DownloadException e) {
            Log.w(LOCALTAG, "Aborting request for download " + fileName + ": " + e.getMessage());
            e.printStackTrace();
            statusCode = e.status;
        } catch (Throwable ex) {
            Log.w(LOCALTAG, "Exception for " + fileName + ": " + ex);
            statusCode = 491;
        } finally {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            // closeAndDelete needs the final status code to decide whether to keep the partial
            // file. updateStatus then records retryAfter, redirectCount and the retry flags
            // gathered in transferState.
            closeAndDelete(transferState, statusCode);
            updateStatus(statusCode, transferState.retryAfter, transferState.redirectCount, transferState.countRetry,
                    transferState.gotData);
        }
    }

    /**
     * In the cipher-parameter role, downloadContext holds the AES key size, downloadService the
     * HMAC key size, downloadState the IV size, database the tag size, listener the hash type and
     * userAgent the variant; buildParameters reads all of them. Only 16, 24 and 32 bytes pass
     * here.
     */
    public void setAesKeySize(int i) throws InvalidAlgorithmParameterException {
        if (i != 16 && i != 24 && i != 32) {
            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", new Object[]{Integer.valueOf(i)}));
        }
        downloadContext = i;
    }

    /**
     * Fills bundle with the parameters of a messaging request. Here downloadContext is the app
     * instance, downloadService its metadata, userAgent the installations client, listener the
     * heartbeat provider and database the user-agent provider. str becomes both sender and
     * subtype, and z adds the API key.
     */
    public void addHeaders(String str, boolean z, Bundle bundle) throws InterruptedException, ExecutionException {
        bundle.putString("scope", "*");
        bundle.putString("sender", str);
        bundle.putString("subtype", str);
        AppInstance app = (AppInstance) downloadContext;
        app.checkNotDeleted();
        String str2 = app.options.applicationId;
        bundle.putString("gmp_app_id", str2);
        bundle.putString("gmsv", Integer.toString(((AppMetadata) downloadService).getGmsVersionCode()));
        bundle.putString("osv", Integer.toString(Build.VERSION.SDK_INT));
        bundle.putString("app_ver", ((AppMetadata) downloadService).getAppVersionCode());
        AppMetadata metadata = (AppMetadata) downloadService;
        // The version name is checked, loaded if missing and read while holding the metadata lock.
        synchronized (metadata) {
            if (((String) metadata.appVersionName) == null) {
                metadata.loadAppVersionInfo();
            }
            str2 = (String) metadata.appVersionName;
        }
        bundle.putString("app_ver_name", str2);
        AppInstance app2 = (AppInstance) downloadContext;
        app2.checkNotDeleted();
        String str3 = app2.name;
        try {
            // The app name is sent only as a SHA-1 digest, encoded with Base64 flags 11, which
            // combine URL_SAFE, NO_WRAP and NO_PADDING. If SHA-1 is unavailable, the literal
            // [HASH-ERROR] is sent instead.
            byte[] bytes = str3.getBytes();
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            str3 = Base64.encodeToString(messageDigest.digest(bytes), 11);
        } catch (NoSuchAlgorithmException ignored) {
            str3 = "[HASH-ERROR]";
        }
        bundle.putString("firebase-app-name-hash", str3);
        if (z) {
            AppInstance app3 = (AppInstance) downloadContext;
            app3.checkNotDeleted();
            bundle.putString("Goog-Api-Key", app3.options.apiKey);
        }
        // A failed or interrupted token fetch is only logged, and an empty token is skipped; in
        // both cases the request goes out without the auth header.
        try {
            String authToken = ((TokenResult) Tasks.await(((InstallationsClient) (InstallationsApi) userAgent).getToken())).token;
            if (TextUtils.isEmpty(authToken)) {
                Log.w("FirebaseMessaging", "FIS auth token is empty");
            } else {
                bundle.putString("Goog-Firebase-Installations-Auth", authToken);
            }
        } catch (ExecutionException | InterruptedException e) {
            Log.e("FirebaseMessaging", "Failed to get FIS auth token", e);
        }
        // Unlike the token fetch, failures here reach the caller as ExecutionException or
        // InterruptedException. Tasks.await blocks, so this must not run on the main thread.
        bundle.putString("appid", (String) Tasks.await(((InstallationsClient) (InstallationsApi) userAgent).getId()));
        bundle.putString("cliv", "fcm-25.1.0");
        HeartBeatInfo heartBeatInfo = (HeartBeatInfo) ((ValueProvider) listener).get();
        UserAgentSource userAgentSource = (UserAgentSource) ((ValueProvider) database).get();
        // Heartbeat headers are added only when both providers return a value and the storage
        // reports a heartbeat as due. A due heartbeat is recorded in storage before code 3 is
        // chosen; when none is due the code is 1 and no headers are added.
        if (heartBeatInfo != null && userAgentSource != null) {
            HeartBeatController controller = (HeartBeatController) heartBeatInfo;
            int heartBeatCode;
            // The due check and the recording happen under the controller's lock, so requests
            // going through this controller take turns.
            synchronized (controller) {
                long currentTimeMillis = System.currentTimeMillis();
                HeartBeatStorage storage = (HeartBeatStorage) controller.storageProvider.get();
                boolean shouldSend;
                synchronized (storage) {
                    shouldSend = storage.shouldSendHeartBeat(HeartBeatStorage.DEFAULT_KEY, currentTimeMillis);
                }
                if (shouldSend) {
                    synchronized (storage) {
                        String date = storage.formatDate(System.currentTimeMillis());
                        storage.store.edit(new StoreEdit(date, 6, storage));
                    }
                    heartBeatCode = 3;
                } else {
                    heartBeatCode = 1;
                }
            }
            if (heartBeatCode != 1) {
                bundle.putString("Firebase-Client-Log-Type", Integer.toString(HeartBeatCodes.toCode(heartBeatCode)));
                bundle.putString("Firebase-Client", userAgentSource.getUserAgent());
            }
        }
    }

    /**
     * Accepts any HMAC key size of 16 bytes or more; buildParameters does not check it further.
     */
    public void setHmacKeySize(int i) throws InvalidAlgorithmParameterException {
        if (i < 16) {
            throw new InvalidAlgorithmParameterException(String.format("Invalid key size in bytes %d; HMAC key must be at least 16 bytes", new Object[]{Integer.valueOf(i)}));
        }
        this.downloadService = i;
    }

    /**
     * Accepts IV sizes from 12 through 16 bytes inclusive.
     */
    public void setIvSize(int i) throws GeneralSecurityException {
        if (i < 12 || i > 16) {
            throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; IV size must be between 12 and 16 bytes", new Object[]{Integer.valueOf(i)}));
        }
        this.downloadState = i;
    }

    /**
     * Only the lower bound of 10 bytes is checked here; the upper bound depends on the hash type
     * and is checked in buildParameters.
     */
    public void setTagSize(int i) throws GeneralSecurityException {
        if (i < 10) {
            throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; must be at least 10 bytes", new Object[]{Integer.valueOf(i)}));
        }
        this.database = i;
    }

    /**
     * Writes pending changes with storeIncremental first, then drops the removed ids from idToKey
     * and clears both the removed and the new sets, so the next store starts from this baseline.
     * If storeIncremental throws, nothing is cleared.
     */
    public void clearAll() throws IOException {
        ((EntryStore) this.listener).storeIncremental((HashMap) downloadContext);
        SparseBooleanArray removedIds = (SparseBooleanArray) downloadState;
        int size = removedIds.size();
        for (int i = 0; i < size; i++) {
            ((SparseArray) downloadService).remove(removedIds.keyAt(i));
        }
        removedIds.clear();
        ((SparseBooleanArray) database).clear();
    }

    /**
     * In the media role, downloadService is the queue, listener, userAgent and database hold three
     * period keys, and downloadState holds the previous key-to-timeline map, which this call
     * replaces. With an empty queue, the three keys are added once each and repeats are skipped;
     * otherwise the queue's keys are added, plus the database key only if the queue lacks it.
     */
    public void collectLocations(Subscription subscription) {
        MapBuilder builder = ItemMap.builder();
        if (((ItemList) downloadService).isEmpty()) {
            addLocation(builder, (MediaPeriodKey) listener, subscription);
            if (!ObjectUtil.areEqual((MediaPeriodKey) userAgent, (MediaPeriodKey) listener)) {
                addLocation(builder, (MediaPeriodKey) userAgent, subscription);
            }
            if (!ObjectUtil.areEqual((MediaPeriodKey) database, (MediaPeriodKey) listener)
                    && !ObjectUtil.areEqual((MediaPeriodKey) database, (MediaPeriodKey) userAgent)) {
                addLocation(builder, (MediaPeriodKey) database, subscription);
            }
        } else {
            for (int i = 0; i < ((ItemList) downloadService).size(); i++) {
                addLocation(builder, (MediaPeriodKey) ((ItemList) downloadService).get(i), subscription);
            }
            if (!((ItemList) downloadService).contains((MediaPeriodKey) database)) {
                addLocation(builder, (MediaPeriodKey) database, subscription);
            }
        }
        downloadState = builder.build(true);
    }

    /**
     * A null or empty tenant id becomes *. The cached config task is used unless bool forces a
     * refresh or nothing is cached. A new fetch goes through the FirebaseAuth in listener, with
     * RecaptchaConfigContinuation receiving the tenant key. Either way, the token for
     * recaptchaAction is requested in a continuation of that config task.
     */
    public Task getTokenTask(String str, Boolean bool, RecaptchaAction recaptchaAction) {
        String tenantKey = "*";
        if (str == null || str.isEmpty()) {
            str = "*";
        }
        Task task = getCachedTask(str);
        if (bool || task == null) {
            // After the normalization above str is non-empty, so tenantKey takes its value.
            if (!str.isEmpty()) {
                tenantKey = str;
            }
            if (bool || (task = getCachedTask(tenantKey)) == null) {
                FirebaseAuth auth = (FirebaseAuth) listener;
                zzafa api = auth.e;
                String tenantId = auth.i;
                task = api.a(new RecaptchaConfigRequest(tenantId)).continueWithTask(new RecaptchaConfigContinuation(this, tenantKey));
            }
        }
        return task.continueWithTask(new RecaptchaTokenContinuation(this, recaptchaAction));
    }

    /**
     * Reads the task map in downloadService while holding the monitor of the map in
     * downloadContext.
     */
    public Task getCachedTask(String str) {
        synchronized ((HashMap) downloadContext) {
            return (Task) ((HashMap) downloadService).get(str);
        }
    }

    /**
     * In the dependency role, userAgent is the delegate container, and each kind of lookup first
     * checks its own declared set: downloadContext for instances, downloadService for providers,
     * listener for set providers, database for sets and downloadState for deferred values. An
     * EventPublisher request still queries the delegate, but the caller receives a new
     * RestrictedEventPublisher instead.
     */
    @Override
    public Object getInstanceByClass(Class cls) {
        if (((Set) downloadContext).contains(DependencyKey.of(cls))) {
            Object instance = ((DependencyContainer) userAgent).getInstanceByClass(cls);
            if (cls.equals(EventPublisher.class)) {
                return new RestrictedEventPublisher();
            }
            return instance;
        }
        // Undeclared keys go to DependencyErrors.raiseUndeclared; null is returned only if that
        // call returns.
        DependencyErrors.raiseUndeclared("Attempting to request an undeclared dependency ", cls, ".");
        return null;
    }

    @Override
    public ValueProvider getSetProvider(DependencyKey key) {
        if (((Set) listener).contains(key)) {
            return ((DependencyContainer) userAgent).getSetProvider(key);
        }
        DependencyErrors.raiseUndeclared("Attempting to request an undeclared dependency Provider<Set<", key, ">>.");
        return null;
    }

    @Override
    public ValueProvider getProvider(DependencyKey key) {
        if (((Set) downloadService).contains(key)) {
            return ((DependencyContainer) userAgent).getProvider(key);
        }
        DependencyErrors.raiseUndeclared("Attempting to request an undeclared dependency Provider<", key, ">.");
        return null;
    }

    @Override
    public Object getInstance(DependencyKey key) {
        if (((Set) downloadContext).contains(key)) {
            return ((DependencyContainer) userAgent).getInstance(key);
        }
        DependencyErrors.raiseUndeclared("Attempting to request an undeclared dependency ", key, ".");
        return null;
    }

    @Override
    public Set getSet(DependencyKey key) {
        if (((Set) database).contains(key)) {
            return ((DependencyContainer) userAgent).getSet(key);
        }
        DependencyErrors.raiseUndeclared("Attempting to request an undeclared dependency Set<", key, ">.");
        return null;
    }

    @Override
    public ValueProvider getProviderByClass(Class cls) {
        // Wraps the class in a DependencyKey, so it goes through the same declared-provider check
        // as getProvider.
        return getProvider(DependencyKey.of(cls));
    }

    @Override
    public DeferredValue getDeferred(DependencyKey key) {
        if (((Set) downloadState).contains(key)) {
            return ((DependencyContainer) userAgent).getDeferred(key);
        }
        DependencyErrors.raiseUndeclared("Attempting to request an undeclared dependency Deferred<", key, ">.");
        return null;
    }

    @Override
    public DeferredValue getDeferredByClass(Class cls) {
        return getDeferred(DependencyKey.of(cls));
    }

    /**
     * Maps key to the new timeline when that timeline contains the key's period uid. Otherwise it
     * keeps the timeline recorded for the key in the previous map in downloadState, and drops the
     * key if there is none. collectLocations therefore reads the old map before overwriting
     * downloadState.
     */
    public void addLocation(MapBuilder builder, MediaPeriodKey key, Subscription subscription) {
        if (key == null) {
            return;
        }
        if (subscription.indexOf(key.periodUid) != -1) {
            builder.put(key, subscription);
            return;
        }
        Subscription knownSubscription = (Subscription) ((ItemMap) downloadState).get(key);
        if (knownSubscription != null) {
            builder.put(key, knownSubscription);
        }
    }

    /**
     * Each of the six fields must be set; a missing one is reported through ErrorLog.fail. The tag
     * may not be longer than the digest of the chosen hash: 20 bytes for SHA1, 28 for SHA224, 32
     * for SHA256, 48 for SHA384 and 64 for SHA512. Example: a 24-byte tag throws with SHA1 and
     * passes with SHA256.
     */
    public CipherParameters buildParameters() throws GeneralSecurityException {
        if (downloadContext == null) {
            ErrorLog.fail("AES key size is not set");
            return null;
        }
        if (downloadService == null) {
            ErrorLog.fail("HMAC key size is not set");
            return null;
        }
        if (downloadState == null) {
            ErrorLog.fail("iv size is not set");
            return null;
        }
        if (database == null) {
            ErrorLog.fail("tag size is not set");
            return null;
        }
        if (this.listener == null) {
            ErrorLog.fail("hash type is not set");
            return null;
        }
        if (userAgent == null) {
            ErrorLog.fail("variant is not set");
            return null;
        }
        int tagSize = (Integer) database;
        DigestKind hashType = (DigestKind) this.listener;
        if (hashType == DigestKind.SHA1) {
            if (tagSize > 20) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 20 bytes for SHA1", new Object[]{database}));
            }
        } else if (hashType == DigestKind.SHA224) {
            if (tagSize > 28) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 28 bytes for SHA224", new Object[]{database}));
            }
        } else if (hashType == DigestKind.SHA256) {
            if (tagSize > 32) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 32 bytes for SHA256", new Object[]{database}));
            }
        } else if (hashType == DigestKind.SHA384) {
            if (tagSize > 48) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 48 bytes for SHA384", new Object[]{database}));
            }
        } else {
            if (hashType != DigestKind.SHA512) {
                ErrorLog.fail("unknown hash type; must be SHA1, SHA224, SHA256, SHA384 or SHA512");
                return null;
            }
            if (tagSize > 64) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 64 bytes for SHA512", new Object[]{database}));
            }
        }
        return new CipherParameters((Integer) downloadContext, (Integer) downloadService, (Integer) downloadState,
                (Integer) database, (ParameterVariant) userAgent, (DigestKind) this.listener);
    }

    /**
     * In the network-chain role, call, request, both timeouts and interceptors are required, while
     * the Integer in userAgent may stay null. Missing names are collected in order, so a builder
     * lacking request and interceptors reports Missing required properties: request interceptors.
     */
    public NetworkChain buildChain() {
        String missing = "";
        if ((Call) downloadContext == null) {
            missing = " call";
        }
        if ((Request) downloadService == null) {
            missing = missing.concat(" request");
        }
        if ((Long) downloadState == null) {
            missing = missing.concat(" connectTimeoutMillis");
        }
        if ((Long) database == null) {
            missing = missing.concat(" readTimeoutMillis");
        }
        if ((List) listener == null) {
            missing = missing.concat(" interceptors");
        }
        if (missing.isEmpty()) {
            return new NetworkChain(
                    (Call) this.downloadContext,
                    (Request) this.downloadService,
                    (Long) this.downloadState,
                    (Long) this.database,
                    (List) this.listener,
                    (Integer) this.userAgent
            );
        }
        CryptoErrors.raiseState("Missing required properties:".concat(missing));
        return null;
    }

    /**
     * Throws for the network states that block a transfer: 2 and 5 give 195, 3 gives 197 and 6
     * gives 196. Any other state returns normally.
     */
    public void checkNetworkState() throws DownloadException {
        int networkAvailabilityState = ((DownloadService) downloadService).getNetworkAvailabilityState((DownloadDatabase) database);
        if (networkAvailabilityState == 2) {
            throw new DownloadException(195, "waiting for network to return");
        }
        if (networkAvailabilityState == 3) {
            throw new DownloadException(197, "waiting for wifi");
        }
        if (networkAvailabilityState == 5) {
            throw new DownloadException(195, "roaming is not allowed");
        }
        if (networkAvailabilityState == 6) {
            throw new DownloadException(196, "waiting for wifi or for download over cellular to be authorized");
        }
    }

    /**
     * Performs one HTTP attempt. It resumes a temp file that has an ETag, or else prepares a new
     * save file, then checks the response and copies the body 4096 bytes at a time while saving
     * progress. Failures are thrown as DownloadException or reported through DownloadLogger.raise.
     */
    public void transferData(TransferState transferState, HttpURLConnection urlConnection) throws DownloadException {
        DownloadDatabase downloadDatabase = (DownloadDatabase) this.database;
        DownloadService downloadService = (DownloadService) this.downloadService;
        DownloadListener downloadListener = (DownloadListener) this.listener;
        byte[] buffer = new byte[BUFFER_SIZE];

        // A pause requested before the attempt starts aborts it, carrying the service's status
        // 193.
        if (downloadService.getControl() == 1) {
            int status = downloadService.getStatus();
            if (status == 193) {
                throw new DownloadException(downloadService.getStatus(), "download paused");
            }
        }
        DownloadState downloadState = (DownloadState) this.downloadState;
        boolean foundEtag = false;
        String etag = null;
        int bytesSaved = 0;
        String contentLength = null;
        if (transferState.filename != null) {
            String filename = (String) transferState.filename;
            Random random = DownloadUtils.RANDOM;
            // Collapses the first run of slashes to one before the prefix test, so a path that
            // begins with two slashes still matches its directory.
            String normalizedPath = filename.replaceFirst("/+", "/");

            if (normalizedPath.startsWith(Environment.getDownloadCacheDirectory().toString()) ||
                    normalizedPath.startsWith(Environment.getExternalStorageDirectory().toString())) {
                File file = new File((String) transferState.filename);
                if (file.exists()) {
                    long fileLength = file.length();
                    // An empty leftover file is discarded, and a fresh file is created later. A
                    // non-empty file without a stored ETag cannot be resumed and fails with 489.
                    if (fileLength == 0L) {
                        file.delete();
                        transferState.filename = null;
                    } else if (downloadState.eTag == null) {
                        file.delete();
                        throw new DownloadException(489, "Trying to resume a download that can't be resumed");
                    } else {
                        // Resuming takes the byte count from the file length and the expected size
                        // from totalBytes, leaving the size unknown when totalBytes is -1.
                        try {
                            transferState.stream = new FileOutputStream((String) transferState.filename, true);
                        } catch (FileNotFoundException e) {
                            DownloadLogger.raise(492, "while opening destination for resuming: ", e);
                            return;
                        }
                        bytesSaved = (int) fileLength;
                        contentLength = downloadState.totalBytes != -1 ? Long.toString(downloadState.totalBytes) : null;
                        etag = downloadState.eTag;
                        foundEtag = true;
                    }
                }
            } else {
                throw new DownloadException(492, "found invalid internal destination filename");
            }
        }

        // The stream opened for resuming is closed again here. The write loop reopens the file in
        // append mode, so opening it above only confirms that the destination can be opened.
        FileOutputStream fileOutputStream = (FileOutputStream) transferState.stream;
        if (fileOutputStream != null) {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                    transferState.stream = null;
                }
            } catch (IOException ignored) {
            }
        }
        // Resuming sends Range bytes=N-, where N is the bytes already on disk (for example
        // bytes=1048576- after 1 MiB), plus If-Match with the stored ETag, so the server sends the
        // rest only for the same content.
        if (foundEtag) {
            if (etag != null) {
                urlConnection.setRequestProperty("If-Match", etag);
            }
            urlConnection.setRequestProperty("Range", "bytes=" + bytesSaved + "-");
        }
        checkNetworkState();
        // State 3 is reported before connecting, and state 4 once the body stream is open.
        downloadListener.onDownloadStateChanged(3);
        int responseCode;
        try {
            responseCode = urlConnection.getResponseCode();
        } catch (IllegalArgumentException e) {
            DownloadLogger.raise(495, "while trying to execute request: ", e);
            return;
        } catch (IOException e) {
            logNetworkState();
            throw new DownloadException(getRetryCode(transferState), "while trying to execute request: " + e.toString(), e);
        }
        // A 503 is retried while numFailed is below 5, and Retry-After is read as seconds.
        // Example: 10 is raised to 30, which gives 30000 to 60000 ms after jitter; a negative
        // value gives 0, and a non-numeric one leaves retryAfter at the 0 set by run.
        if (responseCode == 503 && downloadState.numFailed < 5) {
            transferState.countRetry = true;
            String headerField = urlConnection.getHeaderField("Retry-After");
            if (headerField != null) {
                try {
                    int requestedRetryAfter = Integer.parseInt(headerField);
                    transferState.retryAfter = requestedRetryAfter;
                    if (requestedRetryAfter < 0) {
                        transferState.retryAfter = 0;
                    } else {
                        // clamp to 30 seconds .. 1 day, then add up to 30 seconds of jitter
                        if (requestedRetryAfter < 30) {
                            transferState.retryAfter = 30;
                            requestedRetryAfter = 30;
                        } else {
                            requestedRetryAfter = Math.min(86400, requestedRetryAfter);
                            transferState.retryAfter = requestedRetryAfter;
                        }
                        transferState.retryAfter = (requestedRetryAfter + DownloadUtils.RANDOM.nextInt(31)) * 1000;
                    }
                } catch (NumberFormatException ignored) {
                }
            }
            throw new DownloadException(194, "got 503 Service Unavailable, will retry later");
        }
        // Success is 206 when resuming and 200 otherwise. Codes that isStatusError accepts pass
        // through unchanged. Among the rest, 3xx gives 493, a 200 answer to a ranged request gives
        // 489 because the body would start again at byte 0, and anything else gives 494.
        if (responseCode != (foundEtag ? 206 : 200)) {
            int statusCode = responseCode;
            if (!DownloadService.isStatusError(responseCode)) {
                if (responseCode >= 300 && responseCode < 400) {
                    statusCode = 493;
                } else if (foundEtag && responseCode == 200) {
                    statusCode = 489;
                } else {
                    statusCode = 494;
                }
            }
            throw new DownloadException(statusCode, IndexMessages.format(responseCode, "http error "));
        }
        // A successful response clears redirectCount, which updateStatus then stores.
        transferState.redirectCount = 0;
        // Only a fresh download inspects headers, chooses the save file and stores the ETag; a
        // resumed one keeps the ETag and size already in the state record.
        if (!foundEtag) {
            urlConnection.getHeaderField("Content-Disposition");
            urlConnection.getHeaderField("Content-Location");
            String etagHeader = urlConnection.getHeaderField("ETag");
            if (etagHeader != null) {
                etag = etagHeader;
            }
            String transferEncoding = urlConnection.getHeaderField("Transfer-Encoding");
            if (transferEncoding == null) {
                transferEncoding = null;
            }
            String contentType = urlConnection.getHeaderField("Content-Type");
            // A missing Content-Type is accepted; any type other than application/vnd.android.obb
            // fails with 487.
            if (contentType != null && !contentType.equals("application/vnd.android.obb")) {
                throw new DownloadException(487, "file delivered with incorrect Mime type");
            }
            // Without Transfer-Encoding, the reported length is accepted only when a Content-Type
            // was sent and the length is -1 or equals totalBytes. A response with neither an
            // accepted length nor chunked encoding fails with 495.
            if (transferEncoding == null) {
                long reportedLength = urlConnection.getContentLength();
                if (contentType != null) {
                    if (reportedLength == -1 || reportedLength == downloadState.totalBytes) {
                        contentLength = Long.toString(reportedLength);
                    } else {
                        Log.e("LVLDL", "Incorrect file size delivered.");
                    }
                }
            }
            if (contentLength == null && (transferEncoding == null || !transferEncoding.equalsIgnoreCase("chunked"))) {
                throw new DownloadException(495, "can't know size of download, giving up");
            }
            // generateSaveFile errors keep their own status and message.
            try {
                transferState.filename = downloadService.generateSaveFile(downloadState.fileName, downloadState.totalBytes);
            } catch (DownloaderService$GenerateSaveFileError e) {
                throw new DownloadException(e.a, e.b);
            }
            // If the file cannot be created, the OBB directory is created and the open is tried
            // again. When mkdirs returns false, the stream stays null and the write loop opens the
            // file on the first write.
            try {
                transferState.stream = new FileOutputStream((String) transferState.filename);
            } catch (FileNotFoundException e) {
                Random random = DownloadUtils.RANDOM;
                File obbDir = new File(downloadService.getObbDir().toString());
                try {
                    if (obbDir.mkdirs()) {
                        transferState.stream = new FileOutputStream((String) transferState.filename);
                    }
                } catch (Exception ignored) {
                    DownloadLogger.raise(492, "while opening destination file: ", e);
                    return;
                }
            }
            // The ETag is saved before any body bytes are written, which is what lets a later
            // attempt take the resume path.
            downloadState.eTag = etag;
            downloadDatabase.updateDownload(downloadState);
            checkNetworkState();
        }
        InputStream inputStream;
        try {
            inputStream = urlConnection.getInputStream();
        } catch (IOException e) {
            logNetworkState();
            int retryCode = getRetryCode(transferState);
            throw new DownloadException(retryCode, "while getting entity: " + e.toString(), e);
        }
        downloadListener.onDownloadStateChanged(4);
        int bytesThisSession = 0;
        int bytesNotified = 0;
        long timeLastNotification = 0L;
        // Loops until the stream ends or a pause is requested, checking after each chunk; a pause
        // throws with the service's status.
        do {
            int bytesRead;
            try {
                bytesRead = inputStream.read(buffer);
            } catch (IOException e) {
                logNetworkState();
                downloadState.currentBytes = bytesSaved;
                downloadDatabase.updateDownload(downloadState);
                if (bytesSaved > 0 && etag == null) {
                    throw new DownloadException(489, "while reading response: " + e.toString() + ", can't resume interrupted download with no ETag", e);
                }
                throw new DownloadException(getRetryCode(transferState), "while reading response: " + e.toString(), e);
            }
            // At end of stream, a known length must equal the bytes saved. A short body gives 489
            // when there is no ETag and a retry code otherwise. An unknown length, as with chunked
            // encoding, ends normally.
            if (bytesRead == -1) {
                downloadState.currentBytes = bytesSaved;
                downloadDatabase.updateDownload(downloadState);
                if (contentLength != null && bytesSaved != Integer.parseInt(contentLength)) {
                    if (bytesSaved > 0 && etag == null) {
                        throw new DownloadException(489, "mismatched content length");
                    }
                    throw new DownloadException(getRetryCode(transferState), "closed socket before end of file");
                }
                return;
            }
            // gotData becomes the isReset argument of updateStatus, which restarts the failure
            // count at 1 for a retry after progress.
            transferState.gotData = true;
            try {
                FileOutputStream outputStream = (FileOutputStream) transferState.stream;
                // Opens the file in append mode when no stream is held, and the block below closes
                // it after each chunk, so every chunk is appended by its own open, write and
                // close.
                if (outputStream == null) {
                    outputStream = new FileOutputStream((String) transferState.filename, true);
                    transferState.stream = outputStream;
                }
                outputStream.write(buffer, 0, bytesRead);
            } catch (IOException e) {
                Random random = DownloadUtils.RANDOM;
                // A write failure is sorted into three cases. Unmounted external storage gives
                // 499. Fewer free bytes than this chunk, with four blocks kept in reserve, gives
                // 498 (for example, 10 available blocks of 4096 bytes leave 24576 bytes). Anything
                // else is raised as 492.
                if (!Environment.getExternalStorageState().equals("mounted")) {
                    throw new DownloadException(499, "external media not mounted while writing destination file");
                }
                String path = DownloadUtils.getFilesystemRoot((String) transferState.filename).getPath();
                StatFs statFs = new StatFs(path);
                long availableBlocks = ((long) statFs.getAvailableBlocks()) - 4;
                if (statFs.getBlockSize() * availableBlocks < bytesRead) {
                    throw new DownloadException(498, "insufficient space while writing destination file", e);
                }
                DownloadLogger.raise(492, "while writing destination file: ", e);
                return;
            }
            try {
                FileOutputStream outputStream = (FileOutputStream) transferState.stream;
                if (outputStream != null) {
                    outputStream.close();
                    transferState.stream = null;
                }
            } catch (IOException ignored) {
            }

            bytesSaved += bytesRead;
            bytesThisSession += bytesRead;
            long currentTimeMillis = System.currentTimeMillis();
            // Progress is saved only when more than 4096 bytes and more than one second have
            // passed since the last save, which limits database writes and notifications on a fast
            // link.
            if (bytesSaved - bytesNotified > BUFFER_SIZE && currentTimeMillis - timeLastNotification > 1000) {
                downloadState.currentBytes = bytesSaved;
                // The UPDATE statement is compiled once, cached on the database object and rebound
                // for each save.
                SQLiteStatement statement = downloadDatabase.updateCurrentBytesStatement;
                if (statement == null) {
                    statement = downloadDatabase.helper.getReadableDatabase()
                            .compileStatement("UPDATE DownloadColumns SET CURRENTBYTES = ? WHERE FILEIDX = ?");
                    downloadDatabase.updateCurrentBytesStatement = statement;
                }
                statement.clearBindings();
                statement.bindLong(1, downloadState.currentBytes);
                statement.bindLong(2, downloadState.index);
                statement.execute();
                // The service is told the bytes from earlier sessions plus those of this session.
                downloadService.notifyUpdateBytes(downloadService.mBytesSoFar + bytesThisSession);
                timeLastNotification = currentTimeMillis;
                bytesNotified = bytesSaved;
            }
        } while (downloadService.getControl() != 1 || downloadService.getStatus() != 193);
        throw new DownloadException(downloadService.getStatus(), "download paused");
    }

    /**
     * Flushes the finished temp file to disk by opening it for append and syncing its descriptor;
     * sync and close failures are only logged. If the temp name differs from the final name, the
     * file is renamed only when totalBytes is known and currentBytes equals it. A failed rename
     * gives 492, and a size mismatch gives 487.
     */
    public void syncFile(TransferState transferState) throws DownloadException {
        DownloadState downloadState = (DownloadState) this.downloadState;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream((String) transferState.filename, true);
            fileOutputStream.getFD().sync();
        } catch (FileNotFoundException e) {
            Log.w(LOCALTAG, "file " + transferState.filename + " not found: " + e);
        } catch (SyncFailedException e) {
            Log.w(LOCALTAG, "file " + transferState.filename + " sync failed: " + e);
        } catch (IOException e) {
            Log.w(LOCALTAG, "IOException trying to sync " + transferState.filename + ": " + e);
        } catch (RuntimeException e) {
            Log.w(LOCALTAG, "exception while syncing file: ", e);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Log.w(LOCALTAG, "IOException while closing synced file: ", e);
                } catch (RuntimeException e) {
                    Log.w(LOCALTAG, "exception while closing file: ", e);
                }
            }
        }
        String filename = (String) transferState.filename;
        String destinationFilename = DownloadUtils.generateSaveFileName((DownloadService) downloadService, downloadState.fileName);
        if (!((String) transferState.filename).equals(destinationFilename)) {
            File file = new File(filename);
            File destinationFile = new File(destinationFilename);
            long totalBytes = downloadState.totalBytes;
            if (totalBytes != -1 && downloadState.currentBytes == totalBytes) {
                if (file.renameTo(destinationFile)) {
                    return;
                }
                throw new DownloadException(492, "unable to finalize destination file");
            }
            throw new DownloadException(487, "file delivered with incorrect size. probably due to network not browser configured");
        }
    }

    public DownloadEntry getEntry(String key) {
        return (DownloadEntry) ((HashMap) downloadContext).get(key);
    }

    /**
     * Chooses the status for a failed attempt. It returns 195 without counting a retry when the
     * network is not in state 1, 194 with countRetry set while numFailed is below 5, and otherwise
     * 495 after logging. Example: numFailed 4 gives 194, updateStatus raises it to 5, and the next
     * failure gives 495.
     */
    public int getRetryCode(TransferState transferState) {
        DownloadState downloadState = (DownloadState) this.downloadState;
        if (((DownloadService) downloadService).getNetworkAvailabilityState((DownloadDatabase) database) != 1) {
            return 195;
        }
        if (downloadState.numFailed < MAX_RETRIES) {
            transferState.countRetry = true;
            return 194;
        }
        Log.w(LOCALTAG, "reached max retries for " + downloadState.numFailed);
        return 495;
    }

    /**
     * Returns the existing entry, or creates one with the id after the largest key in idToKey,
     * whose keys SparseArray keeps sorted. The new id is marked as new, so removeEntry can forget
     * it outright, and the store is told through onUpdate.
     */
    public DownloadEntry getOrCreateEntry(String str) {
        HashMap entries = (HashMap) downloadContext;
        DownloadEntry downloadEntry = (DownloadEntry) entries.get(str);
        if (downloadEntry == null) {
            SparseArray idToKey = (SparseArray) downloadService;
            int size = idToKey.size();
            int newId = 0;
            if (size != 0) {
                newId = idToKey.keyAt(size - 1) + 1;
            }
            // on overflow, take the lowest unused id
            if (newId < 0) {
                int i = 0;
                // Walks the sorted keys while each equals its index, stopping at the first gap.
                // Example: keys 0, 1, 3 and Integer.MAX_VALUE make newId wrap negative, and the
                // scan returns 2.
                while (i < size && i == idToKey.keyAt(i)) {
                    i++;
                }
                newId = i;
            }
            downloadEntry = new DownloadEntry(newId, str, ResultMap.EMPTY);
            entries.put(str, downloadEntry);
            idToKey.put(newId, str);
            ((SparseBooleanArray) database).put(newId, true);
            ((EntryStore) listener).onUpdate(downloadEntry);
        }
        return downloadEntry;
    }

    /**
     * Copies the strings in userAgent, downloadContext, downloadService and downloadState, plus
     * the response's g, into a new zzahy in that order. It then passes the request to the client
     * in listener, with a ResponseCallback that wraps the callback in database. The first two
     * strings go through Preconditions.d before they are used.
     */
    @Override
    public void v(zzael result) {
        zzahd response = (zzahd) result;
        String userAgent = (String) this.userAgent;
        String str2 = (String) this.downloadContext;
        String str3 = (String) this.downloadService;
        String str4 = (String) this.downloadState;
        String str5 = response.g;
        zzahy request = new zzahy();
        Preconditions.d(userAgent);
        request.a = userAgent;
        Preconditions.d(str2);
        request.b = str2;
        request.c = str3;
        request.d = str4;
        request.e = str5;

        zzaad client = (zzaad) listener;
        zzadx callback = (zzadx) database;
        client.a.b(request, new ResponseCallback(client, callback, this, 4));
    }

    /**
     * Maps a drawable resource id to its tint list. The fixed ids are checked first, then the id
     * arrays in downloadService, listener and userAgent, and null is returned when nothing
     * matches.
     */
    public ColorStateList getColorStateList(Context context, int resId) {
        if (resId == 2131230790) {
            return ColorResources.getColorStateList(context, 2131099669);
        }
        if (resId == 2131230836) {
            return ColorResources.getColorStateList(context, 2131099672);
        }
        if (resId == 2131230835) {
            int[][] states = new int[3][];
            int[] colors = new int[3];
            // When the theme supplies a stateful list, its disabled and default colors are reused.
            // Otherwise both come from the same theme attribute, with the disabled one from
            // getDisabledThemeAttrColor. The checked state uses a separate attribute either way.
            ColorStateList thumbColors = ThemeColors.getThemeAttrColorStateList(context, 2130968898);
            if (thumbColors == null || !thumbColors.isStateful()) {
                states[0] = ThemeColors.DISABLED_STATE_SET;
                colors[0] = ThemeColors.getDisabledThemeAttrColor(context, 2130968898);
                states[1] = ThemeColors.CHECKED_STATE_SET;
                colors[1] = ThemeColors.getThemeAttrColor(context, 2130968845);
                states[2] = ThemeColors.EMPTY_STATE_SET;
                colors[2] = ThemeColors.getThemeAttrColor(context, 2130968898);
            } else {
                states[0] = ThemeColors.DISABLED_STATE_SET;
                colors[0] = thumbColors.getColorForState(states[0], 0);
                states[1] = ThemeColors.CHECKED_STATE_SET;
                colors[1] = ThemeColors.getThemeAttrColor(context, 2130968845);
                states[2] = ThemeColors.EMPTY_STATE_SET;
                colors[2] = thumbColors.getDefaultColor();
            }
            return new ColorStateList(states, colors);
        }
        if (resId == 2131230778) {
            return createColorStateList(context, ThemeColors.getThemeAttrColor(context, 2130968841));
        }
        if (resId == 2131230772) {
            return createColorStateList(context, 0);
        }
        if (resId == 2131230777) {
            return createColorStateList(context, ThemeColors.getThemeAttrColor(context, 2130968839));
        }
        if (resId == 2131230831 || resId == 2131230832) {
            return ColorResources.getColorStateList(context, 2131099671);
        }
        if (containsInt(resId, (int[]) downloadService)) {
            return ThemeColors.getThemeAttrColorStateList(context, 2130968847);
        }
        if (containsInt(resId, (int[]) this.listener)) {
            return ColorResources.getColorStateList(context, 2131099668);
        }
        if (containsInt(resId, (int[]) userAgent)) {
            return ColorResources.getColorStateList(context, 2131099667);
        }
        if (resId == 2131230828) {
            return ColorResources.getColorStateList(context, 2131099670);
        }
        return null;
    }

    /**
     * Loads the index. Both stores are initialized with uid, then entries and idToKey are filled,
     * either from the current store or by copying the previous store's data fully into the current
     * one. The previous store is deleted and its field cleared afterwards, so it is read at most
     * once.
     */
    public void finish(long uid) throws IOException {
        SparseArray idToKey = (SparseArray) downloadService;
        HashMap entries = (HashMap) downloadContext;
        EntryStore entryStore = (EntryStore) listener;
        entryStore.initialize(uid);
        EntryStore previousStore = (EntryStore) userAgent;
        if (previousStore != null) {
            previousStore.initialize(uid);
        }
        // fall back to the previous store only when the current one has no data yet
        if (entryStore.exists() || (previousStore = (EntryStore) userAgent) == null || !previousStore.exists()) {
            entryStore.load(entries, idToKey);
        } else {
            ((EntryStore) userAgent).load(entries, idToKey);
            entryStore.storeFully(entries);
        }

        EntryStore staleStore = (EntryStore) userAgent;
        if (staleStore != null) {
            staleStore.delete();
            this.userAgent = null;
        }
    }

    /**
     * Turns the error message into a Status with StatusMapper and hands it to the callback held in
     * database.
     */
    @Override
    public void zza(String str) {
        Status status = StatusMapper.fromMessage(str);
        ((zzadx) database).a(status);
    }
}
