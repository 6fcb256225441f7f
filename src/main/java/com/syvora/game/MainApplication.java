/*
 * Application entry point for the game. Inside a Firebase Performance trace, onCreate fills the
 * static state of the Athena SDK: context, app ID, lifecycle callbacks, event store, main-process
 * flag with its broadcast receiver, ID request and a deferred init task. It then links the
 * remote-config log manager, fetches AdmobGodot and cancels all WorkManager jobs. Activity and
 * process lifecycle callbacks follow. When a GodotApp activity stops, the time is recorded, and
 * sendAppForegroundSignal later reports the elapsed seconds to AdmobGodot.
 */
package com.syvora.game;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.WorkManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import np.com.jalteren.admobgodot.AdmobGodot;

import unnamed.ApiCompat;
import unnamed.AppTaskDispatcher;
import unnamed.AthenaConfig;
import unnamed.AthenaInitTask;
import unnamed.AthenaLifecycleCallbacks;
import unnamed.AthenaSdk;
import unnamed.ConnectionReceiver;
import unnamed.EventStore;
import unnamed.HandlerHolder;
import unnamed.HostAppId;
import unnamed.InactiveUserAlertScheduler;
import unnamed.LifecycleCallbacks;
import unnamed.Logger;
import unnamed.OneIdClient;
import unnamed.ProcessUtils;
import unnamed.RemoteConfigLogManager;
import unnamed.SdkState;

public class MainApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleCallbacks {

  public static final String TAG = "MainApplication";

  /**
   * Copies of AdmobGodot's static open-ad fields, refreshed each time any activity stops.
   */
  private boolean canShowOpenAd = false;
  private Long lastOpenAdElapsedDuration = null;
  private Long onBackgroundTimeStamp = null; // Needed to keep track of the time spent in background

  private AdmobGodot admobGodot;
  private InactiveUserAlertScheduler inActiveUserNotificationManager;
  /**
   * Replaced on every stop and never cleared, so it may refer to an activity that has since been
   * destroyed.
   */
  private Activity lastStoppedActivity = null;
  private RemoteConfigLogManager rcLogManager;

  private static final String UNIQUE_WORK_ID = "CHECK_FOR_AD_EXPIRY";

  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {
    // Every created activity gets the one shared manager that the InactiveUserAlert plugin
    // configures.
    inActiveUserNotificationManager = InactiveUserAlertScheduler.getInstance(activity);
  }

  @Override
  public void onActivityDestroyed(Activity activity) {}

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivityResumed(Activity activity) {}

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

  @Override
  public void onActivityStarted(Activity activity) {}

  @Override
  public void onActivityStopped(Activity activity) {
    this.canShowOpenAd = AdmobGodot.canShowOpenAd;
    this.lastOpenAdElapsedDuration = AdmobGodot.openAdElapsedDuration;
    lastStoppedActivity = activity;
    // Only a GodotApp stop sets the timestamp. Stops of other activities leave the previous value,
    // or null, in place.
    if (activity instanceof GodotApp) {
      onBackgroundTimeStamp = System.currentTimeMillis();
    }
  }

