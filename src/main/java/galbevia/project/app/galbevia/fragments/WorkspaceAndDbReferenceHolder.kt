/*
 * Pairs a workspace with its Firestore document reference; its string form is only the workspace
 * name.
 */
package galbevia.project.app.galbevia.fragments

import com.google.firebase.firestore.DocumentReference
import galbevia.project.app.galbevia.models.Workspace

data class WorkspaceAndDbReferenceHolder(val docReference: DocumentReference, val workspace: Workspace) {
    override fun toString(): String = workspace.name
}
