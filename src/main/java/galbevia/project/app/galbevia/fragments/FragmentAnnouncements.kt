/*
 * Shows announcements from a Firestore collection as a live list, newest first. onViewCreated
 * hides the loading view and attaches the adapter, which is built over the data list.
 * onActivityCreated registers a snapshot listener that refills that list and refreshes the adapter
 * each time results change. onDestroy removes the listener.
 */
package galbevia.project.app.galbevia.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import java.util.Date
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.adapter.AnnouncementAdapter
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.utils.gone

class FragmentAnnouncements : Fragment() {
    companion object {
        /**
         * The lazy instance is made on first access and then reused by every caller, so its data
         * list and listener registration carry over each time it is shown.
         */
        val fragment by lazy { FragmentAnnouncements() }
    }

    /**
     * Kept so the listener can be removed. It is null until onActivityCreated first runs.
     */
    private var queryRegistration: ListenerRegistration? = null
    /**
     * Written only by the snapshot listener. The adapter is given this list and is told to redraw
     * after each rebuild.
     */
    private val data = mutableListOf<AnnouncementHolder>()
    private val adapter = AnnouncementAdapter(data)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.recyclerview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RelativeLayout>(R.id.loadingContainer).gone()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Newest announcements first; the listener stays registered until onDestroy, or until a
        // new view (the fragment shown again) registers its own.
        queryRegistration?.remove()
        queryRegistration = Collections.announcements
            .orderBy("created_at", Query.Direction.DESCENDING)
            .addSnapshotListener(object: EventListener<QuerySnapshot?> {
                override fun onEvent(snapshot: QuerySnapshot?, exception: FirebaseFirestoreException?) {
                    // On error the snapshot is null: the error is shown and the list stays as it is.
                    if (snapshot == null) {
                        context?.let { Toast.makeText(it, exception?.localizedMessage, Toast.LENGTH_SHORT).show() }
                        return
                    }
                    // Each snapshot holds the full result set, so the list is rebuilt rather than
                    // appended to.
                    data.clear()
                    snapshot?.documents?.forEach {
                        // toObject matches document fields to properties by name. A document that
                        // maps to null is skipped, not added.
                        data.add(it.toObject(AnnouncementHolder::class.java) ?: return@forEach)
                    }
                    adapter.notifyDataSetChanged()
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this the listener no longer fires, so it cannot touch data or the context once the
        // fragment is destroyed.
        queryRegistration?.remove()
    }

    /**
     * Every property has a default, so Kotlin generates the no-argument constructor that toObject
     * needs. created_at must match the field name the query orders by.
     */
    data class AnnouncementHolder(
        val title: String? = null,
        val body: String? = null,
        val url: String? = null,
        val created_at: Date? = null
    )
}
