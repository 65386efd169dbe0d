/*
 * Opens data-entry screens for the map shape the user last selected. In polyline mode it goes
 * straight to the line form. Otherwise it finds the stored polygon that matches the last selected
 * polygon and shows a list dialog. Each row position in that dialog leads to a form activity or to
 * a MainActivity helper. All state is read from or written to MainActivity: the selection lists,
 * the local db reference lists, the workspace, the computed area and dialogInterface.
 */
package galbevia.project.app.galbevia

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import org.jetbrains.anko.alert
import org.jetbrains.anko.customView
import org.jetbrains.anko.listView
import org.jetbrains.anko.startActivity
import galbevia.project.app.galbevia.forms.bapeda.BapedaFormActivity
import galbevia.project.app.galbevia.forms.delinasi.DelinasiFormActivity
import galbevia.project.app.galbevia.forms.images.UploadImageFormActivity
import galbevia.project.app.galbevia.forms.import_.ExcelDataChooser
import galbevia.project.app.galbevia.forms.ip4t.ip4tFormActivity
import galbevia.project.app.galbevia.forms.line.LineFormActivity
import galbevia.project.app.galbevia.forms.pengtan.PengtanFormActivity
import galbevia.project.app.galbevia.forms.signature.SignatureFormActivity
import galbevia.project.app.galbevia.forms.yuridis2.Yuridis2FormActivity
import galbevia.project.app.galbevia.utils.noNull

class DataMenuClickListener(private val activity: MainActivity):View.OnClickListener{
    override fun onClick(view: View?) {
        // The polyline branch skips the menu entirely and ends with return, so the polygon lookup
        // below runs only when isPolyline is false.
        if(activity.isPolyline){
            // withIndex keeps the list position alongside each stored entry. The entry is matched
            // against the most recently selected polyline. If nothing is selected or nothing
            // matches, the result is null and a null AREA_ID is sent.
            val polylineDecorator = activity.localPolylineDbReference.withIndex().find {
                it.value.polyline == activity.selectedPolyline.lastOrNull()
            }
            activity.startActivity<LineFormActivity>(
                    "AREA_ID" to polylineDecorator?.value?.documentReference?.id,
                    "Workspace Data Intent" to activity.workspace
            )
            return
        }

        // Same lookup for polygons. The index found here becomes DATA_SIZE below, and a null
        // result makes every id extra null.
        val polygonDecorator = activity.localPolygonDbReference.withIndex().find {
            it.value.polygon == activity.selectedPolygon.lastOrNull()
        }

        // The order of these labels must match the when branches below, since a row is dispatched
        // only by its position i. Inserting a label without shifting the branches opens the wrong
        // form.
        val detailMenus = listOf(
                "Data Fisik", "Data Yuridis", "Data Yuridis II", "Data IP4T", "Foto", "Tanda Tangan", "Surat Pernyataan",
        "Import Data dari Excel", "Tetangga Berbatasan","Pendataan Terpadu Rumah Tangga", "SATGAS PENGTAN")

        // The dialog is stored on the activity before show() so the row handler can dismiss it
        // after a choice.
        activity.dialogInterface = activity.alert {

            customView {
                listView {
                    adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, detailMenus)

                    onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, i, l ->
                        when(i){
                            0 -> {
                                // DATA_SIZE is the one-based position of the polygon in the local
                                // list. For example, a polygon at index 2 is sent as 3.
                                activity.startActivity<DelinasiFormActivity>(
                                        "AREA_ID" to polygonDecorator?.value?.documentReference?.id,
                                        "Workspace Data Intent" to activity.workspace,
                                        "DATA_SIZE" to polygonDecorator?.index?.plus(1),
                                        "AREA" to activity.computedArea
                                )
                            }
                            1 -> {
                                // The yuridis menu needs a stored area: without one it says so.
                                polygonDecorator?.let {
                                    // The same one-based number is passed here, along with the
                                    // workspace name rather than the whole workspace object.
                                    activity.menuYuridisSelect(it.value.documentReference.id,
                                            it.index + 1,
                                            activity.workspace.name)
                                } ?: Toast.makeText(activity, R.string.map_select_area_first, Toast.LENGTH_SHORT).show()

                            }
                            2 -> {
                                activity.startActivity<Yuridis2FormActivity>(
                                        "AREA_ID" to polygonDecorator?.value?.documentReference?.id,
                                        "Workspace Data Intent" to activity.workspace,
                                        "DATA_SIZE" to polygonDecorator?.index?.plus(1)
                                )
                            }
                            3 -> {
                                activity.startActivity<ip4tFormActivity>(
                                        "AREA_ID" to polygonDecorator?.value?.documentReference?.id,
                                        "Workspace Data Intent" to activity.workspace,
                                        "DATA_SIZE" to polygonDecorator?.index?.plus(1)
                                )
                            }
                            4-> {
                                activity.startActivity<UploadImageFormActivity>("AREA_ID" to polygonDecorator?.value?.documentReference?.id)
                            }
                            5 -> {
                                activity.startActivity<SignatureFormActivity>(
                                        "AREA_ID" to polygonDecorator?.value?.documentReference?.id
                                )
                            }
                            6 -> {
                                // Calling toString on a null id yields the text "null", so noNull
                                // always receives a non-null string.
                                activity.prepareAndCreateSuratPernyataan(noNull(polygonDecorator?.value?.documentReference?.id.toString()))
                            }
                            7 -> {
                                activity.startActivity<ExcelDataChooser>(
                                        "AREA_ID" to polygonDecorator?.value?.documentReference?.id,
                                        "Workspace Data Intent" to activity.workspace,
                                        "AREA" to activity.computedArea
                                )
                            }
                            8-> {
                                // The id string is stored on the activity before
                                // selectMenuTetangga runs, so that method can read it from there.
                                activity.tetanggaBerbatasanSelected = polygonDecorator?.value?.documentReference?.id.toString()
                                activity.selectMenuTetangga()
                            }
                            9-> {
                                activity.startActivity<BapedaFormActivity>(
                                        "AREA_ID" to polygonDecorator?.value?.documentReference?.id,
                                        "Workspace Data Intent" to activity.workspace,
                                        "DATA_SIZE" to polygonDecorator?.index?.plus(1),
                                        "AREA" to activity.computedArea
                                )
                            }
                            10-> {
                                activity.startActivity<PengtanFormActivity>(
                                        "AREA_ID" to polygonDecorator?.value?.documentReference?.id,
                                        "Workspace Data Intent" to activity.workspace,
                                        "DATA_SIZE" to polygonDecorator?.index?.plus(1),
                                        "AREA" to activity.computedArea
                                )
                            }
                        }
                        // Runs after every row, including the Toast path of row 1, so the list
                        // closes whatever was chosen.
                        activity.dialogInterface?.dismiss()

                    }
                }
            }
            // The empty handler only supplies the Cancel button; the button press itself closes
            // the dialog.
            negativeButton(android.R.string.cancel)   {}
        }.show()

    }
}
