/*
 * Shows the caller's list of ImageHolder as image_item cells, each with its image_type as text and
 * its picture loaded by Glide from Storages.getFile(path). Click listeners are made once per
 * holder and report the adapter position, which the owner maps back into its own list.
 */
package galbevia.project.app.galbevia.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.documents.Storages
import galbevia.project.app.galbevia.models.ImageHolder

/**
 * The pictures of an area as a grid of thumbnails, each loaded from storage through Glide, with
 * its type below. A tap hands the picture's position in [data] to [onClick].
 */
class ImageArrayAdapter(
    private val data: MutableList<ImageHolder>,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<ImageArrayAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivImage: ImageView = view.findViewById(R.id.ivImage)
        val tvImageType: TextView = view.findViewById(R.id.tvImageType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.image_item, parent, false)
        val holder = ViewHolder(view)
        // The listener is set once, when the holder is created, and reads adapterPosition at click
        // time to get the row's current index. It skips NO_POSITION, which a row has while it is
        // being removed or before layout catches up.
        view.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) onClick(position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val image = data[position]
        holder.tvImageType.text = image.image_type
        // Glide.with(view) ties the load to the view's lifecycle, and into() cancels the earlier
        // load on a recycled view, so a late result cannot land in the wrong cell. centerCrop
        // fills the view and cuts off the overflow.
        Glide.with(holder.ivImage)
            .load(Storages.getFile(image.path))
            .centerCrop()
            .into(holder.ivImage)
    }

    override fun getItemCount(): Int = data.size
}
