/*
 * Lists PlantData entries one row each, showing jenis, jumlah and umur, with a delete button that
 * hands the row position to onDeleted. The caller still owns the list passed in. This adapter only
 * reads items by index in onBindViewHolder and reads the size in getItemCount, so every removal
 * needs a matching notify call.
 */
package galbevia.project.app.galbevia.forms.pengtan.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.forms.pengtan.model.PlantData

class PlantAdapter(
    private val data: MutableList<PlantData>,
    private val onDeleted: (index: Int) -> Unit
): RecyclerView.Adapter<PlantAdapter.ViewHolder>() {

    class ViewHolder(
        val view: View,
        val onDeleted: (index: Int) -> Unit
    ): RecyclerView.ViewHolder(view) {
        fun bind(item: PlantData) {
            with(itemView) {
                findViewById<TextView>(R.id.tvJenis).apply {
                    text = item.jenis
                }
                findViewById<TextView>(R.id.tvJumlah).apply {
                    text = item.jumlah.toString()
                }
                findViewById<TextView>(R.id.tvUmur).apply {
                    text = item.umur.toString()
                }

                // The listener is replaced on every bind. Because layoutPosition is read when the
                // button is tapped, the index matches the row's current place in the list.
                findViewById<ImageButton>(R.id.btnDelete).setOnClickListener {
                    onDeleted(layoutPosition)
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.plant_pengtan_item, parent, false)
        return ViewHolder(view, onDeleted)
    }

    override fun getItemCount() = data.size

    /**
     * position indexes data directly, so the list and the changes the adapter was notified of must
     * agree, or this read can go past the end.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position])
    }
}
