/*
 * Plain mutable holder tying an animator to its name, state, window id, owner and view.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.WindowId;

public final class AnimationInfo {

    public Animator animator;

    public String name;

    public AnimationState state;

    public WindowId windowId;

    public AnimationOwner owner;

    public View view;
}
