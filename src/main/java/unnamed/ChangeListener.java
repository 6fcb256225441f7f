/*
 * Callback interface whose single method receives an Object when notified.
 */
package unnamed;

public interface ChangeListener {
    void onChanged(Object obj);
}
