/*
 * Implements many unrelated orderings in one Comparator: kind, fixed at construction, picks one of
 * cases 0 to 27, and any other value falls to the default, which orders map entries by String key.
 * Each case casts both arguments to the type it expects, so a comparator must only be used on
 * elements of its case's type or the cast throws ClassCastException. INSTANCE is preset to kind
 * 23. Most cases sort ascending; cases 9 and 14 return the opposite sign and case 22 swaps its
 * arguments.
 */
package unnamed;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.Scope;
import com.transsion.athena.data.AppIdData;

import java.io.File;
import java.util.Comparator;
import java.util.Map;

public final class SortComparator implements Comparator {
    public static final SortComparator INSTANCE = new SortComparator(23);
    public final int kind;

    public SortComparator(int i) {
        kind = i;
    }

    @Override
    public final int compare(Object o, Object o1) {
        int kind = this.kind;
        int otherPriority = 3;
        // result starts at -1, meaning the first argument sorts first; several cases return it
        // unchanged for that outcome.
        int result = -1;
        String missing = null;
        switch (kind) {
            case 0:
                {
                    PrefetchTask first = (PrefetchTask) o;
                    PrefetchTask second = (PrefetchTask) o1;
                    RecyclerView view = first.view;
                    // Case 0: a task with a view sorts before one without; with equal view
                    // presence, immediate tasks come first, then higher velocity, then smaller
                    // distance. Example: velocities 5 and 3 give 3 - 5 = -2, so the faster first
                    // task sorts first.
                    if ((view == null ? 1 : 0) != (second.view == null ? 1 : 0)) {
                        if (view != null) {
                            return result;
                        }
                    } else {
                        boolean immediate = first.immediate;
                        if (immediate == second.immediate) {
                            result = second.velocity - first.velocity;
                            if (result != 0) {
                                return result;
                            }
                            result = first.distance - second.distance;
                            if (result != 0) {
                                return result;
                            }
                            return 0;
                        }
                        if (immediate) {
                            return result;
                        }
                    }
                    // Reached when the first task lacks a view the second has, or is not immediate
                    // while the second is.
                    return 1;
                }
            case 1:
                {
                    Map.Entry entry = (Map.Entry) o;
                    Map.Entry entry1 = (Map.Entry) o1;
                    // Keys are cast to String and dereferenced, so a null key throws
                    // NullPointerException.
                    return ((String) entry.getKey()).compareTo((String) entry1.getKey());
                }
            case 2:
                return ((Comparable) o).compareTo((Comparable) o1);
            case 3:
                {
                    ProviderCandidate first = (ProviderCandidate) o;
                    ProviderCandidate second = (ProviderCandidate) o1;
                    ((DefaultProviderCandidate) first).getClass();
                    ClassLoader classLoader = DefaultProviderCandidate.class.getClassLoader();
                    int priority = 3;
                    // candidates that can see the Android framework rank higher
                    try {
                        // Passing false loads the class without initializing it; a failure to find
                        // it keeps priority at 3 and success sets 8, so the result is -5, 0 or 5.
                        Class.forName("android.app.Application", false, classLoader);
                        priority = 8;
                    } catch (Exception e) {}
                    ((DefaultProviderCandidate) second).getClass();
                    ClassLoader classLoader1 = DefaultProviderCandidate.class.getClassLoader();
                    try {
                        Class.forName("android.app.Application", false, classLoader1);
                        otherPriority = 8;
                    } catch (Exception e) {}
                    return priority - otherPriority;
                }
            case 4:
                {
                    IndexedItem first = (IndexedItem) o;
                    IndexedItem second = (IndexedItem) o1;
                    // Ascending by index using plain int subtraction.
                    return first.index - second.index;
                }
            case 5:
                // Kinds 5 and 6 are identical, ordering Integer keys through
                // Comparisons.compareNullable.
                return Comparisons.compareNullable((Integer) ((Map.Entry) o).getKey(), (Integer) ((Map.Entry) o1).getKey());
            case 6:
                return Comparisons.compareNullable((Integer) ((Map.Entry) o).getKey(), (Integer) ((Map.Entry) o1).getKey());
            case 7:
                return Comparisons.compareNullable(((KeyedEntry) o).key, ((KeyedEntry) o1).key);
            case 8:
                return Comparisons.compareNullable(((KeyedValue) o).key, ((KeyedValue) o1).key);
            case 9:
                {
                    WeightedItem first = (WeightedItem) o;
                    WeightedItem second = (WeightedItem) o1;
                    // Descending by weight: weights 2 and 5 give 1, so the lighter first item
                    // sorts after the heavier one; equal weights give 0.
                    if (first.weight() <= second.weight()) {
                        if (first.weight() < second.weight()) {
                            result = 1;
                        } else {
                            result = 0;
                        }
                    }
                    return result;
                }
            case 10:
                return Comparisons.compareNullable((String) ((Map.Entry) o).getKey(), (String) ((Map.Entry) o1).getKey());
            case 11:
                {
                    File file = (File) o;
                    File file1 = (File) o1;
                    // Ascending by modification time: an older first file keeps result -1, equal
                    // times give 0, a newer first file gives 1.
                    if (file.lastModified() >= file1.lastModified()) {
                        if (file.lastModified() == file1.lastModified()) {
                            result = 0;
                        } else {
                            result = 1;
                        }
                    }
                    return result;
                }
            case 12:
                {
                    File file = (File) o;
                    File file1 = (File) o1;
                    // Case-sensitive comparison of file names via String.compareTo.
                    return file.getName().compareTo(file1.getName());
                }
            case 13:
                return Comparisons.compareNullable(((ads_mobile_sdk.c6) o).p(), ((ads_mobile_sdk.c6) o1).p());
            case 14:
                {
                    RankedItem first = (RankedItem) o;
                    // Descending by rank: ranks 2 and 7 give 7 - 2 = 5, so the lower-ranked first
                    // item sorts after.
                    return ((RankedItem) o1).rank - first.rank;
                }
            case 15:
                {
                    AppIdData data = (AppIdData) o;
                    AppIdData data1 = (AppIdData) o1;
                    // Items whose f is non-empty sort before those whose f is null or empty; two
                    // items on the same side compare equal.
                    if (TextUtils.isEmpty(data.f) == TextUtils.isEmpty(data1.f)) {
                        result = 0;
                    } else if (TextUtils.isEmpty(data.f)) {
                        result = 1;
                    }
                    return result;
                }
            case 16:
                // Booleans are compared through their text forms "true" and "false", not as
                // booleans.
                return Comparisons.compareNullable(String.valueOf(((Boolean) o).booleanValue()),
                        String.valueOf(((Boolean) o1).booleanValue()));
            case 17:
                // Kinds 17 to 19 are identical: each element's toString is compared, with a null
                // element passed as null.
                return Comparisons.compareNullable(o != null ? o.toString() : null, o1 != null ? o1.toString() : missing);
            case 18:
                return Comparisons.compareNullable(o != null ? o.toString() : null, o1 != null ? o1.toString() : missing);
            case 19:
                return Comparisons.compareNullable(o != null ? o.toString() : null, o1 != null ? o1.toString() : missing);
            case 20:
                // String.valueOf turns a null key into the text "null", so this case never passes
                // null keys on.
                return Comparisons.compareNullable(String.valueOf(((Map.Entry) o).getKey()), String.valueOf(((Map.Entry) o1).getKey()));
            case 21:
                return Comparisons.compareNullable((String) ((Map.Entry) o).getKey(), (String) ((Map.Entry) o1).getKey());
            case 22:
                // Arguments are swapped, o1 before o, which reverses the order compareNullable
                // would give.
                return Comparisons.compareNullable(((ads_mobile_sdk.ck2) o1).a.a.e(), ((ads_mobile_sdk.ck2) o).a.a.e());
            case 23:
                {
                    Scope scope = (Scope) o1;
                    // Kinds 23 and 24 give the same ascending order on each Scope's g.
                    return ((Scope) o).g.compareTo(scope.g);
                }
            case 24:
                {
                    Scope scope = (Scope) o;
                    Scope scope1 = (Scope) o1;
                    return scope.g.compareTo(scope1.g);
                }
            case 25:
                {
                    // Case 25: values of different types are ordered by TypeOrder.compare on their
                    // type codes; same-type values use natural order, with TypeOrder.ordinal
                    // choosing Boolean, String, Long or Double for 0 to 3, and throw null raising
                    // NullPointerException for any other ordinal.
                    int firstType = ValueTypes.typeOf(o);
                    int secondType = ValueTypes.typeOf(o1);
                    int compareTo;
                    if (firstType == secondType) {
                        int order = TypeOrder.ordinal(firstType);
                        if (order != 0) {
                            if (order != 1) {
                                if (order != 2) {
                                    if (order != 3) {
                                        throw null;
                                    }
                                    compareTo = ((Double) o).compareTo((Double) o1);
                                } else {
                                    compareTo = ((Long) o).compareTo((Long) o1);
                                }
                            } else {
                                compareTo = ((String) o).compareTo((String) o1);
                            }
                        } else {
                            compareTo = ((Boolean) o).compareTo((Boolean) o1);
                        }
                    } else {
                        compareTo = TypeOrder.compare(firstType, secondType);
                    }
                    return compareTo;
                }
            case 26:
                return ((String) ((Map.Entry) o).getKey()).compareTo((String) ((Map.Entry) o1).getKey());
            case 27:
                {
                    // Same as case 25, but the type codes come from ValueTypes.storedTypeOf.
                    int firstType = ValueTypes.storedTypeOf(o);
                    int secondType = ValueTypes.storedTypeOf(o1);
                    int compareTo;
                    if (firstType == secondType) {
                        int order = TypeOrder.ordinal(firstType);
                        if (order != 0) {
                            if (order != 1) {
                                if (order != 2) {
                                    if (order != 3) {
                                        throw null;
                                    }
                                    compareTo = ((Double) o).compareTo((Double) o1);
                                } else {
                                    compareTo = ((Long) o).compareTo((Long) o1);
                                }
                            } else {
                                compareTo = ((String) o).compareTo((String) o1);
                            }
                        } else {
                            compareTo = ((Boolean) o).compareTo((Boolean) o1);
                        }
                    } else {
                        compareTo = TypeOrder.compare(firstType, secondType);
                    }
                    return compareTo;
                }
            default:
                // Matches cases 1 and 26: map entries by String key.
                return ((String) ((Map.Entry) o).getKey()).compareTo((String) ((Map.Entry) o1).getKey());
        }
    }
}
