/*
 * Shows and hides the soft keyboard for a View through its WindowInsetsController, and uses the
 * superclass behaviour when view is null or has no controller. Hiding also asks InputMethodManager
 * to hide input for the view's window if the listener's flag is still false right after the
 * listener is registered.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ImeVisibilityController extends SoftKeyboardController {
	public View view;

	public ImeVisibilityController(Object hostView) {
		super(hostView);
	}

	@Override
	public void hideIme() {
		WindowInsetsController insetsController;
		View view = this.view;
		if (view != null) {
			insetsController = view.getWindowInsetsController();
		} else {
			insetsController = null;
		}
		if (insetsController != null) {
			// The listener is added before the flag check and removed right after it, so it stays
			// attached only while the flag is read; the IME inset is hidden after that.
			AtomicBoolean atomicBoolean = new AtomicBoolean(false);
			ControllableInsetsListener insetsListener = new ControllableInsetsListener(atomicBoolean);
			insetsController.addOnControllableInsetsChangedListener(insetsListener);
			if (!atomicBoolean.get() && view != null) {
				((InputMethodManager) view.getContext().getSystemService("input_method"))
						.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			insetsController.removeOnControllableInsetsChangedListener(insetsListener);
			insetsController.hide(WindowInsets.Type.ime());
			return;
		}
		super.hideIme();
	}

	@Override
	public void showIme() {
		WindowInsetsController insetsController;
		View view = this.view;
		// Below API 33, isActive is queried and its result is not used; super.showIme runs whether
		// or not the controller path was taken.
		if (view != null && Build.VERSION.SDK_INT < 33) {
			((InputMethodManager) view.getContext().getSystemService("input_method")).isActive();
		}
		if (view != null) {
			insetsController = view.getWindowInsetsController();
		} else {
			insetsController = null;
		}
		if (insetsController != null) {
			insetsController.show(WindowInsets.Type.ime());
		}
		super.showIme();
	}
}
