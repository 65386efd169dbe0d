package galbevia.project.app.galbevia.forms.delinasi

import com.google.firebase.firestore.DocumentReference
import galbevia.project.app.galbevia.adapter.FormFragmentHolder
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.forms.BaseFormContainer
import galbevia.project.app.galbevia.utils.currentUser

/**
 * Data Fisik of an area (extras AREA_ID, "Workspace Data Intent", DATA_SIZE, AREA: the area in
 * m²). The map and ExcelDataChooser write some of its keys before it opens; they show and are kept.
 */
class DelinasiFormActivity : BaseFormContainer() {
    override fun getFireBaseDocReference(areaId: String): DocumentReference =
        Collections.getUserAreaDetailDelinasi(currentUser()?.email, areaId)

    override fun init(onInit: () -> Unit) {
        setForms(listOf(
            FormFragmentHolder("Data Umum", DelinasiGeneral()),
            FormFragmentHolder("Identitas Subjek", SubjectIdentity()),
            FormFragmentHolder("Letak Tanah", AreaPosition().apply { arguments = bundle }),
            FormFragmentHolder("Letter C", LetterC()),
            FormFragmentHolder("Subjek Lain", MoreSubject())
        ))
        onInit()
    }
}