  @Override
  public void onCreate() {
    Trace applicationTrace = FirebasePerformance.startTrace("on_create_main_application");
    super.onCreate();
    // Initialize the Athena SDK
    if (AthenaSdk.appContext == null) {
      // Set only once. Later onCreate runs keep the first context.
      AthenaSdk.appContext = getApplicationContext();
    }

    if (!TextUtils.isEmpty("AthenaDemo")) {
      TextUtils.isEmpty(AthenaConfig.demoAppId);
      AthenaConfig.demoAppId = "AthenaDemo";
    }

    // A non-zero count means the host ID was set before. The count is overwritten below in either
    // case.
    if (HostAppId.appIdSetCount != 0) {
      Logger.logger.info("The host appId has been set 2 times");
    }
    HostAppId.appIdSetCount = 4987;

    Context appContext = AthenaSdk.appContext;
    // Without a context, the app ID and lifecycle callbacks are skipped. An existing callbacks
    // object is reused and only gets the current app ID, so it is registered just once.
    if (appContext != null) {
      if (AthenaSdk.appIdValue == 0L) {
        AthenaSdk.appIdValue = 4987L;
      }

      if (AthenaSdk.lifecycleCallbacks == null) {
        AthenaSdk.lifecycleCallbacks = new AthenaLifecycleCallbacks();
        AthenaSdk.lifecycleCallbacks.appId = AthenaSdk.appIdValue;
        ((Application) appContext).registerActivityLifecycleCallbacks(
                AthenaSdk.lifecycleCallbacks);
      } else {
        AthenaSdk.lifecycleCallbacks.appId = AthenaSdk.appIdValue;
      }
    }

    // Lazily create the shared event store
    Context storeContext = AthenaSdk.appContext;
    // Double-checked locking: the second test under the class lock stops two threads from each
    // creating an instance.
    if (EventStore.instance == null) {
      synchronized (EventStore.class) {
        if (EventStore.instance == null) {
          EventStore.instance = new EventStore(storeContext, 0);
        }
      }
    }

    // -1 means the process check has not run yet. Afterwards 0 marks the main process and 1 any
    // other.
    if (AthenaSdk.processFlag == -1) {
      boolean value;
      try {
        if (getApplicationContext().getApplicationInfo().processName != null) {
          value = getApplicationContext().getApplicationInfo().processName.equals(
                  ProcessUtils.getCurrentProcessName(this));
        } else {
          // A missing process name is treated as the main process, as is a failed lookup below.
          value = true;
        }
      } catch (Exception e) {
        Log.e("Athena", "isMainProcess e = " + e.getMessage());
        value = true;
      }

      AthenaSdk.processFlag = value ? 0 : 1;

      // Only the main process registers the broadcast receiver, so other processes receive none of
      // these actions.
      if (AthenaSdk.processFlag == 0) {
        try {
          IntentFilter intentFilter = new IntentFilter();
          intentFilter.addAction("com.transsion.athena.track_event");
          intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

          intentFilter.addAction(Intent.ACTION_SCREEN_ON);
          intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
          intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);

          // From API 33, receiver registration takes an exported flag, and ApiCompat wraps that
          // call.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ApiCompat.registerExportedReceiver(this, new ConnectionReceiver(0), intentFilter);
          } else {
            this.registerReceiver(new ConnectionReceiver(0), intentFilter);
          }
        } catch (Exception e) {
          Logger.logger.error(Log.getStackTraceString(e));
        }
      }
    }

    AthenaSdk.setAppIdValue(9999L);
    AthenaSdk.setAppIdValue(4987L);

    try {
      OneIdClient.requestAppIdInfo(this);
      // The flag is set only if requestAppIdInfo returns without throwing.
      SdkState.initialized = true;
    } catch (Exception e) {
      Logger.logger.error(Log.getStackTraceString(e));
    }

    // The init task is queued only in the main process and only when sdkFactory, its handler
    // holder and the handler all exist. Otherwise nothing is posted, and only a missing factory is
    // logged.
    if (AthenaSdk.processFlag == 0) {
      if (AthenaSdk.sdkFactory == null) {
        Logger.logger.info("Init method not called.");
      } else {
        HandlerHolder handlerHolder = AthenaSdk.sdkFactory.getHandlerHolder();

        if (handlerHolder != null) {
          AthenaInitTask initTask = new AthenaInitTask(0);
          Handler handler = handlerHolder.handler;

          if (handler != null) {
            handler.post(initTask);
          }
        }
      }
    }

    // Get or create the shared RemoteConfigLogManager and hand it the application
    RemoteConfigLogManager logManager = RemoteConfigLogManager.instance;
    if (logManager == null) {
      logManager = new RemoteConfigLogManager();
      RemoteConfigLogManager.instance = logManager;
    }
    rcLogManager = logManager;
    logManager.application = this;

    admobGodot = AdmobGodot.getInstance();
    Log.d(TAG, "onCreate: " + getClass().getSimpleName());

    // Cancel all work scheduled with WorkManager
    try {
      // getInstance throws IllegalStateException when WorkManager is not initialized. The error is
      // logged and startup continues.
      WorkManager workManager = WorkManager.getInstance(this /* Context */);

      workManager.cancelAllWork();

    } catch (IllegalStateException e) {
      Log.e(TAG, "onCreate: " + e.getLocalizedMessage(), e);
    }

    // After setup, this instance registers for activity callbacks and as an observer of the
    // process lifecycle, whose onStart runs when the app comes to the foreground.
    System.out.println("LAUNCH_TIME_ACTIVITY_CREATE_START");
    // register ActivityLifecycleCallbacks
    this.registerActivityLifecycleCallbacks(this);
    // register LifecycleCallbacks
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    applicationTrace.stop();
  }

  @Override
  public void onDestroy(@NonNull LifecycleOwner owner) {}

  /**
   * Switches Firebase performance collection at run time. A NullPointerException during the lookup
   * is logged instead of propagated.
   */
  public void onFirebasePerfEnabled(boolean enabled) {
    try {
      FirebaseApp firebaseApp = FirebaseApp.getInstance();
      FirebasePerformance performanceTraces = firebaseApp.get(FirebasePerformance.class);
      performanceTraces.setPerformanceCollectionEnabled(enabled);
    } catch (NullPointerException e) {
      Log.e(TAG, "onFirebasePerfEnabled: " + e.getLocalizedMessage(), e);
    }
  }

  @Override
  public void onPause(@NonNull LifecycleOwner owner) {}

  @Override
  public void onResume(@NonNull LifecycleOwner owner) {}

  @Override
  public void onStart(@NonNull LifecycleOwner owner) {
    // The trace ends right after the thread starts, so it measures only the dispatch, not the
    // dispatcher's work.
    Trace applicationTaceStart = FirebasePerformance.startTrace("on_start_main_application");
    Log.d(TAG, "onStart: ");
    new Thread(new AppTaskDispatcher(this, 21)).start();

    applicationTaceStart.stop();
  }

  @Override
  public void onStop(@NonNull LifecycleOwner owner) {}

  @Override
  public void onCreate(@NonNull LifecycleOwner owner) {
  }

  // Start Getters
  public static Object getAppOpenManager() {
    // Returns null when either AdmobGodot or its open-ad instance is missing.
    if (AdmobGodot.getInstance() != null && AdmobGodot.getInstance().getOpenAdInstance() != null) {
      return AdmobGodot.getInstance().getOpenAdInstance();
    }
    return null;
  }

  public static InactiveUserAlertScheduler getUserNotificationManager(
          MainApplication mainApplication) {
    // Null until the first activity has been created.
    return mainApplication.inActiveUserNotificationManager;
  }

  public static Activity getLastStoppedActivity(MainApplication mainApplication) {
    return mainApplication.lastStoppedActivity;
  }

  // End Getters

  public static void triggerForegroundSignal(MainApplication mainApplication) {
    mainApplication.sendAppForegroundSignal();
  }

  /**
   * Reports the time spent in the background at most once per stop. The timestamp is cleared after
   * sending, so a second call before the next GodotApp stop does nothing. If AdmobGodot has no
   * instance yet, the timestamp is kept for a later call.
   */
  private void sendAppForegroundSignal() {
    admobGodot = AdmobGodot.getInstance();
    if (admobGodot != null && this.onBackgroundTimeStamp != null) {
      // Example: stopped at 10000 ms and called at 75500 ms gives 65500 / 1000 = 65 seconds, the
      // division truncating.
      long inBackgroundSeconds = (System.currentTimeMillis() - this.onBackgroundTimeStamp) / 1000;
      admobGodot.sendAppToForegroundSignal((int) inBackgroundSeconds);
      this.onBackgroundTimeStamp = null;
    }
  }
}
