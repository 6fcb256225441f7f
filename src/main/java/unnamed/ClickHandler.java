package unnamed;

import android.view.View;

/**
 * The store dialog's close button: dismisses the dialog.
 */
public final class ClickHandler implements View.OnClickListener {
    public final StoreWebDialogFragment fragment;

    public ClickHandler(StoreWebDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.dismissAllowingStateLoss();
    }
}
