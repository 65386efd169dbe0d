/*
 * Shows a form with two sets of personal fields, the owner's and the holder's, bound through data
 * binding to a PengtanViewModel shared with the host activity. Two job spinners share one adapter
 * over the job list. Choices made in a spinner are written to the view model, and view-model
 * changes move the spinners back to match. Date pickers post birth dates as text, and a flag
 * observer copies the owner's values into the holder's. getData reads all twelve view-model values
 * into a map of strings.
 */
package galbevia.project.app.galbevia.forms.pengtan

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.databinding.FormPengtanOwnerBinding
import galbevia.project.app.galbevia.forms.GatherableFormFragment
import galbevia.project.app.galbevia.utils.day
import galbevia.project.app.galbevia.utils.month
import galbevia.project.app.galbevia.utils.noNull
import galbevia.project.app.galbevia.utils.toSimpleDate
import galbevia.project.app.galbevia.utils.year
import galbevia.project.app.galbevia.viewmodels.PengtanViewModel
import java.util.Calendar

class Owner : GatherableFormFragment(), AdapterView.OnItemSelectedListener {

    private lateinit var dataBinding: FormPengtanOwnerBinding
    /**
     * Scoped to the activity, so other fragments of the same activity read and write these same
     * values.
     */
    val viewModel: PengtanViewModel by activityViewModels()
    /**
     * Made with the current date when the fragment is built; both pickers open on the year, month
     * and day read from it.
     */
    val initialCalendar = Calendar.getInstance()

    /**
     * Backs the adapter of both spinners, so a position from onItemSelected indexes straight into
     * this list.
     */
    private val pekerjaan = mutableListOf<String>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.form_pengtan_owner, container, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataBinding.viewModel = viewModel
        dataBinding.lifecycleOwner = this

        // initObjects must run before initObservers: the job observers fire at once with any
        // current value and look up its index in pekerjaan, which would still be empty otherwise.
        initObjects()
        initListeners()
        initObservers()
    }

    private fun initObjects(){
        // A view made again (the page shown again) starts from an empty list, not a doubled one.
        pekerjaan.clear()
        pekerjaan.addAll(resources.getStringArray(R.array.job_items))
        val adapter = ArrayAdapter(requireContext(), R.layout.layout_item_dropdown, pekerjaan)
        dataBinding.etJob.adapter = adapter
        // Both spinners share one list, so the same position means the same job in either; the
        // copy in initObservers relies on this.
        dataBinding.etJob2.adapter = adapter
        dataBinding.etJob.onItemSelectedListener = this
        dataBinding.etJob2.onItemSelectedListener = this
    }

    private fun initListeners(){
        dataBinding.etDate.setOnClickListener {
            DatePickerDialog(
                requireContext(),
                { _, year, month, day ->
                    viewModel.pemilikTglLahir.postValue(
                        initialCalendar.year(year).month(month).day(day).time.toSimpleDate()
                    )
                },
                initialCalendar.year(),
                initialCalendar.month(),
                initialCalendar.day()
            ).show()
        }

        dataBinding.etDate2.setOnClickListener {
            DatePickerDialog(
                requireContext(),
                { _, year, month, day ->
                    viewModel.penguasanTglLahir.postValue(
                        initialCalendar.year(year).month(month).day(day).time.toSimpleDate()
                    )
                },
                initialCalendar.year(),
                initialCalendar.month(),
                initialCalendar.day()
            ).show()
        }
    }

    private fun initObservers(){
        // Copies the owner's data to the holder when the owner is also the holder
        viewModel.sebagaiPenguasa.observe(viewLifecycleOwner, {
            if(it){
                viewModel.penguasanNama.postValue(viewModel.pemilikNama.value)
                viewModel.penguasanTempatLahir.postValue(viewModel.pemilikTempatLahir.value)
                viewModel.penguasanTglLahir.postValue(viewModel.pemilikTglLahir.value)
                viewModel.penguasanPekerjaan.postValue(viewModel.pemilikPekerjaan.value)
                viewModel.penguasanAlamat.postValue(viewModel.pemilikAlamat.value)
                viewModel.penguasanNIK.postValue(viewModel.pemilikNIK.value)
                // Besides the posted job value, the holder's spinner is moved to the owner's
                // current position right away.
                val job1View = requireView().findViewById<Spinner>(R.id.et_job)
                val job2View = requireView().findViewById<Spinner>(R.id.et_job2)
                job2View.setSelection(job1View.selectedItemPosition)
            }
        })

        viewModel.pemilikPekerjaan.observe(viewLifecycleOwner, {
            // Only text equal to one of the list's items moves the spinner; a null or unknown
            // value leaves the selection unchanged.
            pekerjaan.firstOrNull { item -> item == it }?.let { found ->
                dataBinding.etJob.setSelection(pekerjaan.indexOf(found))
            }
        })

        viewModel.penguasanPekerjaan.observe(viewLifecycleOwner, {
            pekerjaan.firstOrNull { item -> item == it }?.let { found ->
                dataBinding.etJob2.setSelection(pekerjaan.indexOf(found))
            }
        })
    }

    override fun populateForm(data: Map<String, Any?>) {

    }

    /**
     * Each value passes through toString before noNull, so a null value is first turned into the
     * text "null". Keys are the view-model property names.
     */
    override fun getData(): Map<String, Any?> {
        return mutableMapOf<String, Any>().apply {
            put("pemilikNama", viewModel.pemilikNama.value.toString().noNull())
            put("pemilikNIK", viewModel.pemilikNIK.value.toString().noNull())
            put("pemilikAlamat", viewModel.pemilikAlamat.value.toString().noNull())
            put("pemilikTempatLahir", viewModel.pemilikTempatLahir.value.toString().noNull())
            put("pemilikTglLahir", viewModel.pemilikTglLahir.value.toString().noNull())
            put("pemilikPekerjaan", viewModel.pemilikPekerjaan.value.toString().noNull())
            put("penguasanNama", viewModel.penguasanNama.value.toString().noNull())
            put("penguasanNIK", viewModel.penguasanNIK.value.toString().noNull())
            put("penguasanAlamat", viewModel.penguasanAlamat.value.toString().noNull())
            put("penguasanTempatLahir", viewModel.penguasanTempatLahir.value.toString().noNull())
            put("penguasanTglLahir", viewModel.penguasanTglLahir.value.toString().noNull())
            put("penguasanPekerjaan", viewModel.penguasanPekerjaan.value.toString().noNull())
        }
    }

    /**
     * The parent's id decides which person's job is set. The value is set directly rather than
     * posted, because this callback runs on the main thread.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when(parent?.id){
            R.id.et_job -> viewModel.pemilikPekerjaan.value = pekerjaan[position]
            R.id.et_job2 -> viewModel.penguasanPekerjaan.value = pekerjaan[position]
        }
    }

    /**
     * Leaves both job values as they were.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
