/*
 * Wraps an ad object and a HandleInvocationsFromAdViewer so that one of its static handlers can be
 * run later through the Invocable interface. The selector is fixed at construction and decides
 * which handler invoke() calls, and every handler receives the same pair of arguments.
 */
package unnamed;

import com.unity3d.ads.core.data.model.AdObject;
import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer;

public final class InvocationTask implements Invocable {

    public final int selector;
    public final AdObject adObject;
    public final HandleInvocationsFromAdViewer viewer;

    public InvocationTask(
            AdObject adObject,
            HandleInvocationsFromAdViewer viewer) {
        // The two-argument constructor always uses selector 14, so invoke() on such a task runs
        // the e handler.
        this.selector = 14;
        this.adObject = adObject;
        this.viewer = viewer;
    }

    public InvocationTask(
            HandleInvocationsFromAdViewer viewer,
            AdObject adObject,
            int selector) {
        // Here the caller picks the selector; arguments arrive viewer first, but invoke() still
        // passes the ad object first.
        this.selector = selector;
        this.viewer = viewer;
        this.adObject = adObject;
    }

    // Dispatches to the viewer handler chosen by the selector.
    @Override
    public Object invoke() {
        // Selectors 0 to 14 each map to one handler; any other value, such as -1 or 15, falls
        // through to A rather than failing.
        switch (selector) {
            case 0:
                return HandleInvocationsFromAdViewer.g(adObject, viewer);
            case 1:
                return HandleInvocationsFromAdViewer.O(adObject, viewer);
            case 2:
                return HandleInvocationsFromAdViewer.l(adObject, viewer);
            case 3:
                return HandleInvocationsFromAdViewer.m(adObject, viewer);
            case 4:
                return HandleInvocationsFromAdViewer.G(adObject, viewer);
            case 5:
                return HandleInvocationsFromAdViewer.t(adObject, viewer);
            case 6:
                return HandleInvocationsFromAdViewer.d(adObject, viewer);
            case 7:
                return HandleInvocationsFromAdViewer.j(adObject, viewer);
            case 8:
                return HandleInvocationsFromAdViewer.p(adObject, viewer);
            case 9:
                return HandleInvocationsFromAdViewer.W(adObject, viewer);
            case 10:
                return HandleInvocationsFromAdViewer.M(adObject, viewer);
            case 11:
                return HandleInvocationsFromAdViewer.a(adObject, viewer);
            case 12:
                return HandleInvocationsFromAdViewer.L(adObject, viewer);
            case 13:
                return HandleInvocationsFromAdViewer.D(adObject, viewer);
            case 14:
                return HandleInvocationsFromAdViewer.e(adObject, viewer);
            default:
                return HandleInvocationsFromAdViewer.A(adObject, viewer);
        }
    }
}
