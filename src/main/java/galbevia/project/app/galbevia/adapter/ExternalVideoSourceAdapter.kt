/*
 * Declares the video item and binds a list of them to item_video rows, loading each thumbnail URL
 * through loadWithGlide. A click hands the whole item to the owner's onClick, not a position.
 */
package galbevia.project.app.galbevia.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.utils.loadWithGlide

/** A tutorial video of the playlist. */
data class YoutubeVideoItem(val thumbnail: String, val title: String, val videoUrl: String)

/**
 * Rows of videos: thumbnail and title; a tap hands the video to [onClick].
 */
class ExternalVideoSourceAdapter(
    private val data: MutableList<YoutubeVideoItem>,
    private val onClick: (YoutubeVideoItem) -> Unit
) : RecyclerView.Adapter<ExternalVideoSourceAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.ivThumbnail)
        val title: TextView = view.findViewById(R.id.tvTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_video, parent, false))

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.title.text = item.title
        holder.thumbnail.loadWithGlide(item.thumbnail)
        // The listener captures the item bound now; rebinding replaces it, so a recycled row
        // reports its new item.
        holder.itemView.setOnClickListener { onClick(item) }
    }
}
