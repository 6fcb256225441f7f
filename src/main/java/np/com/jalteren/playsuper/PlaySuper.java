package np.com.jalteren.playsuper;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.PreferenceDataStoreFile;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.godotengine.godot.Dictionary;
import org.godotengine.godot.Godot;
import org.godotengine.godot.plugin.GodotPlugin;
import org.godotengine.godot.plugin.SignalInfo;
import org.godotengine.godot.plugin.UsedByGodot;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PlayerHolder;
import unnamed.StoreWebDialogFragment;
import unnamed.DataStoreSingleton;
import unnamed.DataStoreHelper;
import unnamed.PlaySuperConfig;
import unnamed.SessionFlags;

/**
 * Godot plugin that shows the PlaySuper store in a web dialog. While the store is open, it polls
 * the player wallet and reports how many gems were spent.
 */
public class PlaySuper extends GodotPlugin {
    /**
     * Web view loaded successfully event
     */
    public static final SignalInfo playSuperWebViewLoaded = new SignalInfo("play_super_web_view_loaded");

    /**
     * Web view failed to load event
     */
    public static final SignalInfo playSuperWebViewLoadFail = new SignalInfo("play_super_web_view_load_fail", String.class);

    /**
     * Emitted when the store is closed
     */
    private static final SignalInfo storeClosed = new SignalInfo("store_closed");

    /**
     * Emitted when gems are deducted
     */
    private static final SignalInfo gemsDeducted = new SignalInfo("gems_deducted", Integer.class);


    String TAG = "PlaySuper";
    private final Godot godot;
    private PlaySuperConfig config;
    /**
     * Stays empty until set_play_super_uid runs. It is sent as the x-game-uuid header on wallet
     * requests.
     */
    private String playSuperGameID = "";
    /**
     * Baseline used to compute the gem difference. It should be set through set_user_gems_count
     * before polling starts.
     */
    private int totalGemCount = 0;
    private int gemsDifference = 0;
    private ScheduledExecutorService pollExecutor = null;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Last difference emitted. A repeated value is suppressed, so each change fires gems_deducted
     * only once.
     */
    private int previousGemsDifference = 0;
    /**
     * One fragment instance is reused across launches, and its arguments are replaced each time.
     */
    private final StoreWebDialogFragment fragment;
    private final DataStoreSingleton dataStoreSingleton = DataStoreSingleton.INSTANCE;
    private boolean isPlaySuperStoreShowing = false;
    private boolean isPlaySuperWebViewLoaded = false;

    private Activity activity;

    public PlaySuper(Godot godot) {
        super(godot);
        this.godot = godot;
        fragment = new StoreWebDialogFragment();
        Log.d(TAG, "PlaySuper: Init");
        // initialize activity
        if (godot != null) {
            activity = godot.getActivity();
        }
    }

    private void pollGems() {
        // poll the gems update at the configured interval
        Log.d(TAG, "pollGems: ");
        
        // One thread, so wallet fetches never run concurrently on this executor.
        stopGemsPoll();
        this.pollExecutor = new ScheduledThreadPoolExecutor(1);

        try {
            // The first fetch runs at once, then again every pollInterval seconds. The fetch only
            // enqueues a request, so the delay counts from enqueueing, not from the response. A
            // pollInterval of 0 or less throws IllegalArgumentException, and a null config throws
            // NullPointerException. Both are caught here, and no polling happens.
            this.pollExecutor.scheduleWithFixedDelay(this::fetchGemsFromPlaySuperAPI, 0, this.config.pollInterval, TimeUnit.SECONDS);
        } catch (RejectedExecutionException | NullPointerException | IllegalArgumentException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        }

    }

    private synchronized void stopGemsPoll() {
        if (this.pollExecutor == null) return;
        try {
            // shutdownNow interrupts a fetch in progress. Setting the field to null makes later
            // calls no-ops.
            this.pollExecutor.shutdownNow();
            this.pollExecutor = null;
            Log.d(TAG, "stopGemsPoll: stopped polling");
        } catch (Exception e) {
            Log.e(TAG, "stopGemsPoll: error while stopping", e);
        }
    }

