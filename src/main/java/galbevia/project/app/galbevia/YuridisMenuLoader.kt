/*
 * Runs when a Firestore query succeeds: it builds the labels of the yuridis document menu and
 * shows them in an alert list. The ids of the returned documents decide the form mark of the first
 * four entries, and BerkasYuridisHelper decides their scan mark. A row click shows a toast, hands
 * off to activity.menuYuridisSelectDocument, or opens YuridisPTSLFormActivity with the row
 * position as "AREA", and then closes the menu.
 */
package galbevia.project.app.galbevia

import android.content.DialogInterface
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.QuerySnapshot

import org.jetbrains.anko.alert
import org.jetbrains.anko.customView
import org.jetbrains.anko.listView
import org.jetbrains.anko.startActivity

import galbevia.project.app.galbevia.databases.BerkasYuridisHelper
import galbevia.project.app.galbevia.forms.yuridis_ptsl.YuridisPTSLFormActivity

class YuridisMenuLoader(
        private val activity: MainActivity,
        private val areaId: String,
        private val dataSize: Int,
        private val workspaceName: String
) : OnSuccessListener<QuerySnapshot> {
    override fun onSuccess(snapshot: QuerySnapshot) {
        // typeDoc and choicePaper are parallel nine-item lists. The loop indexes choicePaper by
        // typeDoc's index, so both must keep the same length and order.
        val typeDoc = mutableListOf("perorangan", "persil", "alas_hak", "bphtb", "pph", "pbb", "akta_jual_beli", "akta_wakaf", "TYPE DOCUMENT")
        val listTypeDoc : MutableList<String> = mutableListOf()
        val choicePaper = listOf("Fotocopy KTP / Identitas Pemohon - (%s %s)", "Persil - (%s %s)", "Bukti Alas Hak - (%s %s)", "Fotocopy Bea Perolehan Hak Tanah dan Bangunan - (%s %s)", "Fotocopy Surat Setoran Pajak/PPH", "Fotocopy Pajak Bumi dan Bangunan", "Akta Jual Beli", "Akta Ikrar Wakaf", "Upload Dokument Pendukung")

        // Only the ids are kept, so the loop can test membership by name.
        val documentIds = mutableListOf<String>()
        snapshot.forEach {
            documentIds.add(it.id)
        }

        val berkasHelper = BerkasYuridisHelper()

        // The first four entries show whether form data and the scanned document exist
        for((index, value) in typeDoc.withIndex()){
            if(index < 4){
                // The form mark is √ when a document named yuridis_ptsl_<type> was returned, for
                // example yuridis_ptsl_alas_hak at index 2. Index 1 (persil) is always marked √.
                val formMark = if(documentIds.contains("yuridis_ptsl_$value") || index == 1) "√" else "X"

                val scanMark = if(berkasHelper.documentIsExist(areaId, value)) "√" else "X"
                // Each of the first four templates has two %s slots, filled with the form mark
                // then the scan mark, for example "Persil - (√ X)".
                listTypeDoc.add(String.format(choicePaper[index], formMark, scanMark))
            }else{
                listTypeDoc.add(choicePaper[index])
            }
        }

        // Declared before assignment so the click listener can capture it and dismiss the dialog
        // that alert {...}.show() returns.
        var dialog: DialogInterface? = null
        dialog = activity.alert {
            customView {
                listView {
                    adapter = ArrayAdapter(
                            context,
                            android.R.layout.simple_list_item_1, listTypeDoc
                    )

                    onItemClickListener = object: AdapterView.OnItemClickListener {
                        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                            // Positions match listTypeDoc: 1 is persil, which has no input form,
                            // and 8 is the supporting-document entry. Every other row opens the
                            // form with its position as "AREA".
                            when(position){
                                1 -> {
                                    Toast.makeText(activity, "Persil tidak memiliki inputan data", Toast.LENGTH_SHORT).show()
                                }
                                8 -> activity.menuYuridisSelectDocument(areaId, dataSize, workspaceName)
                                else -> activity.startActivity<YuridisPTSLFormActivity>(
                                        "AREA_ID" to areaId,
                                        "Workspace Data Intent" to activity.workspace,
                                        "DATA_SIZE" to dataSize,
                                        "AREA" to position
                                )
                            }
                            // Runs after every branch, including the toast, so any row click
                            // closes this menu.
                            dialog?.dismiss()
                        }

                    }
                }
            }

            negativeButton(android.R.string.cancel) {
            }
        }.show()
    }

}
