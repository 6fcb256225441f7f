/*
 * Implements BannerView.EventListener while declaring no members of its own.
 */
package unnamed;

import com.smaato.sdk.banner.widget.BannerView;

public final class EmptyBannerListener implements BannerView.EventListener {
}
