/*
 * One attach-state listener whose integer type decides how it reacts to its target view. Type 0
 * handles a CascadingPopup and type 2 handles a SinglePopup: both ignore attach, and on detach
 * they remove the popup's global layout listener. Type 1 registers a FrameDrawListener on first
 * attach. Any other type forwards attach and detach to onVideoViewAttached and onVideoViewDetached
 * on its target. Every branch except the default attach path unregisters this listener once it has
 * run.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final int type;
    public final Object target;

    public AttachStateListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    private final void attachedNoOp(View view) {}

    private final void detachedNoOp(View view) {}

    @Override
    public final void onViewAttachedToWindow(View view) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                return;
            case 1:
                // The draw listener is added once, on first attach, and the listener then
                // unregisters itself, so later attaches do nothing.
                view.getViewTreeObserver().addOnDrawListener((FrameDrawListener) obj);
                view.removeOnAttachStateChangeListener(this);
                return;
            case 2:
                return;
            default:
                // The default path does not unregister, so it keeps reporting attaches until the
                // view is detached.
                com.smaato.sdk.video.ad.a owner = (com.smaato.sdk.video.ad.a) obj;
                owner.a.onVideoViewAttached(owner.c, owner.d.skipInterval());
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                CascadingPopup cascadingPopup = (CascadingPopup) obj;
                ViewTreeObserver viewTreeObserver = cascadingPopup.treeObserver;
                if (viewTreeObserver != null) {
                    // A ViewTreeObserver that is no longer alive throws when listeners are removed
                    // from it, so the view's current observer replaces it first.
                    if (!viewTreeObserver.isAlive()) {
                        cascadingPopup.treeObserver = view.getViewTreeObserver();
                    }
                    cascadingPopup.treeObserver.removeGlobalOnLayoutListener(cascadingPopup.globalLayoutListener);
                }
                // Unregistering after the detach means a popup view that is attached again later
                // does not reach this branch.
                view.removeOnAttachStateChangeListener(this);
                return;
            case 1:
                view.removeOnAttachStateChangeListener(this);
                return;
            case 2:
                SinglePopup singlePopup = (SinglePopup) obj;
                ViewTreeObserver viewTreeObserver2 = singlePopup.treeObserver;
                if (viewTreeObserver2 != null) {
                    if (!viewTreeObserver2.isAlive()) {
                        singlePopup.treeObserver = view.getViewTreeObserver();
                    }
                    singlePopup.treeObserver.removeGlobalOnLayoutListener(singlePopup.globalLayoutListener);
                }
                view.removeOnAttachStateChangeListener(this);
                return;
            default:
                view.removeOnAttachStateChangeListener(this);
                ((com.smaato.sdk.video.ad.a) obj).a.onVideoViewDetached();
                return;
        }
    }
}
