/*
 * One BroadcastReceiver class serves several unrelated observers: the int given at construction
 * picks how each broadcast is handled and what the stored target is cast to. Kind 0 just calls
 * back, kind 1 feeds the intent to AudioRouteSelector and updates the manager, kind 2 turns power,
 * battery or storage actions into a boolean state, kind 3 maps the active network to an integer
 * code, and any other kind relays install-update extras to registered listeners. If the target's
 * runtime type does not match the kind, onReceive throws ClassCastException.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.google.android.play.core.install.zza;

import java.util.HashSet;
import java.util.Iterator;

public final class ObservingBroadcastReceiver extends BroadcastReceiver {

   /**
    * Selects the branch taken in onReceive; it is fixed for the receiver's lifetime.
    */
   public final int kind;
   /**
    * Observer notified by onReceive; its required type depends on kind: ReceiverCallback for 0,
    * AudioRouteManager for 1, BroadcastStateTracker for 2, NetworkTypeMonitor for 3,
    * ListenerRegistry otherwise.
    */
   public final Object target;

   public ObservingBroadcastReceiver(Object observer, int i) {
      super();
      this.kind = i;
      this.target = observer;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      int kind = this.kind;
      // Result code for kind 3; it stays 0 when the network state cannot be read.
      int networkType = 0;
      switch (kind) {
         case 0: {
            ((ReceiverCallback)this.target).onBroadcast();
            return;
         }
         case 1: {
            // Skips the sticky value replayed when the receiver is registered, so only broadcasts
            // sent afterwards update the manager.
            if (isInitialStickyBroadcast()) {
               return;
            }
            AudioRouteManager manager = (AudioRouteManager)this.target;
            // The manager's current route and device state are passed in together with the intent,
            // and whatever select returns goes to update.
            manager.update(AudioRouteSelector.select(context, intent, (AudioRoute)manager.route, (AudioDeviceState)manager.deviceState));
            return;
         }
         case 2: {
            // Calling getClass on each argument throws NullPointerException if it is null, failing
            // before any work is done.
            context.getClass();
            intent.getClass();
            BroadcastStateTracker updater = (BroadcastStateTracker) this.target;
            // The tracker's own type field chooses which actions it reacts to: 0 power and
            // charging, 1 battery level, any other value storage.
            switch (updater.trackerType) {
               case 0: {
                  String action = intent.getAction();
                  if (action == null) {
                     return;
                  }

                  StringBuilder message = new StringBuilder();
                  message.append("Received ");
                  message.append(action);
                  Logger2.get().debug(BatteryChargingTracker.TAG, message.toString());

                  // Disconnect and discharging both report false, connect and charging both report
                  // true; any other action is logged but changes nothing. Example:
                  // ACTION_POWER_CONNECTED calls updateState(true).
                  switch (action) {
                     case "android.intent.action.ACTION_POWER_DISCONNECTED":
                        updater.updateState(false);
                        return;
                     case "android.os.action.DISCHARGING":
                        updater.updateState(false);
                        return;
                     case "android.os.action.CHARGING":
                        updater.updateState(true);
                        return;
                     case "android.intent.action.ACTION_POWER_CONNECTED":
                        updater.updateState(true);
                        return;
                     default:
                        return;
                  }
               }
               case 1: {
                  if (intent.getAction() == null) {
                     return;
                  }
                  StringBuilder message = new StringBuilder();
                  message.append("Received ");
                  message.append(intent.getAction());
                  Logger2.get().debug(BatteryNotLowTracker.TAG, message.toString());
                  // The action is read again and checked for null again before dispatch.
                  String action = intent.getAction();

                  if (action == null) {
                     return;
                  }

                  // Switching on hashCode narrows the candidates and equals then confirms the
                  // exact string, so an unrelated action with a colliding hash returns without an
                  // update. BATTERY_OKAY reports true and BATTERY_LOW reports false.
                  switch (action.hashCode()) {
                     case -1980154005:
                        if (action.equals("android.intent.action.BATTERY_OKAY")) {
                           updater.updateState(true);
                        }
                        return;
                     case 490310653:
                        if (action.equals("android.intent.action.BATTERY_LOW")) {
                           updater.updateState(false);
                        }
                        return;
                  }
                  return;
               }
               default: {
                  if (intent.getAction() == null) {
                     return;
                  }
                  StringBuilder message = new StringBuilder();
                  message.append("Received ");
                  message.append(intent.getAction());
                  Logger2.get().debug(StorageNotLowTracker.TAG, message.toString());
                  String action = intent.getAction();

                  if (action == null) {
                     return;
                  }

                  // Same hash-then-equals dispatch: DEVICE_STORAGE_LOW reports false and
                  // DEVICE_STORAGE_OK reports true.
                  switch (action.hashCode()) {
                     case -1181163412:
                        if (action.equals("android.intent.action.DEVICE_STORAGE_LOW")) {
                           updater.updateState(false);
                        }
                        return;
                     case -730838620:
                        if (action.equals("android.intent.action.DEVICE_STORAGE_OK")) {
                           updater.updateState(true);
                        }
                        return;
                  }
                  return;
               }
            }
         }
         case 3: {
            NetworkTypeMonitor listener = (NetworkTypeMonitor)this.target;
            // A null ConnectivityManager skips detection and leaves the code at 0.
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
            // Map the active network to a network type code; 0 when it cannot be determined.
            detect: {
               if (connectivityManager != null) {
                  NetworkInfo networkInfo;
                  try {
                     networkInfo = connectivityManager.getActiveNetworkInfo();
                  } catch (SecurityException e) {
                     // If reading the active network throws SecurityException, the code stays 0.
                     break detect;
                  }

                  // No active network, or one that is not connected, yields 1.
                  if (networkInfo != null && networkInfo.isConnected()) {
                     int type = networkInfo.getType();
                     // TYPE_MOBILE (0), TYPE_MOBILE_DUN (4) and TYPE_MOBILE_HIPRI (5) go on to the
                     // subtype switch; TYPE_WIFI (1) gives 2, TYPE_WIMAX (6) gives 5,
                     // TYPE_ETHERNET (9) gives 7, and any other type gives 8.
                     if (type != 0) {
                        if (type == 1) {
                           networkType = 2;
                           break detect;
                        }
                        if (type != 4 && type != 5) {
                           if (type != 6) {
                              if (type != 9) {
                                 networkType = 8;
                              } else {
                                 networkType = 7;
                              }
                           } else {
                              networkType = 5;
                           }
                           break detect;
                        }
                     }

                     int subtype = networkInfo.getSubtype();
                     // Subtypes 1 and 2 give 3, the listed ones from 3 to 17 give 4, LTE (13)
                     // gives 5, IWLAN (18) gives 2, and unlisted values such as 16 give 6.
                     // Example: a connected TYPE_MOBILE network with subtype 13 sets 5, which the
                     // API 31 path below may then route through a telephony callback.
                     switch (subtype) {
                        case 1:
                        case 2:
                           networkType = 3;
                           break detect;
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 14:
                        case 15:
                        case 17:
                           networkType = 4;
                           break detect;
                        case 13:
                           networkType = 5;
                           break detect;
                        case 18:
                           networkType = 2;
                           break detect;
                        case 20:
                           // NR (20) counts only on API 29 and above; on older levels the code
                           // stays 0 instead of taking the default 6.
                           if (AudioDeviceMatcher.apiLevel >= 29) {
                              networkType = 9;
                           }
                           break detect;
                        default:
                           networkType = 6;
                           break detect;
                     }
                  } else {
                     networkType = 1;
                  }
               }
            }

            // On API 31+, type 5 is reported through a telephony callback instead.
            boolean handledByCallback;
            refine: {
               // Only code 5 on API 31 and above takes the telephony path; every other case
               // reaches updateNetworkType below directly.
               if (AudioDeviceMatcher.apiLevel >= 31) {
                  if (networkType == 5) {
                     TelephonyManager telephonyManager;
                     try {
                        Object phoneService = context.getSystemService("phone");
                        // A null phone service throws NullPointerException here; like any
                        // RuntimeException from registration it is caught, and the code is then
                        // reported directly.
                        phoneService.getClass();
                        telephonyManager = (TelephonyManager)phoneService;
                        DisplayInfoCallback callback = new DisplayInfoCallback(listener);

                        // The callback wraps the listener and is registered on the main executor,
                        // then unregistered at once; when both calls succeed, the direct update
                        // below is skipped.
                        telephonyManager.registerTelephonyCallback(context.getMainExecutor(), callback);
                        telephonyManager.unregisterTelephonyCallback(callback);
                     } catch (RuntimeException e) {
                        handledByCallback = false;
                        break refine;
                     }

                     handledByCallback = true;
                     break refine;
                  }
               }

               handledByCallback = false;
            }

            // handledByCallback is false in every case except a successful registration and
            // unregistration.
            if (!handledByCallback) {
               listener.updateNetworkType(networkType);
            }

            return;
         }
         default: {
            ListenerRegistry registry = (ListenerRegistry)this.target;
            // A broadcast whose package.name extra differs from this app's package name is only
            // logged and never reaches the listeners.
            if (!context.getPackageName().equals(intent.getStringExtra("package.name"))) {
               FormatLogger thirdPartyLogger = registry.logger;
               String packageName = intent.getStringExtra("package.name");
               thirdPartyLogger.log("ListenerRegistryBroadcastReceiver received broadcast for third party app: %s", packageName);
               return;
            }

            registry.logger.log("List of extras in received intent:");
            // Every extra is logged by key and value before the state object is built.
            Iterator extraKeys = intent.getExtras().keySet().iterator();

            while (extraKeys.hasNext()) {
               String key = (String)extraKeys.next();
               FormatLogger keyLogger = registry.logger;
               Object value = intent.getExtras().get(key);
               keyLogger.log("Key: %s; value: %s", new Object[]{key, value});
            }

            FormatLogger extrasLogger = registry.logger;
            extrasLogger.log("List of extras in received intent needed by fromUpdateIntent:");
            extrasLogger.log("Key: %s; value: %s", new Object[]{"install.status", intent.getIntExtra("install.status", 0)});
            extrasLogger.log("Key: %s; value: %s", new Object[]{"error.code", intent.getIntExtra("error.code", 0)});
            // Missing extras default to 0, so an absent status, error code or byte count appears
            // as 0 in the built state.
            int installStatus = intent.getIntExtra("install.status", 0);
            long bytesDownloaded = intent.getLongExtra("bytes.downloaded", 0L);
            long totalBytesToDownload = intent.getLongExtra("total.bytes.to.download", 0L);
            int errorCode = intent.getIntExtra("error.code", 0);
            zza parcel = new zza(installStatus, errorCode, bytesDownloaded, totalBytesToDownload, intent.getStringExtra("package.name"));
            FormatLogger stateLogger = registry.logger;
            stateLogger.log("ListenerRegistryBroadcastReceiver.onReceive: %s", new Object[]{parcel});

            synchronized(registry) {
               // The listeners are copied while holding the registry's lock and notified from that
               // copy, so the loop does not iterate the registry's own collection while the
               // callbacks run.
               HashSet snapshot = new HashSet(registry.listeners);
               Iterator iterator = snapshot.iterator();

               while(true) {
                  if (!iterator.hasNext()) {
                     break;
                  }

                  InstallStateListener listener = (InstallStateListener)iterator.next();
                  listener.onStateUpdate(parcel);
               }
            }
            return;
         }
      }
   }
}
