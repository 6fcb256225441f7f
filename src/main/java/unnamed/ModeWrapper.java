/*
 * Wraps one delegate object chosen at construction and exposes it through many unrelated
 * interfaces: each interface method casts the `delegate` field to the type that method expects. A
 * method therefore only works on an instance built with a matching delegate, and a mismatch throws
 * ClassCastException. Constructors pick the delegate from a mode number, a header builder, content
 * URIs split by platform version, a Context, or a caller-supplied object. The only state is
 * `delegate` and the final `mode`; `sharedInstance` is declared but not read or written in this
 * class.
 */
package unnamed;

import android.content.ClipDescription;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.syvora.game.GodotApp;
import com.google.android.gms.tasks.OnFailureListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import np.com.jalteren.inappupdate.InAppUpdateCallback;
import np.com.jalteren.utils.Utilities;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.godotengine.godot.Dictionary;

public class ModeWrapper implements CodecInputQueue, ResultCallback, Resettable, MappingFunction, SessionFileProvider, ChildBoundsCallback, PreferenceStoreFactory, LoaderFactory, Disposable, InstallReferrerStateListener, MenuCallback, OnFailureListener {
    /**
     * The wrapped object; no method checks `mode` before casting it, so the caller must pair each
     * method with the right constructor.
     */
    public Object delegate;
    /**
     * Set once per constructor; within this class only toString reads it, to choose the header
     * formatting for mode 1.
     */
    public final int mode;
    public static ModeWrapper sharedInstance;

    /**
     * Sets only the mode and leaves the delegate null, so only the no-op methods such as
     * awaitQueueing, flush, start and shutdown are usable on such an instance.
     */
    public ModeWrapper(int i, boolean z) {
        mode = i;
    }

    /**
     * Nothing to wait for, because the queue methods below pass each buffer straight to the
     * MediaCodec.
     */
    @Override
    public void awaitQueueing() {
    }

    @Override
    public void flush() {
    }

    public ModeWrapper(Object p0, int i) {
        mode = i;
        this.delegate = p0;
    }

    /**
     * Mode 2 gets a BoundedStore of 10, mode 3 the MultimapStore that putAllEntries needs, and
     * mode 11 an IntervalThrottle built with 500L; every other value, including 1, falls back to
     * an AtomicBoolean set to false.
     */
    public ModeWrapper(int i) {
        this.mode = i;
        if(i == 2){
            this.delegate = new BoundedStore(10);
        }else if(i==3){
            this.delegate = MultimapStore.create();
        }else if(i ==11){
            this.delegate = new IntervalThrottle(500L);
        }else{
            this.delegate = new AtomicBoolean(false);
        }
    }


    // mode 1

    public ModeWrapper(HeaderListBuilder builder) {
        this.mode = 1;
        // The entry list is copied into a String[] that toString reads as alternating key and
        // value slots.
        ArrayList list = builder.entries;
        this.delegate = (String[]) list.toArray(new String[list.size()]);
    }

    @Override
    public String toString() {
        switch (this.mode) {
            case 1:
                StringBuilder result = new StringBuilder();
                String[] d = (String[]) this.delegate;
                // Integer division drops an odd trailing entry; five entries print two lines.
                int length = d.length / 2;
                for (int i = 0; i < length; ++i) {
                    String key;
                    int keyIndex = i * 2;
                    // While i is below d.length / 2, both indices stay in range, so the null
                    // branches are not reached. For {"Host","a","Accept","b"} the output is "Host:
                    // a\nAccept: b\n".
                    if (keyIndex >= 0 && keyIndex < d.length) {
                        key = d[keyIndex];
                    } else {
                        key = null;
                    }
                    result.append(key);
                    result.append(": ");
                    keyIndex += 1;
                    String value;
                    if (keyIndex >= 0 && keyIndex < d.length) {
                        value = d[keyIndex];
                    } else {
                        value = null;
                    }
                    result.append(value);
                    result.append("\n");
                }
                return result.toString();
        }
        // Every mode other than 1 uses Object's default identity string.
        return super.toString();
    }

