/*
 * Keeps one mutable list whose contents depend on how the registry is built or refilled:
 * constraint checks made from a TrackerSet, class mappings searched by findImplementations, or
 * rollout assignments set in bulk. Constraint checks are filtered per WorkManager WorkSpec and
 * their flows merged into one FlowSource. Readers get a read-only copy taken under the lock, and
 * bulk replacement clears and refills the list under the same lock.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;

import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ProviderRegistry {
      /**
       * Starts with an empty list; both switch branches do the same thing, so the argument has no
       * effect.
       */
      public ProviderRegistry(final int i) {

        switch (i) {
            default: {
                providers = new ArrayList<>();
            } break;

            case 1: {
                providers = new ArrayList<>();
            } break;
        }
    }

  /**
   * Assigned only in the constructors; its contents change afterwards only through
   * setRolloutAssignments.
   */
  public final ArrayList providers;

  public ProviderRegistry(TrackerSet config) {
    String tag = WorkTags.TAG;
    StateTracker firstTracker = config.firstTracker;
    NetworkStateTracker controllerTracker = config.networkTracker;
    // List order carries through to the order of flows built in resolveRequests; modes 0, 1 and 4
    // yield the three tracker-based checks that every configuration gets.
    TrackerConstraintCheck energyController =
      new TrackerConstraintCheck(firstTracker, 0);

    ReceiverStateTracker secondTracker = config.secondTracker;
    TrackerConstraintCheck batteryNotLowController =
      new TrackerConstraintCheck(secondTracker, 1);

    StateTracker lastTracker = config.lastTracker;
    WorkConstraintCheck[] arr = {
      energyController,
      batteryNotLowController,
      new TrackerConstraintCheck(lastTracker, 4)
    };

    ArrayList providersList = CollectionFactories.mutableListOf(arr);
    int sdkVersion = Build.VERSION.SDK_INT;
    // From API 28 a single check on the system ConnectivityManager stands in for the four
    // tracker-based network checks of the else branch, so the list holds 4 entries there versus 7
    // below API 28.
    if (sdkVersion >= 28) {
      Object connectivityManagerObj =
        config.context.getSystemService("connectivity");
      ConnectivityManager connectivityManager =
        (ConnectivityManager) connectivityManagerObj;
      providersList.add(new ConnectivityConstraintCheck(connectivityManager));
    } else {
      // requireNonNull throws NullPointerException here if the config has no network tracker; the
      // other three network checks reuse that same tracker.
      BaseConstraintCheck bns = new TrackerConstraintCheck(Objects.requireNonNull(controllerTracker), 2);
      BaseConstraintCheck bnc = new TrackerConstraintCheck(controllerTracker, 3);
      BaseConstraintCheck nsc = new NetworkConstraintCheck(controllerTracker);
      BaseConstraintCheck ng = new NetworkPolicyCheck(controllerTracker);
      BaseConstraintCheck[] controllers = new BaseConstraintCheck[]{
        bns, bnc, nsc, ng
      };
      List controllerList = CollectionFactories.listOf(controllers);
      providersList.addAll(controllerList);
    }
    providers = providersList;
  }

  /**
   * Copies under the lock so callers iterate a snapshot that later clears or additions cannot
   * change.
   */
  synchronized public List getProviders() {
    ArrayList copy = new ArrayList<>(providers);
    List unmodifiable = Collections.unmodifiableList(copy);
    return unmodifiable;
  }

  /**
   * Returns clazz2 alone when clazz1 already is a clazz2; otherwise gathers, once each and in list
   * order, the target of every mapping whose source is a supertype of clazz1 and whose target is a
   * subtype of clazz2. Example: with mappings A to X and B to X and clazz1 extending both A and B,
   * the result is [X]. Every entry must be a ClassMapping or the cast throws.
   */
  synchronized public ArrayList findImplementations(
    Class clazz1,
    Class clazz2) {
    ArrayList result =
      new ArrayList();
    if (clazz2.isAssignableFrom(clazz1)) {
      result.add(clazz2);
      return result;
    }
    Iterator providerIter = providers.iterator();
    while (providerIter.hasNext()) {
      ClassMapping providerItem = (ClassMapping) providerIter.next();
      boolean isInterface1 = providerItem.source.isAssignableFrom(clazz1);
      if (!isInterface1)
        continue;
      boolean isInterface2 = clazz2.isAssignableFrom(providerItem.target);
      if (!isInterface2)
        continue;
      boolean alreadyInList = result.contains(providerItem.target);
      if (alreadyInList)
        continue;
      result.add(providerItem.target);
    }
    return result;
  }

  /**
   * Keeps the checks whose appliesTo accepts the work, asks each for a flow via track, and
   * combines those flows with FlowBuilder mode 4 into one FlowSource; every entry must be a
   * WorkConstraintCheck or the cast throws.
   */
  public FlowSource resolveRequests(WorkSpec work) {
    ArrayList result = new ArrayList();
    Iterator it = providers.iterator();
    do {
      if (!it.hasNext())
        break;
      Object item = it.next();
      boolean matches = ((WorkConstraintCheck) item).appliesTo(work);
      if (matches)
        result.add(item);
    } while (true);

    ArrayList mapped =
      new ArrayList(IterableSizes.collectionSizeOrDefault(result, 10));
    Iterator mapIt = result.iterator();
    do {
      if (!mapIt.hasNext())
        break;
      Object item = mapIt.next();
      FlowSource associated =
        ((WorkConstraintCheck) item).track(work.j);
      mapped.add(associated);
    } while (true);

    List nonNulls = IterableConversions.toList(
      mapped);
    FlowSource[] flows = (FlowSource[]) nonNulls.toArray(new FlowSource[0]);
    FlowBuilder builder = new FlowBuilder(flows, 4);
    FlowSource combined = FlowSources.wrap(builder);
    return combined;
  }

  /**
   * Replaces all entries; a list longer than 128 is cut to its first 128, so 200 assignments keep
   * indices 0 to 127. Returns false when nothing is added, as for an empty list.
   */
  synchronized public boolean setRolloutAssignments(List assignments) {
    providers.clear();
    if (assignments.size() > 128) {
      Log.w("FirebaseCrashlytics", "Ignored 0 entries when adding rollout assignments. Maximum allowable: 128", null);
      int from = 0;
      List limited = assignments.subList(from, 128);
      boolean result = providers.addAll(limited);
      return result;
    }
    boolean result = providers.addAll(assignments);
    return result;
  }
}
