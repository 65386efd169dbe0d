/*
 * Hosts the WMS settings form as the only page of a form container backed by the signed-in user's
 * WMS document.
 */
package galbevia.project.app.galbevia.forms.wms

import com.google.firebase.firestore.DocumentReference
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.forms.BaseFormContainer
import galbevia.project.app.galbevia.adapter.FormFragmentHolder
import galbevia.project.app.galbevia.utils.currentUser

class WmsActivity : BaseFormContainer() {
    /**
     * The areaId argument is ignored; the reference depends only on the current user's email.
     */
    override fun getFireBaseDocReference(areaId: String): DocumentReference {
        return Collections.getUserWms(currentUser()?.email)
    }

    override fun init(onInit: () -> Unit) {
        setForms(listOf(FormFragmentHolder("Pengaturan WMS", AddWms())))

        // Runs after setForms, so the caller's callback sees the form list already set.
        onInit()
    }
}
