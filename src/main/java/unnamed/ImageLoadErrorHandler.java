/*
 * Turns Glide image-load failures into display-error callbacks: each error is logged, and only
 * when both a view and a listener are set is the listener told the cause, as an unsupported format
 * when the message mentions a decode failure, otherwise unspecified.
 */
package unnamed;

import com.bumptech.glide.load.engine.GlideException;

public final class ImageLoadErrorHandler {

    public final DisplayTarget view;
    public final DisplayCallbacks errorListener;

    public ImageLoadErrorHandler(DisplayTarget view, DisplayCallbacks errorListener) {
        this.view = view;
        this.errorListener = errorListener;
    }

    public final void reportError(GlideException e) {
        Logging.log("Image Downloading  Error : " + e.getMessage() + ":" + e.getCause());
        if (view != null && errorListener != null) {
            // errorListener must also be a DisplayErrorCallbacks, or the cast throws
            // ClassCastException.
            if (e.getLocalizedMessage().contains("Failed to decode"))
                ((DisplayErrorCallbacks) errorListener).onDisplayError(RenderErrorReason.IMAGE_UNSUPPORTED_FORMAT);
            else ((DisplayErrorCallbacks) errorListener).onDisplayError(RenderErrorReason.UNSPECIFIED_RENDER_ERROR);
        }
    }
}
