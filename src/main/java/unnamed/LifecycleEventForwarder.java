/*
 * Forwards each lifecycle callback to every entry of the inherited events map. For each entry, the
 * callback builds an EventData from the entry's key, its value and an integer code that differs
 * per callback. It then wraps that data in an EventAction and launches it as a separate coroutine
 * in the inherited scope with the default launch context. The launches are asynchronous, so a
 * callback returns before its actions run. Entries are visited in the map's own iteration order.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public final class LifecycleEventForwarder extends EventForwarderBase implements LifecycleListener {
   public LifecycleEventForwarder(EventScope scope, Map events) {
      super(scope, events);
   }

   @Override
   public final void onCreate() {
      // An empty map launches nothing. A key that is not a String makes the cast throw
      // ClassCastException, and the remaining entries are not launched.
      Iterator iterator = ((Map)this.events).entrySet().iterator();

      while(iterator.hasNext()) {
         Entry entry = (Entry)iterator.next();
         String key = (String)entry.getKey();
         Object value = entry.getValue();
         // onCreate passes code 9. onStart, onRestart, onLowMemory, onDestroy, onPause, onResume
         // and onStop pass 12, 7, 4, 5, 6, 8 and 11, so the receiver can tell the callbacks apart
         // only by this number.
         ads_mobile_sdk.EventData eventData = new ads_mobile_sdk.EventData(key, value, null, 9);
         EventScope scope = (EventScope)this.scope;
         EventAction action = new EventAction(eventData, null, 2);
         // Each entry gets its own launch, so a map with three entries starts three coroutines per
         // callback.
         CoroutineLauncher.launch(scope, LaunchContexts.DEFAULT, null, action, 2);
      }

   }

   @Override
   public final void onStart() {
      Iterator iterator = ((Map)this.events).entrySet().iterator();

      while(iterator.hasNext()) {
         Entry entry = (Entry)iterator.next();
         String key = (String)entry.getKey();
         Object value = entry.getValue();
         ads_mobile_sdk.EventData eventData = new ads_mobile_sdk.EventData(key, value, null, 12);
         EventScope scope = (EventScope)this.scope;
         EventAction action = new EventAction(eventData, null, 2);
         CoroutineLauncher.launch(scope, LaunchContexts.DEFAULT, null, action, 2);
      }

   }

   @Override
   public final void onRestart() {
      Iterator iterator = ((Map)this.events).entrySet().iterator();

      while(iterator.hasNext()) {
         Entry entry = (Entry)iterator.next();
         String key = (String)entry.getKey();
         Object value = entry.getValue();
         // onRestart uses code 7, which differs from onStart's 12, so a restart followed by a
         // start reaches each entry as two separate events.
         ads_mobile_sdk.EventData eventData = new ads_mobile_sdk.EventData(key, value, null, 7);
         EventScope scope = (EventScope)this.scope;
         EventAction action = new EventAction(eventData, null, 2);
         CoroutineLauncher.launch(scope, LaunchContexts.DEFAULT, null, action, 2);
      }

   }

   @Override
   public final void onLowMemory() {
      Iterator iterator = ((Map)this.events).entrySet().iterator();

      while(iterator.hasNext()) {
         Entry entry = (Entry)iterator.next();
         String key = (String)entry.getKey();
         Object value = entry.getValue();
         // Low-memory notices take the same path as the ordinary lifecycle steps and are marked
         // only by code 4.
         ads_mobile_sdk.EventData eventData = new ads_mobile_sdk.EventData(key, value, null, 4);
         EventScope scope = (EventScope)this.scope;
         EventAction action = new EventAction(eventData, null, 2);
         CoroutineLauncher.launch(scope, LaunchContexts.DEFAULT, null, action, 2);
      }

   }

   @Override
   public final void onDestroy() {
      Iterator iterator = ((Map)this.events).entrySet().iterator();

      while(iterator.hasNext()) {
         Entry entry = (Entry)iterator.next();
         String key = (String)entry.getKey();
         Object value = entry.getValue();
         // onDestroy still launches new coroutines into the inherited scope, with code 5.
         ads_mobile_sdk.EventData eventData = new ads_mobile_sdk.EventData(key, value, null, 5);
         EventScope scope = (EventScope)this.scope;
         EventAction action = new EventAction(eventData, null, 2);
         CoroutineLauncher.launch(scope, LaunchContexts.DEFAULT, null, action, 2);
      }

   }

   @Override
   public final void onPause() {
      Iterator iterator = ((Map)this.events).entrySet().iterator();

      while(iterator.hasNext()) {
         Entry entry = (Entry)iterator.next();
         String key = (String)entry.getKey();
         Object value = entry.getValue();
         ads_mobile_sdk.EventData eventData = new ads_mobile_sdk.EventData(key, value, null, 6);
         EventScope scope = (EventScope)this.scope;
         EventAction action = new EventAction(eventData, null, 2);
         CoroutineLauncher.launch(scope, LaunchContexts.DEFAULT, null, action, 2);
      }

   }

   @Override
   public final void onResume() {
      Iterator iterator = ((Map)this.events).entrySet().iterator();

      while(iterator.hasNext()) {
         Entry entry = (Entry)iterator.next();
         String key = (String)entry.getKey();
         Object value = entry.getValue();
         ads_mobile_sdk.EventData eventData = new ads_mobile_sdk.EventData(key, value, null, 8);
         EventScope scope = (EventScope)this.scope;
         EventAction action = new EventAction(eventData, null, 2);
         CoroutineLauncher.launch(scope, LaunchContexts.DEFAULT, null, action, 2);
      }

   }

   @Override
   public final void onStop() {
      Iterator iterator = ((Map)this.events).entrySet().iterator();

      while(iterator.hasNext()) {
         Entry entry = (Entry)iterator.next();
         String key = (String)entry.getKey();
         Object value = entry.getValue();
         // onStop uses code 11, and the per-entry loop matches every other callback's.
         ads_mobile_sdk.EventData eventData = new ads_mobile_sdk.EventData(key, value, null, 11);
         EventScope scope = (EventScope)this.scope;
         EventAction action = new EventAction(eventData, null, 2);
         CoroutineLauncher.launch(scope, LaunchContexts.DEFAULT, null, action, 2);
      }

   }
}
