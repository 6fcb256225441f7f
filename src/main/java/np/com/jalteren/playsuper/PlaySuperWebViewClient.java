/*
 * Drives a store page shown in a dialog's WebView. Every page start shows the dialog's loading
 * indicator, and commit, finish and load errors hide it. Before a page from the store's own
 * scheme, host and port loads, the dialog's API key and JWT are written into that page's
 * localStorage, with the token wrapped in JSON that carries an expiry seven days ahead. The first
 * finished page emits the owning PlaySuper's loaded signal once, and link clicks stay in the
 * WebView for http(s) but go to other apps otherwise.
 */
package np.com.jalteren.playsuper;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.StoreWebDialogFragment;

public final class PlaySuperWebViewClient extends WebViewClient {

    private static final String TAG = "PlaySuperDialogFragment";

    /**
     * Supplies the WebView, credentials, store URL and session that the callbacks read, and owns
     * the loading indicator they toggle.
     */
    public final StoreWebDialogFragment dialogFragment;

    public PlaySuperWebViewClient( final StoreWebDialogFragment dialogFragment ) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onPageCommitVisible( final WebView view, final String url ) {
        super.onPageCommitVisible( view, url );

        // Hides the indicator as soon as the new page's content becomes visible, which can be
        // before onPageFinished.
        dialogFragment.toggleLoading( "hide" );

    }

    @Override
    public void onPageFinished( WebView view, String url ) {

        Log.d( TAG, "onPageFinished: " );

        super.onPageFinished( view, url );

        dialogFragment.toggleLoading( "hide" );

        // Without a session there is no owner to notify, so only the indicator is hidden.
        if ( dialogFragment.sessionRef != null ) {

            Log.d( TAG, "onPageFinished: PlaySuperWebViewLoaded callback" );

            final PlaySuper playSuper = (PlaySuper) dialogFragment.sessionRef.owner;
            Log.d( playSuper.TAG, "onPlaySuperWebViewLoaded: " );

            // The flag is set right after the emit, so later finished pages skip the emit while
            // the flag stays true.
            if ( !PlaySuper.isWebViewLoaded( playSuper ) ) {
                playSuper.emitSignal( PlaySuper.playSuperWebViewLoaded.getName() );
                PlaySuper.setWebViewLoaded( playSuper, true );
            }

        }
    }

    @Override
    public void onPageStarted( WebView view, String url, Bitmap favicon ) {
        Log.d( TAG, "onPageStarted: " );

        super.onPageStarted( view, url, favicon );
        // A token that is null, empty or the literal text "null" counts as absent. Nothing is
        // injected, and the loader is still shown as on every other path here.
        if ( dialogFragment.jwtToken == null || dialogFragment.jwtToken.equals( "null" ) || dialogFragment.jwtToken.isEmpty() ) {
            Log.w( TAG, "injectAuthToLocalStorage: no accessToken available yet" );
            dialogFragment.toggleLoading( "show" );
            return;
        }
        // The keys go only to pages of the store's own origin, not to a site a link leads to.
        if ( !isStoreOrigin( url ) ) {
            dialogFragment.toggleLoading( "show" );
            return;
        }

        // Seven days is 1000 × 60 × 60 × 24 × 7 = 604,800,000 ms.
        final long EXPIRY_7_DAYS_MS = 1000L * 60 * 60 * 24 * 7;
        // The expiry is an absolute epoch time in milliseconds: a start at 1,000,000,000,000
        // stores 1,000,604,800,000.
        final long expiry = System.currentTimeMillis() + EXPIRY_7_DAYS_MS;
        // The token goes through escapeJs inside the JSON, and the finished JSON goes through
        // escapeJs again below because it sits inside a single-quoted script string.
        final String authTokenJsonString = "{\"value\":\"" + StoreWebDialogFragment.escapeJs( dialogFragment.jwtToken ) + "\",\"expiry\":" + expiry + "}";

        final String js = "try{"
                + "localStorage.setItem('apiKey', '" + StoreWebDialogFragment.escapeJs( dialogFragment.apiKey ) + "');"
                + "localStorage.setItem('authToken', '" + StoreWebDialogFragment.escapeJs( authTokenJsonString ) + "');"
                + "console.log('PlaySuper auth injected', localStorage.getItem('authToken'));"
                + "}catch(e){console.error('inject failed', e);}";
        // The callback discards the script's result, so an injection failure shows only in the
        // page console through the catch.
        dialogFragment.webView.evaluateJavascript( "(function(){" + js + "})()", value -> {
        } );

        dialogFragment.toggleLoading( "show" );

    }

    @Override
    public void onReceivedError( WebView view, WebResourceRequest request, WebResourceError error ) {
        super.onReceivedError( view, request, error );
        dialogFragment.toggleLoading( "hide" );
    }

    private boolean isStoreOrigin( String url ) {
        final Uri page = Uri.parse( url );
        final Uri store = Uri.parse( dialogFragment.storeUrl );
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase( store.getScheme() )
                && page.getHost() != null && page.getHost().equalsIgnoreCase( store.getHost() )
                && page.getPort() == store.getPort();
    }

    private static boolean isWebLink( String url ) {
        return url.startsWith( "http://" ) || url.startsWith( "https://" );
    }

    // Keeps http(s) links in the WebView; intent:// and other schemes are handed to the system.
    @Override
    public boolean shouldOverrideUrlLoading( WebView view, WebResourceRequest request ) {
        Uri uri = request.getUrl();
        String urlString = uri.toString();

        // Returning false lets the WebView load the link itself.
        if ( isWebLink( urlString ) ) {
            return false;
        }

        if ( urlString.startsWith( "intent://" ) ) {
            try {
                Intent intent = Intent.parseUri( urlString, Intent.URI_INTENT_SCHEME );
                if ( intent != null ) {
                    // Adding BROWSABLE and clearing the component and selector leaves the system
                    // to resolve the intent by its remaining fields, not by a class the page
                    // names.
                    intent.addCategory( Intent.CATEGORY_BROWSABLE );
                    intent.setComponent( null );
                    intent.setSelector( null );
                    PackageManager pm = view.getContext().getPackageManager();

                    // The intent is started only when its package is installed and has a launch
                    // activity; getPackage() is null when the URI names no package.
                    if ( intent.getPackage() != null && pm.getLaunchIntentForPackage( intent.getPackage() ) != null ) {
                        view.getContext().startActivity( intent );
                        return true;
                    }

                    // Otherwise an http(s) fallback URL from the URI is opened in the WebView; a
                    // fallback with any other scheme is ignored.
                    String fallbackUrl = intent.getStringExtra( "browser_fallback_url" );
                    if ( fallbackUrl != null && isWebLink( fallbackUrl ) ) {
                        view.loadUrl( fallbackUrl );
                        return true;
                    }
                }
            } catch ( Exception e ) {
                Log.e( "WebView", "Failed to handle intent://", e );
            }
            return true;
        }

        // Any other scheme, such as mailto: or tel:, goes to whatever app handles ACTION_VIEW. If
        // no app does, the exception is logged and the link is still consumed.
        try {
            Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( urlString ) );
            view.getContext().startActivity( intent );
        } catch ( Exception e ) {
            Log.e( "WebView", "Unknown URL scheme: " + urlString, e );
        }
        return true;
    }

}
