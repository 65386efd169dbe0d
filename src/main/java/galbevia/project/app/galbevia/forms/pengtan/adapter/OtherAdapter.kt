/*
 * Lists OtherData entries one row each, with jenis, jumlah and a delete button, using its own row
 * layout. Deleting is left to the caller: the tap passes the row position to onDeleted. The caller
 * must then update the list it handed in and notify this adapter.
 */
package galbevia.project.app.galbevia.forms.pengtan.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.forms.pengtan.model.OtherData

class OtherAdapter(
    private val data: MutableList<OtherData>,
    private val onDeleted: (index: Int) -> Unit
): RecyclerView.Adapter<OtherAdapter.ViewHolder>() {

    class ViewHolder(
        val view: View,
        val onDeleted: (index: Int) -> Unit
    ): RecyclerView.ViewHolder(view) {
        fun bind(item: OtherData) {
            with(itemView) {
                findViewById<TextView>(R.id.tvJenis).apply {
                    text = item.jenis
                }
                findViewById<TextView>(R.id.tvJumlah).apply {
                    text = item.jumlah.toString()
                }

                findViewById<ImageButton>(R.id.btnDelete).setOnClickListener {
                    // The position is taken when the button is tapped, not at bind time. While a
                    // layout change is pending, RecyclerView may report NO_POSITION, which is -1.
                    onDeleted(layoutPosition)
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.other_pengtan_item, parent, false)
        return ViewHolder(view, onDeleted)
    }

    /**
     * The count comes straight from the shared list, so a size change shows only after the caller
     * notifies the adapter.
     */
    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position])
    }
}
