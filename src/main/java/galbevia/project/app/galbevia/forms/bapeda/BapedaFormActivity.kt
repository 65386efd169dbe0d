/*
 * Sets up one area's form set. It points the base container at a Firestore document for the
 * current user and area, then registers five form pages in a fixed order, each paired with its
 * title.
 */
package galbevia.project.app.galbevia.forms.bapeda

import com.google.firebase.firestore.DocumentReference
import galbevia.project.app.galbevia.adapter.FormFragmentHolder
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.forms.BaseFormContainer
import galbevia.project.app.galbevia.utils.currentUser

class BapedaFormActivity : BaseFormContainer() {
    override fun getFireBaseDocReference(areaId: String): DocumentReference {
        // currentUser() may be null, so the email passed on can be null; Collections receives it
        // as it is.
        return Collections.getUserAreaDetailBapeda(currentUser()?.email, areaId)
    }

    override fun init(onInit: () -> Unit) {
        // All five fragments get the same bundle object as their arguments.
        val identitas = Identitas().apply {
            arguments = bundle
        }
        val perumahan = Perumahan().apply {
            arguments = bundle
        }
        val sanitasi = Sanitasi().apply {
            arguments = bundle
        }
        val airMinum = AirMinum().apply {
            arguments = bundle
        }
        val listrik = Listrik().apply {
            arguments = bundle
        }

        // Titles are paired with fragments in this list order.
        setForms(
            listOf(
                FormFragmentHolder("Identitas", identitas),
                FormFragmentHolder("Perumahan", perumahan),
                FormFragmentHolder("Sanitasi", sanitasi),
                FormFragmentHolder("Air Minum", airMinum),
                FormFragmentHolder("Listrik", listrik)
            )
        )

        // onInit runs only after setForms, so the callback sees the forms already registered.
        onInit()
    }
}
