/*
 * Shows the seven form pages for one area, collects their data and merges it into a Firestore
 * document. init builds the ordered page list, hands it to the base container and then calls
 * onInit. onCreate reads intent extras, seeds the shared PengtanViewModel with defaults such as
 * the land number and size, and asks it to load stored values. The next button either moves the
 * pager forward or, when its label reads "Selesai", gathers each page's map and writes the
 * combined result with merge.
 */
package galbevia.project.app.galbevia.forms.pengtan

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import androidx.activity.viewModels
import androidx.viewpager.widget.ViewPager
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.SetOptions
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.adapter.FormFragmentHolder
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.forms.BaseFormContainer
import galbevia.project.app.galbevia.models.Workspace
import galbevia.project.app.galbevia.utils.currentUser
import galbevia.project.app.galbevia.viewmodels.PengtanViewModel

class PengtanFormActivity : BaseFormContainer() {
    /**
     * Empty until onCreate fills it from the required AREA_ID extra. sendData uses it to find the
     * target document.
     */
    private var areaId: String = ""
    val viewModel: PengtanViewModel by viewModels()

    override fun init(onInit: () -> Unit) {
        val owner = Owner()
        val land = Land()
        val building = Building()
        val room = Room()
        val plant = Plant()
        val other = Other()
        val description = Description()

        // The order of this list is the page order. Room comes before Building even though
        // Building is created first.
        val forms = listOf(
            FormFragmentHolder<Owner>("Pihak yang berhak",owner),
            FormFragmentHolder<Land>("Tanah",land),
            FormFragmentHolder<Room>("Ruang Atas dan Ruang Bawah",room),
            FormFragmentHolder<Building>("Bangunan",building),
            FormFragmentHolder<Plant>("Tanaman",plant),
            FormFragmentHolder<Other>("Benda Lain Yang Berkaitan Dengan Tanah", other),
            FormFragmentHolder<Description>("Keterangan", description),
        )

        this.forms = forms

        onInit()
    }

    override fun getFireBaseDocReference(areaId: String): DocumentReference {
        return Collections.getUserAreaDetailPengtan(currentUser()?.email, areaId)
    }

    private fun sendData() {
        val data = mutableMapOf<String, Any>()

        // Pages are merged in list order. If two pages return the same key, putAll lets the later
        // page's value win.
        forms
            .map {
                it.fragment.data
            }
            .forEach {
                data.putAll(it)
            }

        Log.i(this.localClassName, "$data")

        // With merge, fields not in data stay unchanged on the stored document, so an empty map
        // changes nothing. The message tells how the write ended.
        val snackView: View = findViewById(R.id.container)
        this
            .getFireBaseDocReference(areaId)
            .set(data, SetOptions.merge())
            .addOnSuccessListener {
                Log.i(this.localClassName,"Data successfully merged!")
                Snackbar.make(snackView, getString(R.string.success_save_data), Snackbar.LENGTH_SHORT).show()
            }
            .addOnFailureListener {
                Log.i(this.localClassName, "error merge ${it.localizedMessage}")
                Snackbar.make(snackView, getString(R.string.failed_save_data, it.localizedMessage), Snackbar.LENGTH_LONG).show()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the intent has no AREA_ID, so the activity cannot open without it.
        areaId = intent.getStringExtra("AREA_ID")!!
        val workspace = intent.getParcelableExtra<Workspace>("Workspace Data Intent")
        val areaNum: Int = intent.getIntExtra("DATA_SIZE", 0)
        val areaData: Int = intent.getIntExtra("AREA", 0)

        // Example: formattedRw "01", formattedRt "02" and areaNum 7 give "0102-007". A null
        // workspace puts "null" in both slots.
        viewModel.tanahNUB.postValue(
            String.format(
                "${workspace?.formattedRw}${workspace?.formattedRt}-%03d",
                areaNum
            )
        )
        viewModel.tanahLuas.postValue("$areaData")

        viewModel.tanahRT.postValue(workspace?.rt)
        viewModel.tanahRW.postValue(workspace?.rw)

        // A missing user email is passed as an empty string, not as null.
        viewModel.loadData(currentUser()?.email ?: "", areaId)

        findViewById<Button>(R.id.btnNext).setOnClickListener {
            val btn: Button = findViewById(R.id.btnNext)

            // Branches on the button's visible label. Any label other than these two makes the
            // click do nothing.
            when(btn.text) {
                "Selesai" -> {
                    sendData()
                }
                "Berikutnya" -> {
                    val vp: ViewPager = findViewById(R.id.formContainer)
                    // Moves the pager forward one page.
                    vp.currentItem += 1
                }
            }
        }
    }
}
