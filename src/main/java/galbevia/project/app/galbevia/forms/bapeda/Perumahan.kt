/*
 * Collects housing details in a form fragment: it inflates one layout, fills eight lists from
 * string array resources, and attaches listeners so eight spinners and one text field write their
 * values into gatheredData under fixed keys. populateForm works the other way round: it reads
 * saved values by prefixed key, then selects the matching spinner entry or sets the field text.
 * Both paths use the same lists, so onViewCreated must fill them before populateForm can match
 * anything. requireView throws if populateForm runs while the fragment has no view.
 */
package galbevia.project.app.galbevia.forms.bapeda

import android.os.Bundle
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

class Perumahan : GatherableFormFragment() {
    /**
     * Each list turns a spinner position into the stored text for one spinner. The lists start
     * empty and are filled only in onViewCreated.
     */
    private val kepemilikanItems : MutableList<String> = mutableListOf()
    private val buktiItems : MutableList<String> = mutableListOf()
    private val kondisiItems : MutableList<String> = mutableListOf()
    private val materialAtapItems : MutableList<String> = mutableListOf()
    private val materialDindingItems : MutableList<String> = mutableListOf()
    private val materialLantaiItems : MutableList<String> = mutableListOf()
    private val imbItems : MutableList<String> = mutableListOf()
    private val pengerasanItems: MutableList<String> = mutableListOf()

    override fun getKeyPrefix(): String {
        return PREFIX
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.form_bappeda_perumahan, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setRequired(keys)
        // Each array is appended in resource order, and the listeners below index the list by
        // spinner position. Position 0 maps to the array's first entry, but only while the spinner
        // shows that same array in that same order.
        val kepemilikan = resources.getStringArray(R.array.kepemilikan_rumah_bappeda)
        kepemilikanItems.addAll(kepemilikan)

        val bukti = resources.getStringArray(R.array.bukti_kepemilikan_bappeda)
        buktiItems.addAll(bukti)

        val kondisi = resources.getStringArray(R.array.kondisi_rumah_bappeda)
        kondisiItems.addAll(kondisi)

        val matAtap = resources.getStringArray(R.array.material_atap_bappeda)
        materialAtapItems.addAll(matAtap)

        val matDinding = resources.getStringArray(R.array.material_dinding_bappeda)
        materialDindingItems.addAll(matDinding)

        val matLantai = resources.getStringArray(R.array.material_lantai_bappeda)
        materialLantaiItems.addAll(matLantai)

        val imb = resources.getStringArray(R.array.kepemilikan_IMB_bappeda)
        imbItems.addAll(imb)

        val pengerasan = resources.getStringArray(R.array.pengerasan_jalan_bappeda)
        pengerasanItems.addAll(pengerasan)

        // ItemSelected passes the selected position, and the list turns it into text. For example,
        // selecting position 2 stores the array's third entry under KEPEMILIKAN.
        requireView().findViewById<Spinner>(R.id.bap_kep_rumah).onItemSelectedListener = ItemSelected {
            gatheredData[KEPEMILIKAN] = kepemilikanItems[it]
        }

        requireView().findViewById<Spinner>(R.id.bap_bukti_rumah).onItemSelectedListener = ItemSelected {
            gatheredData[BUKTI] = buktiItems[it]
        }

        requireView().findViewById<Spinner>(R.id.bap_kondisi_rumah).onItemSelectedListener = ItemSelected {
            gatheredData[KONDISI] = kondisiItems[it]
        }

        requireView().findViewById<Spinner>(R.id.bap_material_atap_rumah).onItemSelectedListener =
            ItemSelected {
                gatheredData[MATRIAL_ATAP] = materialAtapItems[it]
            }

        requireView().findViewById<Spinner>(R.id.bap_material_dinding).onItemSelectedListener =
            ItemSelected {
                gatheredData[MATRIAL_DINDING] = materialDindingItems[it]
            }

        requireView().findViewById<Spinner>(R.id.bap_material_lantai).onItemSelectedListener =
            ItemSelected {
                gatheredData[MATRIAL_LANTAI] = materialLantaiItems[it]
            }

        requireView().findViewById<Spinner>(R.id.bap_imb_kepemilikan).onItemSelectedListener =
            ItemSelected {
                gatheredData[IMB] = imbItems[it]
            }

        requireView().findViewById<Spinner>(R.id.bap_pengerasan_jalan).onItemSelectedListener =
            ItemSelected {
                gatheredData[PENGERASAN_JALAN] = pengerasanItems[it]
            }

        // Each edit replaces the stored value with the field's whole current text as a plain
        // string, with no parsing or trimming.
        requireView().findViewById<EditText>(R.id.etbap_lebar_akses_jalan).addTextChangedListener(
            WatchChange {
                gatheredData[LEBAR_AKSES] = requireView().findViewById<EditText>(R.id.etbap_lebar_akses_jalan).text.toString()
            }
        )
    }

