package galbevia.project.app.galbevia.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A workspace: the parcels of one RT/RW. The RT and RW take three digits in an area's NUB.
 */
@Parcelize
data class Workspace(
    var id: String = "",
    val name: String = "",
    val rt: String? = null,
    val rw: String? = null
) : Parcelable {
    val formattedRt: String get() = rt.orEmpty().padStart(3, '0')
    val formattedRw: String get() = rw.orEmpty().padStart(3, '0')
}