    // mode 3

    public void putAllEntries(Object k, Object... v) {
        int z = 1;
        Iterable it = (Iterable) Arrays.asList(v);
        MultimapStore profiles = ((MultimapStore) this.delegate);
        // A null key throws before the store is touched, and the message lists the values;
        // putAllEntries(null, 1, 2) gives "null key in entry: null=[1, 2]".
        if (k == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("null key in entry: ");
            sb.append("null=");
            Iterator itr = it.iterator();
            String separator = ", ";
            StringBuilder components = new StringBuilder("[");
            boolean first = true;
            while(itr.hasNext()) {
                if (!first) components.append(separator);
                first = false;
                components.append(itr.next());
            }
            components.append(']');
            sb.append(components.toString());
            throw new NullPointerException(sb.toString());
        }
        // Set to 1 when at least one value was passed, else 0.
        int l2 = it.iterator().hasNext() ? z : 0;
        Collection c = (Collection) profiles.get(k);
        Collection c2 = c;
        // When there is no existing collection and no values, nothing happens, so an empty call
        // never creates an empty entry.
        if (c != null || l2 != 0) {
            // An existing collection is changed in place. Each value goes through
            // EntryChecks.checkEntryNotNull first, so if that check throws, the values before it
            // stay added.
            if (c2 != null) {
                Iterator itr = it.iterator();
                while(itr.hasNext()) {
                    Object key = itr.next();
                    EntryChecks.checkEntryNotNull(k, key);
                    c2.add(key);
                }
                return;
            }
            // No collection for this key yet: only create one when there are values to add
            Iterator vIterator = it.iterator();
            if (vIterator.hasNext()) {
                ValueList scratch = ValueList.create();
                while(vIterator.hasNext()) {
                    Object nextValue = vIterator.next();
                    EntryChecks.checkEntryNotNull(k, nextValue);
                    scratch.add(nextValue);
                }
                // The new list is stored only after every value has passed the check, so a failure
                // part way leaves no new entry for the key.
                profiles.put(k, scratch);
            }
        }
    }

    // mode 5

    public ModeWrapper(Uri linkUri, ClipDescription description, Uri contentUri) {
        this.mode = 5;
        // API 25 and above gets PlatformContentInfo; older levels get BasicContentInfo with the
        // same three arguments.
        if (Build.VERSION.SDK_INT >= 25) {
            this.delegate = new PlatformContentInfo(linkUri, description, contentUri);
            return;
        }
        this.delegate = new BasicContentInfo(linkUri, description, contentUri);
    }

