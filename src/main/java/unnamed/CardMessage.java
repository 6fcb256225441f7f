/*
 * Immutable in-app message of type CARD. The constructor stores a title, a body, two images, a
 * primary and a secondary action and a campaign id, and passes MessageType.CARD to the base class.
 * getImage returns the main image, and equals and hashCode compare and combine these fields.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.firebase.inappmessaging.model.MessageType;

public final class CardMessage extends InAppMessage {

    public final TextElement title;
    public final TextElement body;
    public final ImageData image;
    public final ImageData button;
    public final ActionData action;
    public final ActionData secondaryAction;
    public final String campaignId;

    public CardMessage(
            ClientContext clientContext,
            TextElement title,
            TextElement body,
            ImageData image,
            ImageData button,
            String campaignId,
            ActionData action,
            ActionData secondaryAction) {
        super(clientContext, MessageType.CARD);
        this.title = title;
        this.body = body;
        this.image = image;
        this.button = button;
        this.campaignId = campaignId;
        this.action = action;
        this.secondaryAction = secondaryAction;
    }

    @Override
    @Nullable
    public ImageData getImage() {
        return this.image;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof CardMessage)) {
            return false;
        }

        CardMessage that = (CardMessage) obj;
        // Hash codes are compared first as a cheap reject. Body, secondaryAction, image and button
        // count as equal when both sides are null. Title, action and campaignId are called
        // directly, so they must be non-null on this object for equals to return normally.
        return (this.hashCode() == that.hashCode())
                && (this.body == null && that.body == null || this.body != null && this.body.equals(that.body))
                && (this.secondaryAction == null && that.secondaryAction == null || this.secondaryAction != null && this.secondaryAction.equals(that.secondaryAction))
                && (this.image == null && that.image == null || this.image != null && this.image.equals(that.image))
                && (this.button == null && that.button == null || this.button != null && this.button.equals(that.button))
                && (this.title.equals(that.title))
                && (this.action.equals(that.action))
                && (this.campaignId.equals(that.campaignId));
    }

    @Override
    public int hashCode() {
        int body = this.body != null ? this.body.hashCode() : 0;
        int secondaryAction = this.secondaryAction != null ? this.secondaryAction.hashCode() : 0;
        // Images contribute the hash of their data field rather than of the ImageData itself, and
        // a missing image or button adds 0.
        int image = this.image != null ? this.image.data.hashCode() : 0;
        int button = this.button != null ? this.button.data.hashCode() : 0;
        int h = this.title.hashCode() + body;
        h = this.campaignId.hashCode() + h;
        // The parts are summed. For example, title hash 5, no body, campaignId hash 7, action hash
        // 2 and no other parts give h = 5, then 12, then 14. Large sums wrap around in int
        // arithmetic.
        return this.action.hashCode() + h + secondaryAction + image + button;
    }
}
