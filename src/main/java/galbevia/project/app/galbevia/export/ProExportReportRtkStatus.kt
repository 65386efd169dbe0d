/*
 * Builds one spreadsheet row for each RTK status reading of every non-empty area, then writes the
 * rows to a file on a background thread. Rows are numbered with one running counter across all
 * areas. Each area's file number comes from the delineation holder whose id matches the area's
 * polygon id. Progress and results are shown as snackbars on the container card.
 */
package galbevia.project.app.galbevia.export

import android.util.Log
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.firestore.GeoPoint
import org.jetbrains.anko.alert
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.models.TableItem
import galbevia.project.app.galbevia.utils.gone
import galbevia.project.app.galbevia.utils.prefix
import galbevia.project.app.galbevia.utils.tm3Zone
import galbevia.project.app.galbevia.utils.toTm3

class ProExportReportRtkStatus : BaseExportReportRtkStatus() {
    override fun onSaveClick() {
        // Clearing first keeps repeated save clicks from appending duplicate rows from an earlier
        // run.
        exportData.clear()
        var i = 1
        Log.i(localClassName, "preparing data")
        nonEmptyAreaWithstatus.forEach { part ->
            val delinasi = delinasiHolders.firstOrNull { it.id == part.polygonId }
            // If no holder matches, the null result becomes the text "null" through toString, so
            // the row still gets a value.
            val noBerkasYuri = delinasi?.values?.get("no_berkas_yuri".prefix("fisik")).toString()
            part.statusses.withIndex().forEach {
                val point = it.value?.get("point") as GeoPoint
                val latLng = LatLng(point.latitude, point.longitude)
                // The first and second values of the TM3 pair fill the two coordinate columns of
                // the row.
                val tm3 = latLng.toTm3()
                val tm3Label = latLng.tm3Zone?.label.toString()

                val item = TableItem(
                    tm3Label,
                    noBerkasYuri,
                    i,
                    tm3.first,
                    tm3.second,
                    it.value?.get("status").toString(),
                    it.value?.get("hrms") as Double,
                    it.value?.get("vrms") as Double,
                    it.value?.get("hdop") as Double,
                    it.value?.get("vdop") as Double,
                    it.value?.get("pdop") as Double
                )
                exportData.add(item)
                // The counter is not reset per area: three readings in one area and two in the
                // next give numbers 1 to 5.
                i++
            }
        }

        Log.i(localClassName, "Start creating pdf")
        if (exportData.size > 0) {
            val container = findViewById<CardView>(R.id.container)
            val snackbar = Snackbar.make(
                container,
                "Sedang membuat laporan rtk",
                Snackbar.LENGTH_INDEFINITE
            )
            snackbar.show()
            // The file is written off the main thread, and uiThread returns to the main thread to
            // update the snackbars.
            doAsync {
                val saved =
                    CreateRtkStatusXls(this@ProExportReportRtkStatus, exportData).createXLS(
                        exportPath,
                        workspaceName
                    )
                uiThread {
                    snackbar.dismiss()
                    // Only success gets a message; when saving returns false, the progress
                    // snackbar is just dismissed.
                    if (saved) {
                        val savedSnackbar = Snackbar.make(
                            container,
                            "Data berhasil diexport pada $exportPath",
                            Snackbar.LENGTH_SHORT
                        )
                        savedSnackbar.show()
                    }
                }
            }
        } else {
            val container = findViewById<CardView>(R.id.container)
            val snackbar = Snackbar.make(
                container,
                "Tidak ada data untuk diexport",
                Snackbar.LENGTH_LONG
            ).setAction("Keterangan") {
                // The action opens a help dialog explaining why older data has no RTK status
                // report.
                alert(
                    "Fitur Laporan Status RTK direlease pada versi 0.0.27, data yang dikumpulkan sebelum versi tersebut tidak memiliki laporan status RTK",
                    getString(R.string.help)
                ) {}
                    .show()
            }
            snackbar.show()
        }

        // This runs as soon as the write is started, before the background work finishes.
        findViewById<LinearLayout>(R.id.loadingContainer).gone()
    }
}