    /**
     * Mode 25 opens the app-id preferences and clears them when the data seems restored from a
     * backup; every other mode wraps the context in a ContextBinding built with 2.
     */
    public ModeWrapper(Context context, int i) {
        this.mode = i;
        switch (i) {
            case 25: {
                SharedPreferences prefs = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
                this.delegate = prefs;
                File noBackupDir = context.getNoBackupFilesDir();
                File noBackupFile = new File(noBackupDir, "com.google.android.gms.appid-no-backup");
                // If the marker already exists, this is not a first run after a restore, so the
                // stored values are kept.
                if (noBackupFile.exists()) return;
                // A missing marker file with existing preferences means the data was restored from a backup
                try {
                    // A false result means the file appeared between the exists check and this
                    // call, and this pass stops there.
                    if (!noBackupFile.createNewFile()) return;
                    boolean empty;
                    synchronized (this) {
                        empty = prefs.getAll().isEmpty();
                    }
                    // Empty preferences need no clearing; the marker now exists, so later
                    // constructions return early at the exists check.
                    if (empty) return;
                    Log.i("FirebaseMessaging", "App restored, clearing state");
                    synchronized (this) {
                        // commit writes synchronously, so the clear is finished before the
                        // constructor returns.
                        prefs.edit().clear().commit();
                    }
                }
                catch (IOException e) {
                    // Level 3 is Log.DEBUG. The preferences are left alone when the marker can't
                    // be created, and since the file is still missing, the next construction tries
                    // again.
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
                    }
                }
                return;
            }
            default: {
                ContextBinding d = new ContextBinding(context, 2);
                this.delegate = d;
                return;
            }
        }
    }

    // mode 26

    public ModeWrapper(PreferenceSource context) {
        this.mode = 26;
        // getClass() serves as the null check: a null argument throws NullPointerException here
        // and not at first use.
        context.getClass();
        this.delegate = context;
    }

    @Override
    public PreferenceStore openSharedPreferences(String appUid) {
        // appUid is only null-checked. Each call returns a new DefaultPreferenceStore over the
        // storage of the same PreferenceSource.
        appUid.getClass();
        return new DefaultPreferenceStore(((PreferenceSource) this.delegate).getStorage());
    }

    public WebProfile getOrCreateProfile(String name) {
        // Throws when the multi-profile feature is not supported, before the delegate is touched.
        if (!WebFeatureSet.multiProfile.isSupported()) {
            throw WebFeatureSet.unsupportedOperation();
        }
        // The delegate must be the profile store. The raw profile it returns is cast with
        // BoundaryCasts to the profile interface and then wrapped.
        return new WebProfile((ProfileBoundaryInterface) BoundaryCasts.cast(ProfileBoundaryInterface.class,
                ((ProfileStoreBoundaryInterface) this.delegate).getOrCreateProfile(name)));
    }

    /**
     * Reads attributes from the delegate app's current theme. The single TypedValue is reused, so
     * each resolve overwrites the previous result.
     */
    public void applyThemeFromAttributes() {
        int resId;
        final TypedValue typedValue = new TypedValue();
        GodotApp godotApp = ((GodotApp) this.delegate);
        Resources.Theme theme = godotApp.getTheme();
        theme.resolveAttribute(2130970058, typedValue, true);
        // The overlay is applied only when this attribute resolves.
        if (theme.resolveAttribute(2130970056, typedValue, true)) {
            ThemeHelper.applyOverlay(godotApp, typedValue.resourceId);
        }
        theme.resolveAttribute(2130969746, typedValue, true);
        if (theme.resolveAttribute(2130969629, typedValue, true)) {
            resId = typedValue.resourceId;
            // A resource id of 0 names no resource, so the theme is left unchanged.
            if (resId != 0) {
                godotApp.setTheme(resId);
            }
        }
    }

    @Override
    public Object apply(Object condition) {
        // The single argument is wrapped in a one-element Object[] for the vararg function held by
        // the delegate.
        return ((VarargFunction) ((FunctionHolder) this.delegate).function).apply(new Object[]{condition});
    }

    @Override
    public int getFirstVisiblePosition() {
        return((androidx.recyclerview.widget.l) this.delegate).E();
    }


    @Override
    public View getChildViewAt(int index) {
        return((androidx.recyclerview.widget.l) this.delegate).u(index);
    }

    @Override
    public int getScrollRange() {
        return ((androidx.recyclerview.widget.l) this.delegate).n - ((androidx.recyclerview.widget.l) this.delegate).F();
    }

    @Override
    public int computeRightOffset(View view) {
        // The view's right edge plus its right decoration inset and right margin: right 100, inset
        // 4, margin 8 gives 112. The layout params must be DecoratedLayoutParams, which are also
        // MarginLayoutParams.
        return view.getRight() + ((DecoratedLayoutParams) view.getLayoutParams()).decorInsets.right + ((ViewGroup.MarginLayoutParams) ((DecoratedLayoutParams) view.getLayoutParams())).rightMargin;
    }

    @Override
    public int computeLeftOffset(View view) {

        // The mirror of computeRightOffset: left 20, inset 4, margin 8 gives 8.
        return view.getLeft() - (((DecoratedLayoutParams) view.getLayoutParams()).decorInsets.left) - ((ViewGroup.MarginLayoutParams) ((DecoratedLayoutParams) view.getLayoutParams())).leftMargin;
    }

    @Override
    public void start() {

    }

    @Override
    public void shutdown() {

    }

    @Override
    public void addOptionsMenuItems(MenuModel menuHost) {
        // Providers are skipped while the presenter reports that its overflow menu is showing. A
        // null presenter counts as not showing. Iterating a CopyOnWriteArrayList walks a snapshot,
        // so providers added or removed during the loop don't disturb it.
        Toolbar toolbar = ((Toolbar) (this.delegate));
        OverflowPresenter collapsibleActionView = toolbar.a.t;
        if ((collapsibleActionView == null || !collapsibleActionView.isOverflowMenuShowing())) {
            for (MenuItemProvider provider : (CopyOnWriteArrayList<MenuItemProvider>) toolbar.G.b) {
                provider.onPrepareMenu(menuHost);
            }
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuModel p0, MenuItem p1) {
        // Every selection returns false, so this wrapper handles no menu item.
        return false;
    }

    @Override
    public void onActivityResult(Object o) {
        // The result is unboxed, so it must be a non-null Boolean. Only a denial is logged, under
        // the PermissionRequest's tag.
        boolean result = (boolean) o;
        if (result) {
            return;
        }
        Log.d(((PermissionRequest) this.delegate).tag, "onActivityResult: Permission denied");
    }

    /**
     * The offset is fixed at 0, and the CryptoInfo comes from the holder.
     */
    @Override
    public void queueSecureInputBuffer2(int index, CryptoInfoHolder p1, long presentationTimeUs, int p2) {
        ((MediaCodec) this.delegate).queueSecureInputBuffer(index, 0, p1.cryptoInfo, presentationTimeUs, p2);
    }

    @Override
    public void setParameters2(Bundle p0) {
        ((MediaCodec) this.delegate).setParameters(p0);
    }

    /**
     * The offset is fixed at 0, so the data must start at the beginning of the input buffer.
     */
    @Override
    public void queueInputBuffer2(int index, int size, long presentationTimeUs, int flags) {
        ((MediaCodec) this.delegate).queueInputBuffer(index, 0/*offset*/, size, presentationTimeUs, flags);
    }

    @Override
    public FileDescriptorInfo getActiveFileDescriptor() {
        // Returns null when there is no primary entry. getBaseDirectory dereferences that entry
        // directly, so it needs one to be set.
        FileEntry f = ((SessionFiles) this.delegate).primaryEntry;
        if (f != null) {
            return (FileDescriptorInfo) f.descriptor;
        }
        return null;
    }

    @Override
    public DataLoader createResourceDecoder(LoaderRegistry b) {
        // Pairs the delegate Resources with the registry's Uri-to-InputStream loader.
        return new ResourceUriLoader((Resources) this.delegate, b.buildLoader(Uri.class, InputStream.class));
    }

    @Override
    public File getBaseDirectory() {
        return (File) ((SessionFiles) this.delegate).primaryEntry.directory;
    }

    @Override
    public File getCacheDirectory() {
        return ((SessionFiles) this.delegate).cacheDirectory;
    }

    @Override
    public File getDataDirectory() {
        return ((SessionFiles) this.delegate).dataDirectory;
    }

    @Override
    public File getExternalDirectory() {
        return ((SessionFiles) this.delegate).externalDirectory;
    }

    @Override
    public File getFilesDirectory() {
        return ((SessionFiles) this.delegate).filesDirectory;
    }

    @Override
    public File getTempDirectory() {
        return ((SessionFiles) this.delegate).tempDirectory;
    }

    /**
     * Records the outcome in the handler's referrer dictionary, sends it to the plugin as a
     * signal, then closes the client.
     */
    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        InstallReferrerHandler handler = ((InstallReferrerHandler) this.delegate);
        Dictionary dictionary = handler.referrerData;
        switch (responseCode) {
            // Both timestamps are stored as the server's second counts, unconverted.
            case InstallReferrerResponse.OK:
                dictionary.put("referrer_status", "success");
                try {
                    InstallReferrerClient installReferrerClient = handler.referrerClient;
                    ReferrerDetails response = installReferrerClient.getInstallReferrer();
                    Objects.requireNonNull(response, "referrerDetails is null");
                    String referrerUrl = response.getInstallReferrer();
                    Log.d("f32", "referrerUrl is: " + referrerUrl);
                    long referrerClickTimestampSeconds = response.getReferrerClickTimestampServerSeconds();
                    long installBeginTimestampSeconds = response.getInstallBeginTimestampServerSeconds();
                    dictionary.put("server_install_begin_time_stamp", installBeginTimestampSeconds);
                    dictionary.put("server_referrer_click_time_stamp", referrerClickTimestampSeconds);
                    // The dictionary keeps the raw, still-encoded URL, and the handler gets the
                    // decoded form; "a%3Db" becomes "a=b". If decoding throws, the undecoded
                    // string is passed on.
                    if (!referrerUrl.isEmpty()) {
                        dictionary.put("referrer_url", referrerUrl);
                        try {
                            referrerUrl = URLDecoder.decode(referrerUrl, "UTF-8");
                        }
                        catch (UnsupportedEncodingException | IllegalArgumentException e) {
                            e.printStackTrace();
                            Log.e("f32", "UnsupportedEncodingException", e);
                        }
                        handler.handleReferrer(referrerUrl);
                    } else {
                        dictionary.put("referrer_url", "empty_url");
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    Log.e("f32", e.getLocalizedMessage(), e);
                }
                break;
            case InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                dictionary.put("referrer_status", "feature_not_supported");
                Log.d("f32", "onInstallReferrerSetupFinished: FEATURE_NOT_SUPPORTED");
                break;

            case InstallReferrerResponse.SERVICE_UNAVAILABLE:
                dictionary.put("referrer_status", "service_unavailable");
                Log.d("f32", "onInstallReferrerSetupFinished: SERVICE_UNAVAILABLE");
                break;
            case InstallReferrerResponse.DEVELOPER_ERROR:
                dictionary.put("referrer_status", "developer_error");
                Log.d("f32", "onInstallReferrerSetupFinished: DEVELOPER_ERROR");
                break;
            case -1:
                dictionary.put("referrer_status", "service_disconnected");
                Log.d("f32", "onInstallReferrerSetupFinished: SERVICE_DISCONNECTED");
                break;
            case 4:
                dictionary.put("referrer_status", "permission_error");
                Log.d("f32", "onInstallReferrerSetupFinished: PERMISSION_ERROR");
                break;
        }
        // Sent for every response code. A code that matches no case sends the dictionary without
        // adding a referrer_status.
        handler.plugin.sendSignal(Utilities.playInstallReferrerFetched.getName(), dictionary);
        InstallReferrerClient installReferrerClient = handler.referrerClient;
        // The field is cleared after endConnection, so a repeated callback does not end the
        // connection again.
        if (installReferrerClient != null) {
            installReferrerClient.endConnection();
            handler.referrerClient = null;
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        InstallReferrerHandler handler = ((InstallReferrerHandler) this.delegate);
        // Runs a TaskRunnable built with the handler and 3 on a new thread, so this callback
        // returns without waiting for it.
        new Thread(new TaskRunnable(handler, 3)).start();
    }

    @Override
    public void onFailure(Exception p0) {
        // Any failure of the update check is reported to the listener as not available, when a
        // listener is set. Only a fixed message is logged, not the exception.
        InAppUpdateCallback listener = ((InAppUpdateManager) this.delegate).updateListener;
        if (listener != null) {
            listener.onNotAvailable();
        }
        Log.d("i02", "update check failure");
    }
}
