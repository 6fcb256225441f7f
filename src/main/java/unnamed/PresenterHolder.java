/*
 * Wraps a single VAST video player presenter in a final field set once at construction.
 */
package unnamed;

import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter;

public final class PresenterHolder {

    public final VastVideoPlayerPresenter presenter;

    public PresenterHolder(VastVideoPlayerPresenter vastVideoPlayerPresenter) {
        this.presenter = vastVideoPlayerPresenter;
    }
}
