/*
 * Wraps a list of DataAndReferenceHolder so it can travel through a Parcel. writeToParcel writes
 * the list size, then each element in order with writeValue. CREATOR reads that count and then
 * exactly that many values back into a new list.
 */
package galbevia.project.app.galbevia.models

import android.os.Parcel
import android.os.Parcelable

import galbevia.project.app.galbevia.export.DataAndReferenceHolder

data class DelinasiIntentHolder(val delinasiHolders: List<DataAndReferenceHolder>): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(delinasiHolders.size)
        delinasiHolders.forEach {
            dest.writeValue(it)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DelinasiIntentHolder> {
        override fun createFromParcel(parcel: Parcel): DelinasiIntentHolder {
            var i = parcel.readInt()
            val list = ArrayList<DataAndReferenceHolder>(i)

            // Counts down from the stored size, so a size of 0 gives an empty list.
            while (i != 0) {
                list += parcel.readValue(DataAndReferenceHolder::class.java.classLoader) as DataAndReferenceHolder
                i -= 1
            }
            return DelinasiIntentHolder(list)
        }

        override fun newArray(size: Int): Array<DelinasiIntentHolder?> {
            return arrayOfNulls(size)
        }
    }
}
