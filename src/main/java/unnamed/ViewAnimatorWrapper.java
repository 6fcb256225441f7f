/*
 * Forwards alpha, translationY, duration, listener and cancel calls to a View's property animator.
 * The View is held only weakly, so each call does nothing once the View has been collected.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewAnimatorWrapper {
    /**
     * Weak, so this wrapper does not keep the View alive.
     */
    public final WeakReference<View> viewRef;

    public ViewAnimatorWrapper(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public final void setAlpha(float value) {
        View view = this.viewRef.get();
        if (view != null) {
            view.animate().alpha(value);
        }
    }

    public final void cancelAnimation() {
        View view = this.viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    public final void setDuration2(long duration) {
        View view = this.viewRef.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }
    }

    public final void setListener2(ViewAnimationCallback listener) {
        View view = this.viewRef.get();
        if (view != null) {
            if (listener != null) {
                // Wraps the callback and the view in an IndexedAnimatorListener; passing null
                // clears any listener set before.
                view.animate().setListener(new IndexedAnimatorListener(2, listener, view));
            } else {
                view.animate().setListener(null);
            }
        }
    }

    public final void setTranslationY(float value) {
        View view = this.viewRef.get();
        if (view != null) {
            view.animate().translationY(value);
        }
    }
}
