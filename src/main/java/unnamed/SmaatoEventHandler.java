/*
 * Declares an async event handler taking an int, a string and continuation.
 */
package unnamed;

public interface SmaatoEventHandler {
    Object handleEvent(int i, String str, kh0 continuation);

    boolean isActive();
}
