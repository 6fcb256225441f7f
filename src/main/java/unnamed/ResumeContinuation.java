/*
 * Saves the state of a suspended call: invokeSuspend stores the incoming result, sets the sign bit
 * of label, and re-enters the owner's resumeWith with this same continuation.
 */
package unnamed;

public final class ResumeContinuation extends ContinuationImpl {

    public final SuspendOwner owner;
    public MultiRoleHelper buffer;
    public Object result;
    public int label;

    public ResumeContinuation(SuspendOwner stateMachine, ContinuationImpl resumeWith) {
        super(resumeWith);
        this.owner = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i;
        this.result = obj;
        i = this.label;
        this.label = i | Integer.MIN_VALUE;
        return this.owner.resumeWith(this);
    }

}