    private synchronized void updateGemsDifference(int gemsDiff) {
        Log.d(TAG, "updateGemsDifference: " + gemsDiff);
        Log.d(TAG, "updateGemsDifference: previous gems : " + this.previousGemsDifference + " current gems diff : " + gemsDiff);

        // previousGemsDifference starts at 0, so a difference of 0 is never emitted until another
        // value has been seen. Example: total 100, balance 70 gives 30 and emits. The next poll
        // with 30 does nothing, and balance 60 gives 40 and emits.
        if (gemsDiff == this.previousGemsDifference) {
            Log.d(TAG, "updateGemsDifference: gems not different from the already saved gems");
            return;
        }

        this.previousGemsDifference = gemsDiff;
        setDataStoreValue("gems_difference", gemsDiff);
        emitSignal(gemsDeducted.getName(), gemsDiff);
    }

    private void fetchGemsFromPlaySuperAPI() {
        // This is checked on every tick. A missing URL makes each poll a no-op, but the schedule
        // keeps running.
        if (this.config.playerWalletUrl == null || this.config.playerWalletUrl.isEmpty()) {
            Log.w(TAG, "fetchGemsFromPlaySuperAPI: playerWalletUrl not configured");
            return;
        }
        try {
            Log.d(TAG, "fetchGemsFromPlaySuperAPI: ");


            Request.Builder builder = new Request.Builder();
            builder.url(this.config.playerWalletUrl);
            builder.method("GET", null);
            builder.addHeader("x-game-uuid", playSuperGameID);
            builder.addHeader("x-api-key", this.config.apiKey);
            builder.addHeader("accept", "*/*");
            Request request = builder.build();
            // The request is asynchronous, and GemsResponseCallback handles the reply on an
            // OkHttp thread. This method returns before any response arrives.
            client.newCall(request).enqueue(new GemsResponseCallback(PlaySuper.this));
        } catch (IllegalStateException | IllegalArgumentException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    /**
     * init data store for the given store name
     *
     */
    private void initDataStore(String storeName) {
        Log.d(TAG, "initDataStore: ");
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
        // The store file is named after storeName, so each game UID gets its own stored values.
        DataStore<Preferences> dataStore = PreferenceDataStoreFactory.INSTANCE.create(null, new ArrayList<>(), scope,
                () -> PreferenceDataStoreFile.preferencesDataStoreFile(this.activity, storeName));
        // Guards the same field that getDataStoreHelperInstance reads.
        synchronized (this.dataStoreSingleton) {
            this.dataStoreSingleton.dataStore = dataStore;
        }
    }

    /**
     * @param key   Set DataStore value of provided key
     * @param value Integer Value of key
     */
    private void setDataStoreValue(String key, int value) {
        Log.d(TAG, "setDataStoreValue: "+ " key : " + key + " value : "+value );
        DataStoreHelper helper = this.getDataStoreHelperInstance();
        Preferences.Key<Integer> dataStoreKey = PreferencesKeys.intKey(key);
        try {
            // The write is queued on the helper's executor and not awaited. Only a failure to
            // submit is logged here.
            helper.executor.submit(() -> {
                helper.putIntValue(dataStoreKey, value);
                return null;
            });
        } catch (Exception e) {
            Log.e("DataStoreHelper", "putIntValue: " + e.getLocalizedMessage(), e);
        }
    }

    /**
     * Create a web dialog fragment
     *
     * @param storeURL store URL
     * @param jwtToken player's auth token
     * @param apiKey   API key resource
     * @return web dialog fragment
     */
    private StoreWebDialogFragment getPlaySuperDialogFragment(String storeURL, String jwtToken, String apiKey) {
        // initialize dialog's
        Bundle bundle = new Bundle();
        bundle.putString("store_url", storeURL);
        bundle.putString("jwt_token", jwtToken);
        bundle.putString("api_key", apiKey);
        fragment.setArguments(bundle);
        // fragment callback
        fragment.sessionRef = new PlayerHolder(this);

        return fragment;
    }

    private void showStoreDialog(StoreWebDialogFragment playSuper, FragmentManager fm) {
        if (playSuper.isAdded()) return;
        // The shared open flag is set before the dialog is shown. The catch below clears it if
        // launching fails.
        SessionFlags.storeShowing = true;
        playSuper.show(fm, "web_dialog");

        // Enables the portrait re-lock in onMainResume.
        isPlaySuperStoreShowing = true;
    }

    // The store dialog and the web view client emit through the plugin, so emitSignal is public.
    @Override
    public void emitSignal(String signalName, Object... signalArgs) {
        super.emitSignal(signalName, signalArgs);
    }

    public static void handleWalletResponse(PlaySuper playSuper, String responseBody) {
        playSuper.parseAndHandleWalletResponse(responseBody);
    }

    public static boolean isWebViewLoaded(PlaySuper playSuper) {
        return playSuper.isPlaySuperWebViewLoaded;
    }

    public static void setWebViewLoaded(PlaySuper playSuper, boolean loaded) {
        playSuper.isPlaySuperWebViewLoaded = loaded;
    }

    public static void resetStoreShowing(PlaySuper playSuper) {
        playSuper.isPlaySuperStoreShowing = false;
    }

    public static Activity getHostActivity(PlaySuper playSuper) {
        return playSuper.activity;
    }

    public static void stopPolling(PlaySuper playSuper) {
        playSuper.stopGemsPoll();
    }

    public static SignalInfo getStoreClosedSignal() {
        return storeClosed;
    }

    // One last wallet fetch after the store has closed, so the final spend is counted.
    public static void fetchGems(PlaySuper playSuper) {
        playSuper.fetchGemsFromPlaySuperAPI();
    }

    @Override
    public String getPluginName() {
        return "PlaySuper";
    }

    @Override
    public Set<SignalInfo> getPluginSignals() {
        return new HashSet<>(Arrays.asList(
                storeClosed,
                playSuperWebViewLoaded,
                gemsDeducted,
                playSuperWebViewLoadFail
        ));
    }


    /**
     * Set the PlaySuper Game UID and initialize the data store with it.
     *
     * @param playSuperUID PlaySuper Game UID
     */
    @UsedByGodot
    public void set_play_super_uid(String playSuperUID) {
        Log.d(TAG, "set_play_super_uid: " + playSuperUID);
        if (playSuperUID != null && playSuperUID.equals(this.playSuperGameID) && this.dataStoreSingleton.dataStore != null) return;
        this.playSuperGameID = playSuperUID;

        // initialize the storage with the uid
        this.initDataStore(playSuperUID);
    }

    /**
     * Launch the play super store in a web dialog
     *
     * @param config store configuration parameters
     */
    @UsedByGodot
    public void launch_play_super_store(Dictionary config) {

        Log.d(TAG, "launch_play_super_store: ");

        // our godot project is not running if this is null
        if (this.godot == null) return;
        // initialize config
        this.config = new PlaySuperConfig(config);

        // validate config

        //  check if api key is present
        if (this.config.apiKey.isEmpty()) {
            emitSignal(playSuperWebViewLoadFail.getName(), "API key is missing");
            return;
        }

        if (this.config.accessToken.isEmpty()) {
            emitSignal(playSuperWebViewLoadFail.getName(), "Access token is missing");
            return;
        }

        if (this.config.storeUrl == null || this.config.storeUrl.isEmpty()) {
            emitSignal(playSuperWebViewLoadFail.getName(), "Playsuper store url is missing");
            return;
        }

        // set requested orientation of play super to portrait
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // show web dialog
        StoreWebDialogFragment playSuper = this.getPlaySuperDialogFragment(this.config.storeUrl, this.config.accessToken, this.config.apiKey);
        // The Godot activity must be a FragmentActivity for this cast to succeed.
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        try {
            // show the dialog on the main thread after a short delay
            Handler mainHandler = new Handler(Looper.getMainLooper());
            Runnable myRunnable = () -> showStoreDialog(playSuper, manager);
            // The dialog appears 500 ms later, while polling starts at once, so the first wallet
            // fetch can run before the dialog is visible. The catch below only sees exceptions
            // from posting and scheduling, not from showStoreDialog, which runs later.
            mainHandler.postDelayed(myRunnable, 500);

            // start polling the wallet for gem changes
            this.pollGems();
        } catch (Exception e) {
            // Rolls back what the launch changed: the dialog, the open flag and the portrait lock.
            Log.e(TAG, e.getLocalizedMessage(), e);
            // emit signal that web view had failed to load content
            emitSignal(playSuperWebViewLoadFail.getName(), e.getMessage());
            // close the dialog
            playSuper.dismiss();
            // reset to previous state
            SessionFlags.storeShowing = false;
            // reset orientation
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

    }

    /**
     * Close webview
     */
    @UsedByGodot
    public void close_web_view() {
        // some validations
        if (activity == null || fragment == null)
            // no activity or dialog
            return;
        // some safety
        try {
            // Skips the call unless the fragment is attached and its dialog is visible.
            // dismissAllowingStateLoss still works after the activity has saved its state.
            if (fragment.isAdded() && fragment.getDialog() != null && fragment.getDialog().isShowing())
                // dismiss the dialog
                fragment.dismissAllowingStateLoss();
        }catch (Exception e) {
            Log.e(TAG, "close_web_view: Error while dismissing dialog", e);
        }
    }

    /**
     * Return gems difference to godot engine
     *
     * @return Difference in gems count before and after playing store. -ve ->  gems earned +ve -> gems lost
     */
    @UsedByGodot
    public int fetch_gems_difference() {
        Log.d(TAG, "fetch_gems_difference: " + gemsDifference);
        // get and return stored value in dataStore
        DataStoreHelper helper = this.getDataStoreHelperInstance();
        Preferences.Key<Integer> key = PreferencesKeys.intKey("gems_difference");
        Log.d("DataStoreHelper", "getIntValue: ");
        int v;
        try {
            // Blocks the calling thread until the read finishes. Any failure, including a missing
            // value, returns 0.
            v = (Integer) helper.executor.submit(() -> helper.getIntValue(key)).get();
        } catch (Exception e) {
            Log.e("DataStoreHelper", "putIntValue: " + e.getLocalizedMessage(), e);
            v = 0;
        }
        Log.d(TAG, "fetch_gems_difference: " + v);
        // return value to godot
        return v;
    }

    /**
     * Set total gem count when store is launching
     *
     * @param count Total gems count in user's playsuper wallet
     */
    @UsedByGodot
    public void set_user_gems_count(int count) {
        // Baseline for later differences. Example: a count of 500 followed by a wallet balance of
        // 350 reports 150 gems spent.
        this.totalGemCount = count;
        // store the count in data store
        this.setDataStoreValue("total_gems_count", count);
    }

    /**
     * Clear gems difference cache set in data store
     */
    @UsedByGodot
    public void clear_gems_cache() {
        this.gemsDifference = 0;
        // Resetting this allows the next non-zero difference to be emitted, even one equal to the
        // value before clearing.
        this.previousGemsDifference = 0;
        this.setDataStoreValue("gems_difference", 0);
        this.setDataStoreValue("total_gems_count", 0);
    }

    /**
     * parse and handle wallet response
     *
     * @param responseBody Response data
     */
    private void parseAndHandleWalletResponse(String responseBody) {
        try {
            JSONObject json = new JSONObject(responseBody);
            // wallet response
            JSONArray data = json.optJSONArray("data");
            // Expected shape: {"data":[{"coinId":...,"balance":...}]}.
            if (data == null || data.length() == 0) {
                Log.d(TAG, "parseAndHandleWalletResponse: data array empty");
                return;
            }

            // remaining gems cals
            for (int i = 0; i < data.length(); i++) {
                try {
                    JSONObject item = data.getJSONObject(i);
                    String coinId = item.optString("coinId", "");

                    // The first entry with the configured coinId and a non-negative balance wins.
                    // A missing balance reads as -1 and is skipped.
                    if (coinId.equals(this.config.coinId)) {
                        int balance = item.optInt("balance", -1);
                        if (balance >= 0) {
                            // gems depleted
                            int gemsDiff = this.totalGemCount - balance;
                            this.updateGemsDifference(gemsDiff);
                            // our work here is done
                            return;
                        }
                    }
                } catch (JSONException e) {
                    // A malformed entry is skipped, and the loop continues with the next one.
                    Log.w(TAG, "parseAndHandleWalletResponse: failed to parse item " + i, e);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "parseAndHandleWalletResponse: invalid json", e);
        }
    }


    @Override
    public void onMainResume() {
        // keep the portrait orientation while the store is showing
        if (isPlaySuperStoreShowing && this.activity != null) {
            // Re-applies portrait after a resume, while the store is showing, in case the
            // orientation was changed meanwhile.
            if(activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    public DataStoreHelper getDataStoreHelperInstance() {
        DataStore<Preferences> dataStore;
        synchronized (this.dataStoreSingleton) {
            dataStore = this.dataStoreSingleton.dataStore;
        }
        // The helper follows the current player's data store: a later initDataStore gets a new
        // helper for the new store.
        DataStoreHelper helper = DataStoreHelper.instance;
        if (helper == null || helper.dataStore != dataStore) {
            helper = new DataStoreHelper(dataStore);
            DataStoreHelper.instance = helper;
        }
        return helper;
    }

}
