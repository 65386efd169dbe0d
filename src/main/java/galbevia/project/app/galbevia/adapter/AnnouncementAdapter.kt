/*
 * Binds the caller's mutable list of announcements to item_announcement rows, reading each item's
 * title, body, created_at and url. The list is not copied, so changes to it show once the adapter
 * is notified.
 */
package galbevia.project.app.galbevia.adapter

import android.content.Intent
import android.net.Uri
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.fragments.FragmentAnnouncements.AnnouncementHolder

/**
 * Rows of announcements: title, date and text; an announcement with a link opens it on tap.
 */
class AnnouncementAdapter(private val data: MutableList<AnnouncementHolder>) :
    RecyclerView.Adapter<AnnouncementAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tvTitle)
        val date: TextView = view.findViewById(R.id.tv_date)
        val body: TextView = view.findViewById(R.id.tvBody)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_announcement, parent, false))

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.title.text = item.title
        holder.body.text = item.body
        // A null created_at leaves the date empty; otherwise it shows the day, the short month
        // name and the four-digit year.
        holder.date.text = item.created_at?.let { DateFormat.format("dd MMM yyyy", it) }
        // The listener is set on every bind, so a recycled row opens the link of the item it now
        // shows. A row without a url still gets a listener, which does nothing.
        holder.itemView.setOnClickListener {
            if (!item.url.isNullOrEmpty()) {
                it.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.url)))
            }
        }
    }
}
