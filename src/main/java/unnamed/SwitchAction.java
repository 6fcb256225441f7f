/*
 * A ToggleCallback whose kind decides what enabling and disabling do to target. Kind 0 marks a
 * ChildEntry active or inactive through its host's dispatcher, and kind 1 resumes or pauses a
 * Session. Any other kind flips a Controller's toggle. target must have the type its kind expects,
 * or the cast throws ClassCastException.
 */
package unnamed;

public final class SwitchAction extends ToggleCallback {
    
    public final int kind;
    public final ToggleTarget target;
    
    public SwitchAction(ToggleTarget target, int kind) {
        super(2);
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void onEnable() {
        switch(this.kind) {
            case 0: {
                // The entry's parent context must be a ScreenHost, whose manager's dispatcher
                // records the entry as active.
                ChildEntry entry = (ChildEntry) target;
                ((ScreenHost) entry.parent.context).manager.dispatcher.setEntryActive(entry, true);
                break;
            }
            case 1: {
                ((Session) this.target).resume();
                break;
            }
            default: {
                ((Controller) this.target).toggle.setEnabled(true);
                break;
            }
        }
    }
    
    @Override
    public final void onDisable() {
        switch(this.kind) {
            case 0: {
                ChildEntry entry = (ChildEntry) target;
                ((ScreenHost) entry.parent.context).manager.dispatcher.setEntryActive(entry, false);
                break;
            }
            case 1: {
                Session session = (Session) target;
                // Pausing is skipped once the session's closed flag is set. Enabling resumes
                // without that check.
                if(!session.closed.get()) {
                    session.pause();
                }
                break;
            }
            default: {
                ((Controller) this.target).toggle.setEnabled(false);
                break;
            }
        }
    }
}
