package galbevia.project.app.galbevia.forms.yuridis2

import com.google.firebase.firestore.DocumentReference
import galbevia.project.app.galbevia.adapter.FormFragmentHolder
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.forms.BaseFormContainer
import galbevia.project.app.galbevia.forms.yuridis.BadanHukum
import galbevia.project.app.galbevia.forms.yuridis.Pernyataan
import galbevia.project.app.galbevia.forms.yuridis.YuridisGeneral
import galbevia.project.app.galbevia.utils.currentUser

/** Data Yuridis II of an area (extras AREA_ID, "Workspace Data Intent", DATA_SIZE). */
class Yuridis2FormActivity : BaseFormContainer() {
    // All three pages go to details/yuridis2 (the exports' yuridis2Holders); details/yuridis keeps what the map writes.
    override fun getFireBaseDocReference(areaId: String): DocumentReference =
        Collections.getUserAreaDetailYuridis2(currentUser()?.email, areaId)

    override fun init(onInit: () -> Unit) {
        setForms(listOf(
            FormFragmentHolder("Data Yuridis", YuridisGeneral()),
            FormFragmentHolder("Badan Hukum", BadanHukum()),
            FormFragmentHolder("Pernyataan", Pernyataan())
        ))
        onInit()
    }
}
