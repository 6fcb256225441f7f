package attachments

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** Decodes attached images kept as files on the device. */
internal object AttachmentCache {
    fun loadBitmap(path: String): Bitmap? = BitmapFactory.decodeFile(path)
}
