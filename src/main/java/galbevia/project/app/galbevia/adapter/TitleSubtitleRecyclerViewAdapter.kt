/*
 * Shows a list of ViewItem as title_subtitle_item rows with a title, a subtitle and an optional
 * coloured prefix. The filter is the owner's own object, returned unchanged by getFilter; the
 * owner rewrites the shared items list that this adapter reads. Clicks report the adapter
 * position, looked up at tap time, so the owner indexes the current contents of the list.
 */
package galbevia.project.app.galbevia.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import galbevia.project.app.galbevia.R

/**
 * Shows [items] as title/subtitle rows. The [filter] belongs to the owner, which rebuilds [items]
 * and refreshes the adapter itself; a tap hands the row's position to [onClick].
 */
class TitleSubtitleRecyclerViewAdapter(
    private val items: MutableList<ViewItem>,
    filter: Filter,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<TitleSubtitleRecyclerViewAdapter.ViewHolder>(), Filterable {

    /**
     * The filter is stored as given, so every getFilter call returns the same instance.
     */
    private val itemFilter = filter

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tvItemTitle)
        val tvSubtitlePre: TextView = view.findViewById(R.id.tvItemSubtitlePre)
        val tvSubtitle: TextView = view.findViewById(R.id.tvItemSubtitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.title_subtitle_item, parent, false)
        val holder = ViewHolder(view)
        // The listener is made once per holder; reading adapterPosition at click time keeps the
        // index right after the list changes, and NO_POSITION taps are dropped.
        view.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) onClick(position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.tvTitle.text = item.title
        holder.tvSubtitle.text = item.subtitle
        holder.tvSubtitlePre.text = item.subtitlePre
        // GONE frees the prefix's space when subtitlePre is empty, so the subtitle is not pushed
        // aside.
        holder.tvSubtitlePre.visibility = if (item.subtitlePre.isEmpty()) View.GONE else View.VISIBLE
        // The colour is set in both branches because holders are recycled; without the else, a row
        // would keep the previous item's colour. "#FF0000" gives red, and a string that parseColor
        // cannot read makes it throw IllegalArgumentException.
        if (item.colorHex.isNotEmpty()) {
            holder.tvSubtitlePre.setTextColor(Color.parseColor(item.colorHex))
        } else {
            // With no colorHex, the prefix takes the subtitle's current colour.
            holder.tvSubtitlePre.setTextColor(holder.tvSubtitle.currentTextColor)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getFilter(): Filter = itemFilter
}
