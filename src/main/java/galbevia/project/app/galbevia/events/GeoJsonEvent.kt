/*
 * Wraps a JSONObject so it can cross process or component boundaries as a Parcelable. The object
 * is written as its JSON text and parsed back on read, so the receiver gets a new JSONObject
 * rather than the sender's instance.
 */
package galbevia.project.app.galbevia.events

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

data class GeoJsonEvent(val json: JSONObject) : Parcelable {
    /**
     * Zero, because the parcel holds only a string and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /** A JSONObject is neither Parcelable nor Serializable: it travels as its JSON text. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(json.toString())
    }

    class Creator : Parcelable.Creator<GeoJsonEvent> {
        override fun createFromParcel(parcel: Parcel): GeoJsonEvent {
            // The non-null assertion throws if no string was written here, and malformed text
            // makes JSONObject throw JSONException.
            return GeoJsonEvent(JSONObject(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<GeoJsonEvent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android needs in order to find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GeoJsonEvent> = Creator()
    }

}
