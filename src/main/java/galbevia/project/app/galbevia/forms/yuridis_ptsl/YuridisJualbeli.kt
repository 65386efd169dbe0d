/*
 * Collects the fields of the akta_jual_beli form into gatheredData and also fills the form back in
 * from a saved map. onViewCreated loads the spinner choices from string array resources, passes
 * keys to setRequired and attaches listeners, so each spinner pick or text edit is written
 * straight into gatheredData under its constant name. populateForm works the other way: it reads
 * each value under addPrefix of the same names, selects the matching spinner entry and sets the
 * edit texts. Every lookup goes through requireView(), so populateForm needs the view to already
 * exist.
 */
package galbevia.project.app.galbevia.forms.yuridis_ptsl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import com.jaredrummler.materialspinner.MaterialSpinner

import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.contracts.WatchChange
import galbevia.project.app.galbevia.forms.GatherableFormFragment
import galbevia.project.app.galbevia.utils.noNull

class YuridisJualbeli : GatherableFormFragment() {

    /**
     * Each list is filled again on every onViewCreated, and an entry's index equals its spinner
     * position, so listeners can index these lists by the position they receive.
     */
    private val alasHakList = mutableListOf<String>()
    private val pembuatAktaList = mutableListOf<String>()
    /**
     * uangList and uangSingkatList must have the same length and order, because the currency
     * listener reads both of them with one position.
     */
    private val uangList = mutableListOf<String>()
    private val uangSingkatList = mutableListOf<String>()

    companion object{
        const val PREFIX = "akta_jual_beli"
        const val JENIS = "jenis"
        const val PEMBUAT = "pembuat"
        const val TANGGAL = "tanggal"
        const val NOMOR = "nomor"
        const val NILAI = "nilai"
        const val MATA_UANG = "mata_uang"
        const val KURS = "kurs"
        const val MATA_UANG_SINGKAT = "mata_uang_singkat"
        // keys holds six of the names, and MATA_UANG and MATA_UANG_SINGKAT are not among them, so
        // the currency choice is not passed to setRequired.
        val keys = listOf(JENIS, TANGGAL, PEMBUAT, NOMOR, KURS, NILAI)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.form_akta_jual_beli, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setRequired(keys)

        // A view made again (the page shown again) starts from empty lists, not doubled ones.
        alasHakList.clear()
        uangList.clear()
        uangSingkatList.clear()
        alasHakList.addAll(resources.getStringArray(R.array.jenis_alas_hak))
        uangList.addAll(resources.getStringArray(R.array.mata_uang))
        uangSingkatList.addAll(resources.getStringArray(R.array.mata_uang_singkat))

        // setting spinner values
        view.findViewById<MaterialSpinner>(R.id.ms_mata_uang).setItems(uangList)
        view.findViewById<MaterialSpinner>(R.id.ms_jenis_alas_hak).setItems(alasHakList)

        // This works because the spinner was given alasHakList itself, so position p always points
        // at the shown text alasHakList[p].
        view.findViewById<MaterialSpinner>(R.id.ms_jenis_alas_hak).setOnItemSelectedListener { _, position, _, _ ->
            gatheredData[JENIS] = alasHakList[position]
        }

        view.findViewById<MaterialSpinner>(R.id.ms_mata_uang).setOnItemSelectedListener { _, position, _, _ ->
            gatheredData[MATA_UANG] = uangList[position]
            // For example, picking position 2 stores uangList[2] under MATA_UANG and
            // uangSingkatList[2] under MATA_UANG_SINGKAT. If the short array had fewer entries
            // than the full one, this line would throw.
            gatheredData[MATA_UANG_SINGKAT] = uangSingkatList[position]
        }



        // text input: EditText R.id.et_pembuat_akta
        view.findViewById<EditText>(R.id.et_pembuat_akta).addTextChangedListener(
            WatchChange {
                // The text is read back from the field on each change, so gatheredData always
                // holds the whole current text and not just the latest edit.
                gatheredData[PEMBUAT] = requireView().findViewById<EditText>(R.id.et_pembuat_akta).text.toString()
        })

        // text input: EditText R.id.et_tanggal_akta
        view.findViewById<EditText>(R.id.et_tanggal_akta).addTextChangedListener(
            WatchChange {
                gatheredData[TANGGAL] = requireView().findViewById<EditText>(R.id.et_tanggal_akta).text.toString()
        })

        // text input: EditText R.id.et_nomor_akta
        view.findViewById<EditText>(R.id.et_nomor_akta).addTextChangedListener(
            WatchChange {
                gatheredData[NOMOR] = requireView().findViewById<EditText>(R.id.et_nomor_akta).text.toString()
        })

        // text input: EditText R.id.et_nilai_kurs
        view.findViewById<EditText>(R.id.et_nilai_kurs).addTextChangedListener(
            WatchChange {
                gatheredData[KURS] = requireView().findViewById<EditText>(R.id.et_nilai_kurs).text.toString()
        })

        // text input: EditText R.id.et_nilai
        view.findViewById<EditText>(R.id.et_nilai).addTextChangedListener(
            WatchChange {
                gatheredData[NILAI] = requireView().findViewById<EditText>(R.id.et_nilai).text.toString()
        })
    }

    override fun populateForm(data: Map<String, Any>?) {
        data?.let {
            // The string template turns a missing or null value into the text "null", which
            // matches no entry unless the array holds that text. When find returns null, the
            // spinner keeps its current selection.
            val jenisAlasHak = alasHakList.withIndex().find { it.value == "${data[addPrefix(JENIS)]}" }
            jenisAlasHak?.let { requireView().findViewById<MaterialSpinner>(R.id.ms_jenis_alas_hak)?.setSelectedIndex(it.index) }

            // Matches against full currency names because the currency listener stores
            // uangList values under MATA_UANG.
            val mataUangIndex = uangList.withIndex().find { it.value == "${data[addPrefix(MATA_UANG)]}" }
            mataUangIndex?.let { requireView().findViewById<MaterialSpinner>(R.id.ms_mata_uang)?.setSelectedIndex(it.index) }

            // setText fires the text watchers added in onViewCreated, so each loaded value is also
            // copied into gatheredData.
            requireView().findViewById<EditText>(R.id.et_pembuat_akta)?.setText(noNull("${data[addPrefix(PEMBUAT)]}"))
            requireView().findViewById<EditText>(R.id.et_tanggal_akta)?.setText(noNull("${data[addPrefix(TANGGAL)]}"))
            requireView().findViewById<EditText>(R.id.et_nomor_akta)?.setText(noNull("${data[addPrefix(NOMOR)]}"))
            requireView().findViewById<EditText>(R.id.et_nilai_kurs)?.setText(noNull("${data[addPrefix(KURS)]}"))
            requireView().findViewById<EditText>(R.id.et_nilai)?.setText(noNull("${data[addPrefix(NILAI)]}"))
        }
    }

    override fun getKeyPrefix(): String {
        return PREFIX
    }
}
