package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The store dialog is not cancelable; the back key goes back in the web page, and closes the
 * dialog only when the page has nowhere to go back to.
 */
public final class KeyHandler implements DialogInterface.OnKeyListener {
    public final StoreWebDialogFragment fragment;

    public KeyHandler(StoreWebDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        if (fragment.webView != null && fragment.webView.canGoBack()) {
            fragment.webView.goBack();
        } else {
            fragment.dismissAllowingStateLoss();
        }
        return true;
    }
}
