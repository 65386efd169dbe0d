/*
 * Shows the land section of the pengtan form, where two dropdowns, bound fields and a date picker
 * all write into a PengtanViewModel shared with the host activity. Picking a land status goes
 * through onItemSelected into tanahStatus. The observer on tanahStatus selects that status, swaps
 * the title-basis list between two string arrays and re-selects a stored tanahAlasHak if the new
 * list holds it. getData reads the same view model back as a flat map of strings.
 */
package galbevia.project.app.galbevia.forms.pengtan

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import java.util.Calendar
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.databinding.FormPengtanLandBinding
import galbevia.project.app.galbevia.forms.GatherableFormFragment
import galbevia.project.app.galbevia.utils.day
import galbevia.project.app.galbevia.utils.month
import galbevia.project.app.galbevia.utils.noNull
import galbevia.project.app.galbevia.utils.toSimpleDate
import galbevia.project.app.galbevia.utils.year
import galbevia.project.app.galbevia.viewmodels.PengtanViewModel

class Land: GatherableFormFragment(), AdapterView.OnItemSelectedListener {

    private lateinit var dataBinding: FormPengtanLandBinding
    /**
     * Scoped to the activity, so entered values outlive this fragment's view and are shared with
     * other fragments of that activity.
     */
    val viewModel: PengtanViewModel by activityViewModels()
    /**
     * Backing list of the status dropdown's adapter; positions from onItemSelected index straight
     * into it.
     */
    private val jenis = arrayListOf<String>()
    private val alasHak = arrayListOf<String>()
    /**
     * The date picker opens on this calendar's date, and each chosen date is applied through its
     * year, month and day helpers before formatting.
     */
    val initialCalendar: Calendar = Calendar.getInstance()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dataBinding =
            DataBindingUtil.inflate(inflater, R.layout.form_pengtan_land, container, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataBinding.viewModel = viewModel
        dataBinding.lifecycleOwner = this
        // initObjects must come before initObservers, because the observer calls setSelection and
        // casts etAlasHak's adapter, which fails if no adapter is set yet.
        initObjects()
        initObservers()
        initListeners()
    }

    private fun initListeners() {

        dataBinding.etTanggalBuat.setOnClickListener {
            val year = initialCalendar.year()
            val month = initialCalendar.month()
            val day = initialCalendar.day()
            // The month goes between the calendar and the dialog unchanged, so it stays in
            // DatePickerDialog's zero-based form both ways.
            val picker = DatePickerDialog(
                requireContext(),
                DatePickerDialog.OnDateSetListener { _, selectedYear, selectedMonth, dayOfMonth ->
                    viewModel.alasTanggal.postValue(
                        initialCalendar.year(selectedYear).month(selectedMonth).day(dayOfMonth).time.toSimpleDate()
                    )
                },
                year,
                month,
                day,
            )
            picker.show()
        }
    }

    private fun initObservers() {
        // Fires for user picks and for a value the view model already holds when the view is made
        // again; a value not in jenis, null included, changes nothing.
        viewModel.tanahStatus.observe(viewLifecycleOwner) {
            jenis.find { f ->
                f == it
            }?.let { s ->
                dataBinding.etStatusTanah.setSelection(jenis.indexOf(s))
                // The list is rebuilt before the stored title basis is looked up, so a previous
                // choice comes back only if the new list also contains it.
                initObjectAlasHak(s)
                findAlasHak()
            }
        }
    }

    private fun findAlasHak() {
        alasHak.find { f ->
            f == viewModel.tanahAlasHak.value
        }?.let { s ->
            dataBinding.etAlasHak.setSelection(alasHak.indexOf(s))
        }
    }

    // Registered land offers a different set of title bases than unregistered land
    private fun initObjectAlasHak(status: String) {
        // This is the same list alasHakAdapter reads, so the alas-hak dropdown's items are replaced in
        // place rather than given a new adapter; the adapter is told below.
        alasHak.clear()
        // Only the exact string "Terdaftar" counts as registered; any other status takes
        // jenis_alas_hak. postValue delivers tidakTerdaftar later, on the main thread.
        if (status == "Terdaftar") {
            viewModel.tidakTerdaftar.postValue(false)
            alasHak.addAll(resources.getStringArray(R.array.pengtanTerdaftar))
        } else {
            viewModel.tidakTerdaftar.postValue(true)
            alasHak.addAll(resources.getStringArray(R.array.jenis_alas_hak))
        }
        (dataBinding.etAlasHak.adapter as ArrayAdapter<*>).notifyDataSetChanged()
    }

    private fun initObjects() {
        // A view made again (the page shown again) starts from empty lists, not doubled ones.
        jenis.clear()
        alasHak.clear()
        jenis.addAll(
            resources.getStringArray(R.array.status_terdaftar)
        )
        alasHak.addAll(resources.getStringArray(R.array.jenis_alas_hak))

        val statusAdapter=ArrayAdapter(
            requireContext(),
            R.layout.layout_item_dropdown,
            jenis

        )
        val alasHakAdapter=ArrayAdapter(
            requireContext(),
            R.layout.layout_item_dropdown,
            alasHak

        )

        dataBinding.etStatusTanah.adapter = statusAdapter
        dataBinding.etAlasHak.adapter = alasHakAdapter
        dataBinding.etStatusTanah.onItemSelectedListener = this
        dataBinding.etAlasHak.onItemSelectedListener = this
    }

    /**
     * Values are turned to text with toString() before noNull, so an unset LiveData reaches noNull
     * as the text "null", not as null.
     */
    override fun getData(): MutableMap<String, Any> {
        return mutableMapOf(
            "tanahNIB" to viewModel.tanahNIB.value.toString().noNull(),
            "tanahNUB" to viewModel.tanahNUB.value.toString().noNull(),
            "tanahAlasHak" to viewModel.tanahAlasHak.value.toString().noNull(),
            "tanahLuas" to viewModel.tanahLuas.value.toString().noNull(),
            "tanahRT" to viewModel.tanahRT.value.toString().noNull(),
            "tanahRW" to viewModel.tanahRW.value.toString().noNull(),
            "tanahStatus" to viewModel.tanahStatus.value.toString().noNull(),
            "alasPembuat" to viewModel.alasPembuat.value.toString().noNull(),
            "alasAlamat" to viewModel.alasAlamat.value.toString().noNull(),
            "alasDesa" to viewModel.alasDesa.value.toString().noNull(),
            "alasKelas" to viewModel.alasKelas.value.toString().noNull(),
            "alasLuas" to viewModel.alasLuas.value.toString().noNull(),
            "alasNoPersil" to viewModel.alasNoPersil.value.toString().noNull(),
            "alasNomor" to viewModel.alasNomor.value.toString().noNull(),
            "alasTanggal" to viewModel.alasTanggal.value.toString().noNull(),
        )
    }

    override fun populateForm(data: Map<String, Any?>) {
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (parent?.id) {
            R.id.et_status_tanah -> run {
                // Setting tanahStatus here triggers the observer, which replaces the alas-hak list
                // for the new status.
                viewModel.tanahStatus.value = jenis[position]
            }
            R.id.et_alas_hak -> run {
                // The list is the one the alas-hak adapter reads, so the position still matches
                // after initObjectAlasHak replaces its items.
                viewModel.tanahAlasHak.value = alasHak[position]
            }
        }

    }

    /**
     * Clearing a selection leaves both view-model values as they were.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

}
