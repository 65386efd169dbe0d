/*
 * Builds one CSV file from the workspace's areas. The column list comes from each form's keys with
 * a per-section prefix. For each area, the matching holder values plus the shared saksi and GU
 * maps are merged into one row map, and the header and rows are then written through that column
 * list. Output goes to a private temporary file, which is copied over the path shown in the
 * export-location view and then deleted. The loading view is shown for the run, and the export
 * button is disabled only after a successful copy.
 */
package galbevia.project.app.galbevia.export

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView

import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar

import java.io.File
import java.io.OutputStreamWriter

import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.forms.delinasi.AreaPosition
import galbevia.project.app.galbevia.forms.delinasi.DelinasiGeneral
import galbevia.project.app.galbevia.forms.delinasi.LetterC
import galbevia.project.app.galbevia.forms.delinasi.MoreSubject
import galbevia.project.app.galbevia.forms.delinasi.SubjectIdentity
import galbevia.project.app.galbevia.forms.workspaceforms.gu.BaseDataPersonalGu
import galbevia.project.app.galbevia.forms.workspaceforms.saksi.SaksiFormContainer
import galbevia.project.app.galbevia.forms.yuridis.BadanHukum
import galbevia.project.app.galbevia.forms.yuridis.Pernyataan
import galbevia.project.app.galbevia.forms.yuridis.YuridisGeneral
import galbevia.project.app.galbevia.models.Area
import galbevia.project.app.galbevia.utils.BASE_EXPORT_PATH
import galbevia.project.app.galbevia.utils.copyText
import galbevia.project.app.galbevia.utils.disable
import galbevia.project.app.galbevia.utils.getCenter
import galbevia.project.app.galbevia.utils.gone
import galbevia.project.app.galbevia.utils.prefix
import galbevia.project.app.galbevia.utils.show

class ExportAreaDetailToCsv : BaseExportableAreaDetail() {


    companion object {

        /**
         * Folder for CSV exports, a subfolder of the shared export base path; getExportPath names
         * the file inside it.
         */
        val BASE_EXPORT_DIR = "$BASE_EXPORT_PATH/CSV"
    }

