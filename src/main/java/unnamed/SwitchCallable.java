/*
 * Runs one of fourteen fixed actions chosen by a case number set at construction, casting the
 * stored target to the type that case needs and returning the result.
 */
package unnamed;

import com.inmobi.media.V2;
import com.unity3d.ads.adplayer.WebViewAdPlayer;
import com.unity3d.ads.core.data.datasource.UniversalRequestDataStoreProvider;
import com.unity3d.services.ads.offerwall.OfferwallEvent;

import io.jalteren.singularmmp.godot.SingularGodot;

import java.util.ArrayList;

public final class SwitchCallable implements Invocable {
    public final int switchingField;
    public final Object target;

    public SwitchCallable(Object obj, int i) {
        this.switchingField = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // Any number other than 0 to 12, negative ones included, goes to the default branch; a
        // target of the wrong type throws ClassCastException.
        switch (this.switchingField) {
            case 0:
                // Case 0 needs an ArrayList whose first element is a ValueProvider; an empty list
                // throws IndexOutOfBoundsException.
                return ((ValueProvider) ((ArrayList) this.target).get(0)).provide();
            case 1:
                return SingularGodot.createLazyValue((SingularGodot) this.target);
            case 2:
                return UniversalRequestDataStoreProvider.a((UniversalRequestDataStoreProvider) this.target);
            case 3:
                return V2.a((V2) this.target);
            case 4:
                return WebViewAdPlayer.e((OfferwallEvent) this.target);
            case 5:
                // The action here yields no value, so NoResult.INSTANCE is returned instead.
                Actions.perform((ActionTarget) this.target);
                return NoResult.INSTANCE;
            case 6:
                return com.inmobi.media.bc.a((com.inmobi.media.bc) this.target);
            case 7:
                return com.inmobi.media.fe.a((com.inmobi.media.fe) this.target);
            case 8:
                return com.inmobi.media.gq.a((com.inmobi.media.gq) this.target);
            case 9:
                return com.inmobi.media.ib.d((com.inmobi.media.ib) this.target);
            case 10:
                return com.inmobi.media.kp.a((com.inmobi.media.kp) this.target);
            case 11:
                return com.inmobi.media.t2.e((com.inmobi.media.t2) this.target);
            case 12:
                return com.inmobi.media.w6.a((com.inmobi.media.w6) this.target);
            default:
                return com.inmobi.media.xi.b((com.inmobi.media.wi) this.target);
        }
    }
}
