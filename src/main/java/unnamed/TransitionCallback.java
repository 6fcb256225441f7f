/*
 * A listener whose kind picks what each callback does to the owning transition. Kind 1 starts the
 * owning set once on prepare and counts down its active children on finish. Kind 2 resumes the
 * owner on finish, and kind 0 handles cancel. A kind without a case in a callback does nothing
 * there. The no-argument constructor sets kind 1 and leaves owner null, so owner must be assigned
 * before a kind 1 callback runs.
 */
package unnamed;

public final class TransitionCallback extends TransitionListener {

    public final int kind;
    public Transition owner;

    public TransitionCallback(Transition transition, int i) {
        super();
        this.kind = i;
        this.owner = transition;
    }

    @Override
    public void onPrepare(Transition transition) {
        switch (this.kind) {
            case 1:
                TransitionSet transitionSet = (TransitionSet) this.owner;
                // The started flag makes repeated onPrepare calls start the set only once, until
                // onFinish clears it when the count reaches zero.
                if (!transitionSet.started) {
                    transitionSet.startTransitions();
                    transitionSet.started = true;
                }
                return;
            default:
                return;
        }

    }

    @Override
    public void onFinish(Transition transition) {
        switch (this.kind) {
            case 1:
                TransitionSet transitionSet = (TransitionSet) this.owner;
                // Example: with activeCount 2, the first finish leaves 1 and the second leaves 0,
                // which clears started and ends the set; every kind 1 finish also detaches this
                // listener from the finished transition.
                int i = transitionSet.activeCount - 1;
                transitionSet.activeCount = i;
                if (i == 0) {
                    transitionSet.started = false;
                    transitionSet.endTransitions();
                }
                transition.removeListener(this);
                return;
            case 2:
                // Resumes the owner, then detaches this listener, so a later finish of the same
                // transition does not resume the owner again.
                this.owner.resume();
                transition.removeListener(this);
                return;
            default:
                return;
        }

    }

    @Override
    public void onCancel(Transition transition) {
        switch (this.kind) {
            case 0:
                TransitionSet transitionSet = (TransitionSet) this.owner;
                // The cancelled transition is removed from the set's listeners first; the STARTING
                // and ENDING dispatches follow only while the set is not finished, with ended set
                // between them.
                transitionSet.listeners.remove(transition);
                if (!transitionSet.isFinished()) {
                    transitionSet.dispatch(transitionSet, StatePropertyHost.STARTING, false);
                    transitionSet.ended = true;
                    transitionSet.dispatch(transitionSet, StatePropertyHost.ENDING, false);
                }
                return;
            default:
                return;
        }

    }

    public TransitionCallback() {
        super();
        this.kind = 1;
    }

}