    override fun onSaveClick() {

        // Each form's keys get a section prefix, so the same key from two forms becomes two
        // distinct columns; the gu1/gu2 and saksi_pertama/saksi_kedua lists come from the same key
        // sets and differ only by prefix.
        val fisikAttr = DelinasiGeneral.keys.map { k -> k.prefix("fisik") }
        val subjectIdentityAttr = SubjectIdentity.keys.map { k -> k.prefix("subject_identity") }
        val badanHukumAttr = BadanHukum.keys.map { k -> k.prefix("badan_hukum") }
        val signatureAttr = Pernyataan.keys.map { k -> k.prefix("pernyataan") }
        val gu1Attr = BaseDataPersonalGu.keys.map { k -> k.prefix("gu1") }
        val gu2Attr = BaseDataPersonalGu.keys.map { k -> k.prefix("gu2") }
        val saksi1Attr = SaksiFormContainer.keys.map { k -> k.prefix("saksi_pertama") }
        val saksi2Attr = SaksiFormContainer.keys.map { k -> k.prefix("saksi_kedua") }
        val yuridisAttr = YuridisGeneral.keys.map { k -> k.prefix("yuridis") }
        val lettercAttr = LetterC.keys.map { k -> k.prefix("letter_c") }
        val moreAttr = MoreSubject.keys.map { k -> k.prefix("more_subject") }

        // Column order here is the CSV field order. A row value reaches the file only if its key
        // equals one of these names, so values stored under any other key are left out.
        val columns = listOf("polygon_id") +
                fisikAttr +
                subjectIdentityAttr +
                listOf(BaseExportableData.TTD_PEMILIK_URL) +
                AreaPosition.keys.map { k -> k.prefix("area_position") } +
                yuridisAttr +
                badanHukumAttr +
                lettercAttr +
                moreAttr +
                saksi1Attr +
                listOf(BaseExportableData.TTD_SAKSI1_URL) +
                saksi2Attr +
                listOf(BaseExportableData.TTD_SAKSI2_URL) +
                signatureAttr +
                gu1Attr +
                listOf(BaseExportableData.TTD_GU1_URL) +
                gu2Attr +
                listOf(BaseExportableData.TTD_GU2_URL) + listOf("centroid")

        val header = TextUtils.join(",", columns)

        // Written to a temporary internal file first, then copied to the export location
        val outputStream = openFileOutput("tmp", Context.MODE_PRIVATE)
        // Without an explicit charset the writer uses the platform default, which is UTF-8 on
        // Android.
        val outputWriter = OutputStreamWriter(outputStream)

        findViewById<LinearLayout>(R.id.loadingContainer).show()

        val rows: MutableList<MutableMap<String, Any?>> = mutableListOf()
        for (i in areas.indices) {
            val row: MutableMap<String, Any?> = mutableMapOf()

            // Each holder carries its area's id; an area without one is logged and skipped so the
            // row keeps whatever the other holders supply.
            try {
                delinasiHolders.first { it.id == areas[i].id }.values?.let { row.putAll(it) }
            } catch (e: Exception) {
                Log.i(localClassName, getString(R.string.ignore_iob))
            }

            try {
                yuridisHolders.first { it.id == areas[i].id }.values?.let { row.putAll(it) }
            } catch (e: Exception) {
                Log.i(localClassName, getString(R.string.ignore_iob))
            }

            try {
                yuridis2Holders.first { it.id == areas[i].id }.values?.let { row.putAll(it) }
            } catch (e: Exception) {
                Log.i(localClassName, getString(R.string.ignore_iob))
            }

            try {
                pemilikSignatureHolders.first { it.id == areas[i].id }.values?.let { row.putAll(it) }
            } catch (e: Exception) {
                Log.i(localClassName, getString(R.string.ignore_iob))
            }

            // Area points are turned into LatLng; if the document doesn't map to Area or has no
            // points, latlngs stays null and the centroid cell is left empty.
            val latlngs = areas[i].toObject(Area::class.java)?.points?.map {
                LatLng(it.latitude, it.longitude)
            }

            val centroid = latlngs?.getCenter()


            if (centroid != null) {
                // Latitude and longitude are joined by a semicolon so the cell holds no comma,
                // e.g. a centre at (-6.2, 106.8) gives -6.2;106.8 unquoted.
                row["centroid"] = "${centroid.latitude};${centroid.longitude}"
            }

            row["polygon_id"] = areas[i].id

            // These maps are the same for every area and are merged last, so on a key clash they
            // overwrite the holder values, polygon_id and centroid set above.
            row.putAll(saksi1)
            row.putAll(saksi2)
            row.putAll(dataGuPertama)
            row.putAll(dataGuKedua)

            rows.add(row)
        }

        outputWriter.append(header).append('\n')

        // For example, a row holding only polygon_id A1 and a centroid becomes A1 followed by
        // empty cells and ending in -6.2;106.8.
        for (row in rows) {

            // Each row is read through the same column list, so a key the row lacks still takes an
            // empty cell and every line has as many fields as the header. A value holding a comma,
            // quote or line break is quoted, its quotes doubled, so it stays in its own cell.
            val line = TextUtils.join(",", columns.map { key ->
                row[key]?.toString().orEmpty().let { if (it.any { c -> c in ",\"\r\n" }) "\"${it.replace("\"", "\"\"")}\"" else it }
            })

            outputWriter.append(line).append('\n')
        }

        // Closing flushes the buffered text, so the temporary file is complete before it is read
        // for the copy.
        outputWriter.close()


        val file = getFileStreamPath("tmp")
        // If the temporary file is missing, nothing is copied, no message appears and the export
        // button stays enabled; the loading view is still hidden below.
        if (file.exists()) {
            val dest = File(findViewById<TextView>(R.id.tvExportLocation).text.toString())

            // With overwrite set, copyTo replaces any file at dest and creates missing parent
            // folders; the temporary file is deleted only after the copy returns.
            val copied = file.copyTo(dest, true)
            file.delete()

            Snackbar.make(
                findViewById<CardView>(R.id.container),
                "Data telah diexport ke folder ${findViewById<TextView>(R.id.tvExportLocation).text}",
                Snackbar.LENGTH_LONG
            )
                    .setAction("Salin") {
                        // The Snackbar action puts the destination folder's path, not the file's
                        // path, on the clipboard.
                        val path = copied.parentFile.absolutePath
                        copyText(path)
                        Toast.makeText(this, "$path telah dicopy", Toast.LENGTH_SHORT).show()
                    }.show()

            findViewById<Button>(R.id.btnExport).disable()
        }

        findViewById<LinearLayout>(R.id.loadingContainer).gone()

    }

    /**
     * The file is named after the workspace; when workspace is null, the template renders it as
     * null.csv.
     */
    override fun getExportPath(): String = "$BASE_EXPORT_DIR/${workspace?.name}.csv"
}
