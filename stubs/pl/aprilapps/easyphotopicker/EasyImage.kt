// Stands in for EasyImage (pl.aprilapps.easyphotopicker), which is not served: the picture chooser
// and its result handling, with only the members the app calls.
package pl.aprilapps.easyphotopicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import java.io.IOException
import java.util.UUID

/**
 * Opens a chooser of picture apps and turns the picked picture into a file of the app's cache.
 */
object EasyImage {

    /** Where a picked picture came from. */
    enum class ImageSource { GALLERY }

    /** The request code of the chooser; results with another code are not this chooser's. */
    const val REQUEST_PICK_PICTURE = 0x2e11

    private const val PREFERENCES = "pl.aprilapps.easyphotopicker"
    private const val KEY_TYPE = "type"
    private const val PICKED_DIR = "EasyImage"

    /**
     * Starts a chooser titled [chooserTitle] over the apps that give a picture
     * ([Intent.ACTION_GET_CONTENT] of any image type). [type] is kept and handed back with the
     * result.
     */
    @JvmStatic
    fun openChooserWithGallery(activity: Activity, chooserTitle: String, type: Int) {
        // Kept in preferences, so it outlives the activity while the chooser is in front.
        preferences(activity).edit().putInt(KEY_TYPE, type).apply()
        val pick = Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
        activity.startActivityForResult(Intent.createChooser(pick, chooserTitle), REQUEST_PICK_PICTURE)
    }

    /**
     * Handles the result of the chooser opened by [openChooserWithGallery]: copies the picked
     * picture into the cache directory and hands the file to [callbacks]' onImagePicked, or hands
     * the failure to onImagePickerError. Other request codes and a cancelled chooser are ignored.
     */
    @JvmStatic
    fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        activity: Activity,
        callbacks: DefaultCallback
    ) {
        if (requestCode != REQUEST_PICK_PICTURE || resultCode != Activity.RESULT_OK) return
        val type = preferences(activity).getInt(KEY_TYPE, 0)
        val uri = data?.data
        if (uri == null) {
            callbacks.onImagePickerError(IllegalStateException("No picture was picked"), ImageSource.GALLERY, type)
            return
        }
        val file = try {
            copyToCache(activity, uri)
        } catch (e: IOException) {
            callbacks.onImagePickerError(e, ImageSource.GALLERY, type)
            return
        } catch (e: SecurityException) {
            callbacks.onImagePickerError(e, ImageSource.GALLERY, type)
            return
        }
        callbacks.onImagePicked(file, ImageSource.GALLERY, type)
    }

    private fun preferences(context: Context) =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    private fun copyToCache(activity: Activity, uri: Uri): File {
        val resolver = activity.contentResolver
        val extension = resolver.getType(uri)
            ?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
            ?: MimeTypeMap.getFileExtensionFromUrl(uri.toString()).takeIf { it.isNotEmpty() }
            ?: "jpg"
        val dir = File(activity.cacheDir, PICKED_DIR)
        if (!dir.isDirectory && !dir.mkdirs()) throw IOException("Cannot create $dir")
        val file = File(dir, "${UUID.randomUUID()}.$extension")
        val input = resolver.openInputStream(uri) ?: throw IOException("Cannot read $uri")
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file
    }
}
