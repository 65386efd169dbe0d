// Stands in for EasyImage (pl.aprilapps.easyphotopicker), which is not served: the callback of
// EasyImage.handleActivityResult.
package pl.aprilapps.easyphotopicker

import java.io.File

/**
 * Receives the outcome of [EasyImage.handleActivityResult]; `type` is the value given to
 * [EasyImage.openChooserWithGallery].
 */
abstract class DefaultCallback {
    /** The picture could not be read. */
    abstract fun onImagePickerError(e: Exception?, source: EasyImage.ImageSource?, type: Int)

    /** The picked picture, copied into the app's cache directory. */
    abstract fun onImagePicked(imageFile: File?, source: EasyImage.ImageSource, type: Int)
}
