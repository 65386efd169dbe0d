package galbevia.project.app.galbevia.events

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

data class GeoJsonEvent(val json: JSONObject) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(json)
    }

    class Creator : Parcelable.Creator<GeoJsonEvent> {
        /**
         * Must read exactly the one value writeToParcel writes, in the same order.
         */
        override fun createFromParcel(parcel: Parcel): GeoJsonEvent {
            return GeoJsonEvent(parcel.readValue(JSONObject::class.java.classLoader) as JSONObject)
        }

        override fun newArray(size: Int): Array<GeoJsonEvent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GeoJsonEvent> = Creator()
    }

}
