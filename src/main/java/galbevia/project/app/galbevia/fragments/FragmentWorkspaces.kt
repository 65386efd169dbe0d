/*
 * Lists the user's workspaces live from Firestore and adds new ones. onViewCreated binds an
 * ArrayAdapter to the shared workspaces list, then registers a snapshot listener that rebuilds
 * that list on every change. onDestroyView removes the listener. addWorkspace only writes a new
 * document; the list picks it up through the same listener, so nothing is appended locally.
 */
package galbevia.project.app.galbevia.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import galbevia.project.app.galbevia.MainActivity
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.models.Workspace
import galbevia.project.app.galbevia.utils.currentUser

/**
 * The signed-in user's workspaces, oldest first, and the button that adds one. A tap opens the
 * workspace's map.
 */
class FragmentWorkspaces : Fragment() {
    companion object {
        fun getFragment(): Fragment = FragmentWorkspaces()
    }

    /**
     * Kept so onDestroyView can stop the listener; otherwise snapshots would keep refilling a list
     * whose view is gone.
     */
    private var queryRegistration: ListenerRegistration? = null
    /**
     * Shared by the adapter and the listener; the ArrayAdapter shows each item through its
     * toString.
     */
    private val workspaces = mutableListOf<WorkspaceAndDbReferenceHolder>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_workspaces, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = ArrayAdapter(view.context, R.layout.simple_item, workspaces)
        val list = view.findViewById<ListView>(R.id.lvWorkspaces)
        list.adapter = adapter
        list.emptyView = view.findViewById(R.id.tvEmpty)
        // The position indexes workspaces directly, which matches because the adapter wraps that
        // same list.
        list.setOnItemClickListener { _, _, position, _ ->
            startActivity(Intent(context, MainActivity::class.java).putExtra("Workspace Data Intent", workspaces[position].workspace))
        }
        view.findViewById<FloatingActionButton>(R.id.fabAddWorkspace).setOnClickListener { addWorkspace() }

        queryRegistration = Collections.getUserWorkspaces(currentUser()?.email)
            .orderBy("created_at", Query.Direction.ASCENDING)
            .addSnapshotListener { snapshot, _ ->
                workspaces.clear()
                // A null snapshot, as on a listener error, leaves the list empty. Documents that
                // do not map to a Workspace are skipped.
                snapshot?.documents?.forEach { doc ->
                    val workspace = doc.toObject(Workspace::class.java) ?: return@forEach
                    // The document id is not a stored field, so it is set by hand. Screens opened
                    // with this Workspace read it as the workspace id.
                    workspace.id = doc.id
                    workspaces.add(WorkspaceAndDbReferenceHolder(doc.reference, workspace))
                }
                adapter.notifyDataSetChanged()
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        queryRegistration?.remove()
    }

    private fun addWorkspace() {
        val form = layoutInflater.inflate(R.layout.dialog_add_workspace, null)
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.add_workspace)
            .setView(form)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.save) { _, _ ->
                val name = form.findViewById<EditText>(R.id.etWorkspaceName).text.toString().trim()
                // The dialog closes anyway; only the write is skipped.
                if (name.isEmpty()) {
                    Toast.makeText(context, R.string.workspace_name, Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }
                // created_at is set by the server's clock, which drives the ascending order. RT
                // and RW may be empty strings, which Workspace pads to "000".
                Collections.getUserWorkspaces(currentUser()?.email).add(mapOf(
                    "name" to name,
                    "rt" to form.findViewById<EditText>(R.id.etRt).text.toString().trim(),
                    "rw" to form.findViewById<EditText>(R.id.etRw).text.toString().trim(),
                    "created_at" to FieldValue.serverTimestamp()
                ))
            }
            .show()
    }
}
