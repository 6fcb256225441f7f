// Stand-in for the device's WebView engine (Chromium, not on a Robolectric device) in the part the
// program uses: loading a page tells the WebViewClient, as the engine does. An http(s) page is
// fetched from its server: the client hears onPageStarted, then onPageCommitVisible and
// onPageFinished, or onReceivedError when the page can't be had. Scripts are not run (the last one
// is kept, as Robolectric's ShadowWebView keeps it). Other URLs (about:blank) only load.
package engine;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

@Implements(WebView.class)
public class ShadowLoadingWebView extends ShadowWebView {
    @RealObject private WebView realView;

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) return;
        WebViewClient client = getWebViewClient();
        if (client == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            client.onPageStarted(realView, url, null);
            String problem = fetch(url);
            if (problem == null) {
                client.onPageCommitVisible(realView, url);
                client.onPageFinished(realView, url);
            } else {
                client.onReceivedError(realView, request(url), error(problem));
            }
        });
    }

    /** Null when the page came, else what went wrong. */
    private static String fetch(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            int status = c.getResponseCode();
            c.disconnect();
            return status < 400 ? null : "HTTP " + status;
        } catch (java.io.IOException e) {
            return e.toString();
        }
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    private static WebResourceError error(String description) {
        return new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
            public CharSequence getDescription() { return description; }
        };
    }
}
