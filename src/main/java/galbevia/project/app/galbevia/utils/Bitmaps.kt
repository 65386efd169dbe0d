package galbevia.project.app.galbevia.utils

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

/** The picture as PNG bytes. */
fun Bitmap.toBytes(): ByteArray =
    ByteArrayOutputStream().also { compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
