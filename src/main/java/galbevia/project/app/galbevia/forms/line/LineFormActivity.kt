/*
 * Hosts a single Line form page and gives, as its Firestore document, the current user's polyline
 * area detail for the given area id.
 */
package galbevia.project.app.galbevia.forms.line

import com.google.firebase.firestore.DocumentReference
import galbevia.project.app.galbevia.adapter.FormFragmentHolder
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.forms.BaseFormContainer
import galbevia.project.app.galbevia.utils.currentUser

class LineFormActivity : BaseFormContainer() {
    override fun init(onInit: () -> Unit) {
        setForms(listOf(
            FormFragmentHolder("Data Line", Line())
        ))
        // Runs after setForms, so the caller sees the form list already set.
        onInit()
    }

    /**
     * The email is null when currentUser() returns null, and it is passed on unchanged.
     */
    override fun getFireBaseDocReference(areaId: String): DocumentReference =
        Collections.getUserPolylineAreaDetail(currentUser()?.email, areaId)
}
