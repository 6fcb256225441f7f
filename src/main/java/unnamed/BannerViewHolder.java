/*
 * Builds the view for a banner in-app message. inflate inflates the layout, looks up its child
 * views and, when the message type is BANNER, copies background color, title and body text and
 * colors, image visibility, frame width and image bounds from the message and layout config into
 * them. It then wires the dismiss listener and picks the container's click listener from the
 * supplied map by the banner's action. The getters return the views and listener stored by
 * inflate, so they are null until it has run; inflate itself always returns null.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.inappmessaging.display.internal.ResizableImageView;
import com.google.firebase.inappmessaging.display.internal.layout.FiamFrameLayout;
import com.google.firebase.inappmessaging.model.MessageType;

import java.util.HashMap;

public final class BannerViewHolder extends BaseViewHolder {
    public DismissClickListener dismissListener;
    public FiamFrameLayout frameLayout;
    public ViewGroup clickableContainer;
    public TextView bodyText;
    public ResizableImageView imageView;
    public TextView titleText;

    public BannerViewHolder(LayoutConfig layoutConfig, LayoutInflater layoutInflater, DisplayMessage displayMessage) {
        super(layoutConfig, layoutInflater, displayMessage);
    }

    @Override
    public final LayoutConfig getConfig() {
        return (LayoutConfig) this.config;
    }

    @Override
    public final View.OnClickListener getDismissListener() {
        return this.dismissListener;
    }

    @Override
    public final ImageView getImageView() {
        return this.imageView;
    }

    @Override
    public final ViewGroup getFrameLayout() {
        return this.frameLayout;
    }

    @Override
    public final ViewTreeObserver.OnGlobalLayoutListener inflate(HashMap hashMap, DismissClickListener listener) {
        // Inflated without a parent, so the frame may have no layout params yet; that case is
        // handled below.
        View inflate = ((LayoutInflater) this.inflater).inflate(2131492895, null);
        this.frameLayout = (FiamFrameLayout) inflate.findViewById(2131296395);
        this.clickableContainer = (ViewGroup) inflate.findViewById(2131296390);
        this.bodyText = (TextView) inflate.findViewById(2131296389);
        this.imageView = (ResizableImageView) inflate.findViewById(2131296393);
        this.titleText = (TextView) inflate.findViewById(2131296396);
        DisplayMessage displayMessage = (DisplayMessage) this.message;
        // For any other message type the views are looked up but left unfilled and no listeners
        // are set.
        if (displayMessage.messageType.equals(MessageType.BANNER)) {
            BannerContent banner = (BannerContent) displayMessage;
            TextElement bodyElement = banner.body;
            TextElement titleElement = banner.title;
            String backgroundColor = banner.backgroundHexColor;
            // An empty color keeps the layout's own background.
            if (!TextUtils.isEmpty(backgroundColor)) {
                BaseViewHolder.setBackgroundColor(this.clickableContainer, backgroundColor);
            }
            ImageView imageView = this.imageView;
            ImageInfo imageInfo = banner.image;
            // 8 is View.GONE and 0 is View.VISIBLE: the image is hidden when there is no image or
            // its URL is empty.
            imageView.setVisibility((imageInfo == null || TextUtils.isEmpty(imageInfo.imageUrl)) ? 8 : 0);
            String text;
            if (titleElement != null) {
                String color = titleElement.hexColor;
                text = titleElement.text;
                // Empty text or color leaves the layout's defaults; a non-empty color that
                // Color.parseColor cannot read throws IllegalArgumentException.
                if (!TextUtils.isEmpty(text)) {
                    this.titleText.setText(text);
                }
                if (!TextUtils.isEmpty(color)) {
                    this.titleText.setTextColor(Color.parseColor(color));
                }
            }
            if (bodyElement != null) {
                String color = bodyElement.hexColor;
                text = bodyElement.text;
                if (!TextUtils.isEmpty(text)) {
                    this.bodyText.setText(text);
                }
                if (!TextUtils.isEmpty(color)) {
                    this.bodyText.setTextColor(Color.parseColor(color));
                }
            }
            LayoutConfig layoutConfig = (LayoutConfig) this.config;
            // The frame width is the smaller bound, e.g. maxWidth 600 and availableWidth 480 give
            // 480.
            int min = Math.min(layoutConfig.maxWidth.intValue(), layoutConfig.availableWidth.intValue());
            ViewGroup.LayoutParams layoutParams = this.frameLayout.getLayoutParams();
            if (layoutParams == null) {
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the width is overwritten just
                // below.
                layoutParams = new ViewGroup.LayoutParams(-1, -2);
            }
            layoutParams.width = min;
            this.frameLayout.setLayoutParams(layoutParams);
            this.imageView.setMaxHeight(layoutConfig.maxImageHeight());
            this.imageView.setMaxWidth(layoutConfig.maxImageWidth());
            // Stored so getDismissListener returns the same listener the frame uses.
            this.dismissListener = listener;
            this.frameLayout.setDismissListener(listener);
            // An action missing from the map gives null, so the container gets no click listener.
            this.clickableContainer.setOnClickListener((View.OnClickListener) hashMap.get(banner.action));
        }
        return null;
    }
}
