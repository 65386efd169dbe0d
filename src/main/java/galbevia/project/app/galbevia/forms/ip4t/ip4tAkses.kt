/*
 * Collects the access and assistance part of a form: two spinner choices and five text fields are
 * written into gatheredData as the user changes them, each under one of the constants in keys.
 * onViewCreated marks all seven keys required, loads the spinner option lists from string arrays
 * and attaches the listeners. populateForm goes the other way, reading prefixed keys from a stored
 * map and pushing the values back into the widgets. It dereferences view with !!, so it can only
 * run once the view exists.
 */
package galbevia.project.app.galbevia.forms.ip4t

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.contracts.ItemSelected
import galbevia.project.app.galbevia.contracts.WatchChange
import galbevia.project.app.galbevia.forms.GatherableFormFragment
import galbevia.project.app.galbevia.utils.noNull

class ip4tAkses : GatherableFormFragment() {
    companion object {
        const val PREFIX = "ip4tAkses"
        const val JAMINAN_SERTIFIKAT = "jaminan_sertifikat"
        const val POTENSI_AKSES = "potensi_akses"
        const val JENIS_BANTUAN = "jenis_bantuan"
        const val BANTUAN_DARI = "bantuan_dari"
        const val TANGGAL_BANTUAN = "tanggal_bantuan"
        const val PENDAPATAN_SEBELUM = "pendapatan_sebelum"
        const val PENDAPATAN_SESUDAH = "pendapatan_sesudah"

        /**
         * The keys are passed to setRequired, so a new field needs its constant added here as well
         * as a listener and a line in populateForm.
         */
        val keys = listOf(
            JAMINAN_SERTIFIKAT, POTENSI_AKSES, JENIS_BANTUAN, BANTUAN_DARI, TANGGAL_BANTUAN, PENDAPATAN_SEBELUM, PENDAPATAN_SESUDAH
        )
    }

    /**
     * Filled from resources in onViewCreated; the spinner listeners index these by position, so
     * each list must keep the same entries in the same order as its spinner.
     */
    private val jaminan_sertifikat_items = mutableListOf<String>()
    private val potensi_akses_items = mutableListOf<String>()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.activity_ip4t_akses, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setRequired(keys)
        // The lists are filled before the listeners below are attached, since a listener looks up
        // jaminan_sertifikat_items[pos] or potensi_akses_items[pos].
        resources.getStringArray(R.array.jaminan_sertifikat_items).map {jaminan_sertifikat_items.add(it)}
        resources.getStringArray(R.array.potensi_akses_items).map {potensi_akses_items.add(it)}

        view.findViewById<Spinner>(R.id.sjaminan_sertifikat).setOnItemSelectedListener(ItemSelected { pos ->
            gatheredData[JAMINAN_SERTIFIKAT] = jaminan_sertifikat_items[pos]
        })
        view.findViewById<Spinner>(R.id.spotensi_akses).setOnItemSelectedListener(ItemSelected { pos ->
            gatheredData[POTENSI_AKSES] = potensi_akses_items[pos]
        })

        // Each text field stores its full current text on every change rather than building the
        // value up bit by bit.
        view.findViewById<EditText>(R.id.etjenis_bantuan).addTextChangedListener(WatchChange {
            gatheredData[JENIS_BANTUAN] = view.findViewById<EditText>(R.id.etjenis_bantuan).text.toString()
        })
        view.findViewById<EditText>(R.id.etbantuan_dari).addTextChangedListener(WatchChange {
            gatheredData[BANTUAN_DARI] = view.findViewById<EditText>(R.id.etbantuan_dari).text.toString()
        })
        view.findViewById<EditText>(R.id.ettanggal_bantuan).addTextChangedListener(WatchChange {
            gatheredData[TANGGAL_BANTUAN] = view.findViewById<EditText>(R.id.ettanggal_bantuan).text.toString()
        })
        view.findViewById<EditText>(R.id.etsebelumsertifikat).addTextChangedListener(WatchChange {
            gatheredData[PENDAPATAN_SEBELUM] = view.findViewById<EditText>(R.id.etsebelumsertifikat).text.toString()
        })
        view.findViewById<EditText>(R.id.etsesudahsertifikat).addTextChangedListener(WatchChange {
            gatheredData[PENDAPATAN_SESUDAH] = view.findViewById<EditText>(R.id.etsesudahsertifikat).text.toString()
        })
    }

    override fun getKeyPrefix(): String {
        return PREFIX
    }

    override fun populateForm(data: Map<String, Any?>?) {
        Log.i("FORM", "IP4T Subjek" + data)
        // A null map leaves every widget as it is.
        data ?: return

        // The stored value is matched by its text against the option list, and the first matching
        // index is selected. A missing key becomes the string "null", so it matches no option and
        // the spinner keeps its current selection.
        jaminan_sertifikat_items.withIndex().firstOrNull { data[addPrefix(JAMINAN_SERTIFIKAT)].toString() == it.value }?.let {
            view!!.findViewById<Spinner>(R.id.sjaminan_sertifikat).setSelection(it.index)
        }
        potensi_akses_items.withIndex().firstOrNull { data[addPrefix(POTENSI_AKSES)].toString() == it.value }?.let {
            view!!.findViewById<Spinner>(R.id.spotensi_akses).setSelection(it.index)
        }

        // A missing key also becomes "null" here before it is passed to noNull.
        view!!.findViewById<EditText>(R.id.etjenis_bantuan).setText(noNull(data[addPrefix(JENIS_BANTUAN)].toString()))
        view!!.findViewById<EditText>(R.id.etbantuan_dari).setText(noNull(data[addPrefix(BANTUAN_DARI)].toString()))
        view!!.findViewById<EditText>(R.id.ettanggal_bantuan).setText(noNull(data[addPrefix(TANGGAL_BANTUAN)].toString()))
        view!!.findViewById<EditText>(R.id.etsebelumsertifikat).setText(noNull(data[addPrefix(PENDAPATAN_SEBELUM)].toString()))
        view!!.findViewById<EditText>(R.id.etsesudahsertifikat).setText(noNull(data[addPrefix(PENDAPATAN_SESUDAH)].toString()))
    }

}
