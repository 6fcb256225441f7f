/*
 * Handles the result of the gems wallet HTTP call. It reads the response body as text and passes
 * any non-empty text, together with the plugin, to PlaySuper.handleWalletResponse. Network
 * failures and empty or absent bodies are only logged.
 */
package np.com.jalteren.playsuper;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class GemsResponseCallback implements Callback {

    public final PlaySuper plugin ;

    public GemsResponseCallback(PlaySuper plugin){
        this.plugin = plugin;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Log.d(plugin.TAG,"onFailure: "+ e.getLocalizedMessage());

    }

    @Override
    public final void onResponse(Call call, Response httpResponse) throws IOException {
        ResponseBody httpBody = httpResponse.body();
        String response = "";
        // A null body leaves response empty, so it takes the same early return as an empty one;
        // string() consumes the body, so it is read once.
        if (httpBody != null) response = httpBody.string();
        Log.d(plugin.TAG,"onResponse: "+ response);
        if (response.isEmpty()){
            Log.w(plugin.TAG,"fetchGemsFromPlaySuperAPI: empty response body");
            return;
        }
        PlaySuper.handleWalletResponse(plugin, response);
    }

}
