/*
 * Array helpers: a shared empty String array, a UTF-8 charset constant, and an intersection of two
 * arrays that keeps arr1's order.
 */
package unnamed;

import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.util.ArrayList;

public abstract class ArrayUtils {
    public static final String EMPTY_STRINGS[] = new String[0];
    public static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * For each arr1 element, scans arr2 and keeps the first equal element, so duplicates in arr1
     * repeat: {a,b,a} with {a} gives {a,a}. Elements of arr1 must be non-null because equals is
     * called on them, and the result array's runtime type is String[].
     */
    public static Object[] intersect(Object[] arr1, Object[] arr2) {
        ArrayList list = new ArrayList();
        for (Object i : arr1) {
            for (Object j : arr2) {
                if (i.equals(j)) {
                    list.add(j);
                    break;
                }
            }
        }
        return list.toArray((Object[]) Array.newInstance(String.class, list.size()));
    }
}
