package unnamed;

/**
 * Interface implemented by popups.
 */
public interface Popup {

    boolean isShowing();
    void dismiss();
    PopupContent getContentView();
    void show();


}
