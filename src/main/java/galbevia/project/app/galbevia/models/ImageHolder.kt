package galbevia.project.app.galbevia.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A picture of an area as stored in its images collection: the storage [path] of the file and
 * the [image_type] chosen on upload (one of the image_type_items entries).
 */
@Parcelize
data class ImageHolder(val path: String, val image_type: String) : Parcelable {
    /** What the picture shows: its type, used as the title of SeePicture. */
    val what: String?
        get() = image_type
}