    /**
     * The listeners write unprefixed keys into gatheredData, while this method reads saved values
     * through addPrefix.
     */
    override fun populateForm(data: Map<String, Any?>?) {
        // A null map leaves the form untouched. A non-null map still needs the view to exist, and
        // it needs the lists filled by onViewCreated for any spinner to match.
        if (data == null) return
        // The field is set only when the prefixed key is present with a non-null value. Because
        // setText fires the watcher added in onViewCreated, the restored text also flows back into
        // gatheredData.
        data[addPrefix(LEBAR_AKSES)]?.let {
            requireView().findViewById<EditText>(R.id.etbap_lebar_akses_jalan)?.setText(noNull(it.toString()))
        }

        // find returns the first entry equal to the saved text, so duplicate array entries resolve
        // to the lower index. A missing key becomes the text null through toString and is compared
        // like any other value. When nothing matches, the spinner keeps its current selection.
        kepemilikanItems.withIndex().find {
            it.value == data[addPrefix(KEPEMILIKAN)].toString()
        }?.let { selected ->
            requireView().findViewById<Spinner>(R.id.bap_kep_rumah)?.let { spinner ->
                spinner.setSelection(selected.index)
            }
        }

        buktiItems.withIndex().find {
            it.value == data[addPrefix(BUKTI)].toString()
        }?.let { selected ->
            requireView().findViewById<Spinner>(R.id.bap_bukti_rumah)?.let { spinner ->
                spinner.setSelection(selected.index)
            }
        }

        kondisiItems.withIndex().find {
            it.value == data[addPrefix(KONDISI)].toString()
        }?.let { selected ->
            requireView().findViewById<Spinner>(R.id.bap_kondisi_rumah)?.let { spinner ->
                spinner.setSelection(selected.index)
            }
        }

        materialAtapItems.withIndex().find {
            it.value == data[addPrefix(MATRIAL_ATAP)].toString()
        }?.let { selected ->
            requireView().findViewById<Spinner>(R.id.bap_material_atap_rumah)?.let { spinner ->
                spinner.setSelection(selected.index)
            }
        }

        materialDindingItems.withIndex().find {
            it.value == data[addPrefix(MATRIAL_DINDING)].toString()
        }?.let { selected ->
            requireView().findViewById<Spinner>(R.id.bap_material_dinding)?.let { spinner ->
                spinner.setSelection(selected.index)
            }
        }

        materialLantaiItems.withIndex().find {
            it.value == data[addPrefix(MATRIAL_LANTAI)].toString()
        }?.let { selected ->
            requireView().findViewById<Spinner>(R.id.bap_material_lantai)?.let { spinner ->
                spinner.setSelection(selected.index)
            }
        }

        imbItems.withIndex().find {
            it.value == data[addPrefix(IMB)].toString()
        }?.let { selected ->
            requireView().findViewById<Spinner>(R.id.bap_imb_kepemilikan)?.let { spinner ->
                spinner.setSelection(selected.index)
            }
        }

        // This matches the last spinner the same way as the others. Each spinner is matched on its
        // own, so an unknown value for one does not stop the rest from being restored.
        pengerasanItems.withIndex().find {
            it.value == data[addPrefix(PENGERASAN_JALAN)].toString()
        }?.let { selected ->
            requireView().findViewById<Spinner>(R.id.bap_pengerasan_jalan)?.let { spinner ->
                spinner.setSelection(selected.index)
            }
        }
    }

    /**
     * Each key string repeats the name of the view id whose value it stores, and PREFIX is what
     * getKeyPrefix returns.
     */
    companion object {
        const val PREFIX = "perumahan"
        const val LEBAR_AKSES = "etbap_lebar_akses_jalan"
        const val KEPEMILIKAN = "bap_kep_rumah"
        const val BUKTI = "bap_bukti_rumah"
        const val KONDISI = "bap_kondisi_rumah"
        const val MATRIAL_ATAP = "bap_material_atap_rumah"
        const val MATRIAL_DINDING = "bap_material_dinding"
        const val MATRIAL_LANTAI = "bap_material_lantai"
        const val IMB = "bap_imb_kepemilikan"
        const val PENGERASAN_JALAN = "bap_pengerasan_jalan"
        /**
         * This list is passed to setRequired at the start of onViewCreated and holds a single
         * entry.
         */
        val keys = listOf(
            ""
        )
    }
}
