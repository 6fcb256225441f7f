/*
 * Forwards browser model events to a BrowserController, driving its browser view's navigation
 * buttons, progress indicator, hostname and security display, and routing some URLs away through
 * its link resolver. Every callback that touches the view first reads owner.browserView and
 * returns if it is null, so events that arrive while no view is attached are dropped. The URL
 * check asks the link resolver for an Either and hands whichever side is present to a
 * BrowserLinkHandler variant.
 */
package unnamed;

import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.smaato.sdk.core.browser.BrowserModel$Callback;
import com.smaato.sdk.core.browser.BrowserView;
import com.smaato.sdk.core.network.UrlCreator;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.Objects;

public final class BrowserCallbackAdapter implements BrowserModel$Callback {
    /**
     * Shared controller whose browserView, linkResolver and urlCreator are read on every callback,
     * so later changes to them are seen here.
     */
    public final BrowserController owner;

    public BrowserCallbackAdapter(BrowserController logicInstance) {
        this.owner = logicInstance;
    }

    @Override
    public final void onPageNavigationStackChanged(boolean z, boolean z2) {
        BrowserController ss = this.owner;
        BrowserView browserView = ss.browserView;
        // Without an attached view the back/forward state is simply discarded, not stored for
        // later.
        if (browserView == null) return;
        browserView.setPageNavigationBackEnabled(z);
        ss.browserView.setPageNavigationForwardEnabled(z2);
    }

    @Override
    public final void onRenderProcessGone() {
        // The IndexedConsumer runs only when a view is attached.
        Objects.onNotNull(this.owner.browserView, new IndexedConsumer(4));
    }

    @Override
    public final void onHttpError(WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
    }

    @Override
    public final void onGeneralError(int i, String str, String str2) {
    }

    @Override
    public final void onProgressChanged(int i) {
        BrowserController ss = this.owner;
        BrowserView browserView = ss.browserView;
        if (browserView == null) return;
        // Exactly 100 hides the indicator; any other value updates it and then shows it, e.g. 40
        // sets the indicator to 40 before showing it.
        if (i == 100) {
            browserView.hideProgressIndicator();
        } else {
            browserView.updateProgressIndicator(i);
            ss.browserView.showProgressIndicator();
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(String str) {
        BrowserController ss = this.owner;
        Either<Intent, String> findExternalAppForUrl = ss.linkResolver.findExternalAppForUrl(str);
        // A null result from the resolver reports the URL as not handled here.
        if (findExternalAppForUrl == null) {
            return false;
        }
        // Variant 0 receives the Intent side and variant 1 the String side, each only when
        // non-null; true is returned once the resolver gave any Either.
        Objects.onNotNull(findExternalAppForUrl.left(), new BrowserLinkHandler(this, 0));
        Objects.onNotNull(findExternalAppForUrl.right(), new BrowserLinkHandler(this, 1));
        return true;
    }

    @Override
    public final void onUrlLoadingStarted(String str) {
        BrowserController ss = this.owner;
        UrlCreator urlCreator = ss.urlCreator;
        if (ss.browserView == null) {
            return;
        }
        String extractHostname = urlCreator.extractHostname(str);
        ss.browserView.showHostname(extractHostname);
        // The scheme is extracted from the same URL and judged by urlCreator, so the hostname and
        // the secure flag always describe one URL.
        boolean isSecureScheme = urlCreator.isSecureScheme(urlCreator.extractScheme(str));
        ss.browserView.showConnectionSecure(isSecureScheme);
    }
}
