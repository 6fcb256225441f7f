/*
 * Reports a web error, with its code, message and failing URL, to the callback passed to accept.
 * kind 0 routes through BaseWebViewClient.d, and any other value calls onGeneralError.
 */
package unnamed;

import com.smaato.sdk.core.browser.BrowserModel$Callback;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.BaseWebViewClient;

public final class GeneralErrorConsumer implements Consumer {
    public final int kind;
    public final int errorCode;
    public final String message;
    public final String failingUrl;

    /**
     * The first argument is errorCode and the second is kind, the reverse of the field order.
     */
    public GeneralErrorConsumer(int errorCode, int kind, String message, String failingUrl) {
        this.kind = kind;
        this.errorCode = errorCode;
        this.message = message;
        this.failingUrl = failingUrl;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object callback) {
        int kind = this.kind;
        // The callback must be of the type that kind selects, or the cast throws
        // ClassCastException.
        switch (kind) {
            case 0:
                BaseWebViewClient.d(this.errorCode, this.message, this.failingUrl, (BaseWebViewClient.WebViewClientCallback) callback);
                return;
            default:
                ((BrowserModel$Callback) callback).onGeneralError(this.errorCode, this.message, this.failingUrl);
                return;
        }
    }
}
