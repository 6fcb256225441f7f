/*
 * Dispatches one callback value by a kind code fixed at construction. Kind 0 forwards the value as
 * a LayoutInfo to a relay, and any other kind passes target and value to a static helper.
 */
package unnamed;

public final class ActionConsumer implements LayoutInfoListener {

    public final int kind;
    public final Object target;

    public ActionConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
         switch(this.kind) {
            case 0:
                LayoutInfoReceiver receiver = (LayoutInfoRelay) this.target;
                LayoutInfo info = (LayoutInfo) obj;
                // getClass() throws NullPointerException on a null value before the receiver sees
                // it.
                info.getClass();
                receiver.receive(info);
                break;
            default:
                com.applovin.impl.sdk.ad.a.e1((com.applovin.impl.sdk.ad.a) this.target, (com.applovin.impl.m5) obj);
         }
    }

}
