/*
 * Contract for the plugin's ad objects: name and type, a callback script slot, frequency limit and
 * last show time, load state, and the load, show, render and hide steps.
 */
package np.com.jalteren.admobgodot;

interface InterAd {
    public String getAdName();

    public String getType();

    public void hide();

    public void setCallbackJsCode(String js);

    public String popCallbackJsCode();

    public void loadAdDelay(int reloadAfterSeconds);

    public void onFullAdClosed();

    public int getFreqLimit();

    public void setFreqLimit(int freqLimit);

    public long getLastShowTime();

    public void setLastShowTime();

    public AdStatus getStatus();

    public boolean isLoaded();

    public void loadAd(FullAdCallback context);

    public void show();

    public void render();
}
