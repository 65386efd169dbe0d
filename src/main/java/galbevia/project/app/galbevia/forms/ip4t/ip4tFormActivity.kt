/*
 * Hosts the five-page form and points it at the current user's document for an area. init
 * registers the pages in display order and then calls the callback.
 */
package galbevia.project.app.galbevia.forms.ip4t

import com.google.firebase.firestore.DocumentReference
import galbevia.project.app.galbevia.adapter.FormFragmentHolder
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.forms.BaseFormContainer
import galbevia.project.app.galbevia.utils.currentUser

class ip4tFormActivity : BaseFormContainer() {

    override fun getFireBaseDocReference(areaId: String): DocumentReference {
        // The email comes through a safe call, so a missing user passes null to
        // getUserAreaDetailip4t.
        return Collections.getUserAreaDetailip4t(currentUser()?.email, areaId)
    }

    override fun init(onInit: () -> Unit) {

        // Only the first page receives the activity's bundle as its arguments.
        val subjek = ip4tSubjek().apply { arguments = bundle }
        setForms(listOf(
                FormFragmentHolder("Terkait Subjek", subjek),
                FormFragmentHolder("Terkait Subjek", ip4tSubjek2()),
                FormFragmentHolder("Terkait Objek", ip4tObjek()),
                FormFragmentHolder("Terkait Objek", ip4tObjek2()),
                FormFragmentHolder("Terkait Akses",ip4tAkses())
        ))
        // The callback runs after setForms, so the pages are already registered.
        onInit()
    }
}
