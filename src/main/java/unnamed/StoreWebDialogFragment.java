/*
 * Full-screen dialog that shows the store URL in a WebView, with a loading text view shown in its
 * place and a close button. onCreate reads store_url, jwt_token and api_key from the arguments,
 * and onCreateView builds the view and loads the URL. onStart makes the window transparent and
 * full-size, and portrait is reapplied in onStart, onResume and, while portraitLocked is true, on
 * configuration changes. onDismiss tells the PlaySuper owner reached through sessionRef that the
 * store closed. onDestroyView tears down the WebView.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import np.com.jalteren.playsuper.PlaySuper;
import np.com.jalteren.playsuper.PlaySuperWebViewClient;

public class StoreWebDialogFragment extends DialogFragment {
    private static final String TAG = "PlaySuperDialogFragment";
    public WebView webView;
    public TextView loadingView;
    public String storeUrl;
    public String apiKey;
    public PlayerHolder sessionRef;
    public String jwtToken;
    public boolean portraitLocked = false;

    /**
     * Backslashes are escaped first, so the backslashes added for quotes and newlines are not
     * doubled again; e.g. a'b becomes a\'b, and null becomes an empty string.
     */
    public static String escapeJs(String str) {
        if (str == null) {
            return "";
        }
        return str.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    public final void lockToPortrait() {
        if (getActivity() != null) {
            int requestedOrientation = getActivity().getRequestedOrientation();
            // 1 is SCREEN_ORIENTATION_PORTRAIT; when it is already set, nothing is logged or
            // changed.
            if (requestedOrientation == 1) {
                return;
            }
            Log.d(TAG, "lockToPortrait: overriding orientation " + requestedOrientation);
            getActivity().setRequestedOrientation(1);
        }
    }

    public final void toggleLoading(String str) {
        boolean showWebView = false;
        // 0 is View.VISIBLE and 8 is View.GONE: "show" shows the loading view and hides the
        // WebView, and any other string does the reverse. str must be non-null.
        this.loadingView.setVisibility(str.equals("show") ? 0 : 8);
        WebView webView = this.webView;
        if (!str.equals("show")) {
            showWebView = true;
        }
        webView.setVisibility(showWebView ? 0 : 8);
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        Log.d(TAG, "onCancel: ");
    }

    @Override // android.content.ComponentCallbacks
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Log.d(TAG, "onConfigurationChanged: " + configuration);
        if (this.portraitLocked) {
            lockToPortrait();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 0 is DialogFragment.STYLE_NORMAL, paired with a theme resource id.
        setStyle(0, 2131951629);
        // Without arguments, the three fields stay null.
        if (getArguments() != null) {
            this.storeUrl = getArguments().getString("store_url");
            this.jwtToken = getArguments().getString("jwt_token");
            this.apiKey = getArguments().getString("api_key");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(2131493027, viewGroup, false);
        ImageButton imageButton = (ImageButton) view.findViewById(2131296423);
        this.webView = (WebView) view.findViewById(R.id.openPaymentButton);
        this.loadingView = (TextView) view.findViewById(2131296941);
        // Back and outside touches do not close the dialog; the close button and KeyHandler handle
        // that instead.
        setCancelable(false);
        imageButton.setOnClickListener(new ClickHandler(this));
        // Set here and cleared in onDismiss, so configuration changes re-lock portrait only while
        // the dialog is up.
        this.portraitLocked = true;
        WebSettings settings = this.webView.getSettings();
        // JavaScript and DOM storage are enabled for the page; overview mode with a wide viewport
        // fits the page to the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        this.webView.setWebChromeClient(new WebChromeClient());
        this.webView.setWebViewClient(new PlaySuperWebViewClient(this));
        Log.d(TAG, "onCreateView: load url " + this.storeUrl);
        this.webView.loadUrl(this.storeUrl);
        if (getDialog() != null) {
            getDialog().setOnKeyListener(new KeyHandler(this));
        }
        return view;
    }

    @Override
    public final void onDestroyView() {
        WebView webView = this.webView;
        if (webView != null) {
            // The page is blanked and stopped before destroy, and nulling the field makes a
            // repeated call skip this block.
            webView.loadUrl("about:blank");
            this.webView.stopLoading();
            this.webView.setWebChromeClient(null);
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroyView();
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        Log.d(TAG, "onDismiss: ");
        PlayerHolder playerHolder = this.sessionRef;
        // With no sessionRef, only portraitLocked is cleared.
        if (playerHolder != null) {
            PlaySuper.resetStoreShowing((PlaySuper) playerHolder.owner);
            PlaySuper.setWebViewLoaded((PlaySuper) playerHolder.owner, false);
            SessionFlags.storeShowing = false;
            // 6 is SCREEN_ORIENTATION_SENSOR_LANDSCAPE, restored on the host activity once the
            // store closes.
            PlaySuper.getHostActivity((PlaySuper) playerHolder.owner).setRequestedOrientation(6);
            PlaySuper.stopPolling((PlaySuper) playerHolder.owner);
            // fetchGems runs on a new thread, off the thread handling the dismiss.
            new Thread(() -> PlaySuper.fetchGems((PlaySuper) playerHolder.owner)).start();
            ((PlaySuper) playerHolder.owner).emitSignal(PlaySuper.getStoreClosedSignal().getName());
        }
        this.portraitLocked = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        lockToPortrait();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // -1 is MATCH_PARENT for both width and height, and ColorDrawable(0) is fully
            // transparent.
            getDialog().getWindow().setLayout(-1, -1);
        }
        lockToPortrait();
    }
}
