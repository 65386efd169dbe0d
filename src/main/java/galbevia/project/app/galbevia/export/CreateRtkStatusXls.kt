/*
 * Builds a single-sheet Excel workbook of RTK status readings with Apache POI and saves it as a
 * file. createXLS fills the sheet "Status RTK" top to bottom: four label/colon/value metadata
 * rows, a blank row, a header row, then one row per TableItem. It writes the workbook to the
 * app-private file "tmp", then copies that file out. From API 29 the copy goes into MediaStore
 * Downloads through saveStreamToStorage; below that it goes to the given path. getDate supplies
 * the date metadata value. Every call reuses the same temp file name and deletes it once the copy
 * has run.
 */
package galbevia.project.app.galbevia.export

import android.content.Context
import android.os.Build
import android.provider.MediaStore
import androidx.core.content.contentValuesOf
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import org.apache.poi.hssf.usermodel.HSSFRichTextString
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.util.IOUtils
import galbevia.project.app.galbevia.models.TableItem
import galbevia.project.app.galbevia.utils.currentUser

/**
 * data is read in list order, and its first element alone supplies the zone, so callers must pass
 * a non-empty list.
 */
class CreateRtkStatusXls(
    val context: Context,
    val data: List<TableItem>
) {

    /**
     * fileName is a full target path below API 29 and only supplies the display name from API 29.
     * Returns false when the MediaStore write fails, true on every other path that does not throw.
     */
    fun createXLS(fileName: String, workspace: String?): Boolean {
        val workbook = HSSFWorkbook()
        val sheet = workbook.createSheet("Status RTK")

        val rowMetadata = sheet.createRow(0)
        val rMetadata0Col0 = rowMetadata.createCell(0)
        val rMetadata0Col1 = rowMetadata.createCell(1)
        val rMetadata0Col2 = rowMetadata.createCell(2)

        rMetadata0Col0.setCellValue(HSSFRichTextString("Nama Email"))
        rMetadata0Col1.setCellValue(HSSFRichTextString(":"))
        rMetadata0Col2.setCellValue(HSSFRichTextString(currentUser()?.email))

        val rowMetadata2 = sheet.createRow(1)
        val rMetadata1Col0 = rowMetadata2.createCell(0)
        val rMetadata1Col1 = rowMetadata2.createCell(1)
        val rMetadata1Col2 = rowMetadata2.createCell(2)

        rMetadata1Col0.setCellValue(HSSFRichTextString("Job"))
        rMetadata1Col1.setCellValue(HSSFRichTextString(":"))
        rMetadata1Col2.setCellValue(HSSFRichTextString(workspace))

        val rowMetadata3 = sheet.createRow(2)
        val rMetadata2Col0 = rowMetadata3.createCell(0)
        val rMetadata2Col1 = rowMetadata3.createCell(1)
        val rMetadata2Col2 = rowMetadata3.createCell(2)

        rMetadata2Col0.setCellValue(HSSFRichTextString("Tanggal"))
        rMetadata2Col1.setCellValue(HSSFRichTextString(":"))
        rMetadata2Col2.setCellValue(HSSFRichTextString(getDate()))

        val rowMetadata4 = sheet.createRow(3)
        val rMetadata3Col0 = rowMetadata4.createCell(0)
        val rMetadata3Col1 = rowMetadata4.createCell(1)
        val rMetadata3Col2 = rowMetadata4.createCell(2)

        rMetadata3Col0.setCellValue(HSSFRichTextString("Zona TM3"))
        rMetadata3Col1.setCellValue(HSSFRichTextString(":"))
        // The zone comes only from data[0], so an empty list throws IndexOutOfBoundsException
        // here, before any file is written.
        rMetadata3Col2.setCellValue(HSSFRichTextString(data[0].zone))

        val rowMetadata5 = sheet.createRow(4)
        // Row 4 is a spacer whose cells are created but never given values, so the header lands on
        // row 5.
        rowMetadata5.createCell(0)
        rowMetadata5.createCell(1)
        rowMetadata5.createCell(2)

        val rowHeader = sheet.createRow(5)
        val rHeader0 = rowHeader.createCell(0)
        val rHeader1 = rowHeader.createCell(1)
        val rHeader2 = rowHeader.createCell(2)
        val rHeader3 = rowHeader.createCell(3)
        val rHeader4 = rowHeader.createCell(4)
        val rHeader5 = rowHeader.createCell(5)
        val rHeader6 = rowHeader.createCell(6)
        val rHeader7 = rowHeader.createCell(7)
        val rHeader8 = rowHeader.createCell(8)
        val rHeader9 = rowHeader.createCell(9)

        rHeader0.setCellValue(HSSFRichTextString("NUB"))
        rHeader1.setCellValue(HSSFRichTextString("No."))
        rHeader2.setCellValue(HSSFRichTextString("X"))
        rHeader3.setCellValue(HSSFRichTextString("Y"))
        rHeader4.setCellValue(HSSFRichTextString("Status"))
        rHeader5.setCellValue(HSSFRichTextString("HRMS"))
        rHeader6.setCellValue(HSSFRichTextString("VRMS"))
        rHeader7.setCellValue(HSSFRichTextString("HDOP"))
        rHeader8.setCellValue(HSSFRichTextString("VDOP"))
        rHeader9.setCellValue(HSSFRichTextString("PDOP"))

        for ((i, rtkData) in data.withIndex()) {
            // The offset of 6 puts each item directly below the header row: index 0 goes to row 6
            // and index 3 to row 9.
            val row = sheet.createRow(i + 6)
            val cell = row.createCell(0)
            val cell2 = row.createCell(1)
            val cell3 = row.createCell(2)
            val cell4 = row.createCell(3)
            val cell5 = row.createCell(4)
            val cell6 = row.createCell(5)
            val cell7 = row.createCell(6)
            val cell8 = row.createCell(7)
            val cell9 = row.createCell(8)
            val cell10 = row.createCell(9)

            cell.setCellValue(HSSFRichTextString(rtkData.nub))
            // Numbers are stored as rich text strings, so spreadsheet programs treat these cells
            // as text, not as numeric values.
            cell2.setCellValue(HSSFRichTextString(rtkData.number.toString()))
            cell3.setCellValue(HSSFRichTextString(rtkData.x.toString()))
            cell4.setCellValue(HSSFRichTextString(rtkData.y.toString()))
            cell5.setCellValue(HSSFRichTextString(rtkData.status))
            // String.format uses the default locale, so an hrms of 0.01234 becomes "0.012", or
            // "0,012" where the locale uses a decimal comma.
            cell6.setCellValue(HSSFRichTextString(String.format("%.3f", rtkData.hrms)))
            cell7.setCellValue(HSSFRichTextString(String.format("%.3f", rtkData.vrms)))
            // The DOP columns keep two decimals, so 1.236 is written as "1.24".
            cell8.setCellValue(HSSFRichTextString(String.format("%.2f", rtkData.hdop)))
            cell9.setCellValue(HSSFRichTextString(String.format("%.2f", rtkData.vdop)))
            cell10.setCellValue(HSSFRichTextString(String.format("%.2f", rtkData.pdop)))
        }

        // use closes the stream once the write finishes, so the file is complete before it is read
        // back below.
        context.openFileOutput("tmp", Context.MODE_PRIVATE).use { fileOut -> workbook.write(fileOut) }

        // This resolves the same "tmp" name in the app's private files directory that
        // openFileOutput just wrote.
        val createdFile = context.getFileStreamPath("tmp")

        if (createdFile.exists()) {
            val saved = if (Build.VERSION.SDK_INT >= 29) {
                // Only the base name is kept, so "/sdcard/report.xls" becomes "report". The file
                // type comes from the MIME type set in saveStreamToStorage.
                val name = File(fileName).nameWithoutExtension
                FileInputStream(createdFile).use { input -> saveStreamToStorage(input, name) }
            } else {
                // copyTo replaces an existing target, and it throws on failure instead of
                // returning false.
                createdFile.copyTo(File(fileName), overwrite = true)
                true
            }

            // The temp file is removed after either branch has copied it, or failed to.
            createdFile.delete()
            return saved
        }

        return true
    }

    /**
     * Calendar.getInstance uses the device's default time zone. The pattern gives a two-digit day
     * and month and a four-digit year.
     */
    private fun getDate(): String {
        val c = Calendar.getInstance()
        return SimpleDateFormat("dd/MM/yyyy").format(c.time)
    }

    /**
     * Inserts a Downloads record and then streams the input into it. Every exception in this
     * process, including the two thrown for a null URI or a null stream, is turned into false.
     */
    private fun saveStreamToStorage(inputStream: FileInputStream, fileName: String): Boolean {
        return try {
            val resolver = context.contentResolver
            val contentValues = contentValuesOf(
                MediaStore.MediaColumns.MIME_TYPE to "application/vnd.ms-excel",
                MediaStore.MediaColumns.RELATIVE_PATH to BaseExportReportRtkStatus.BASE_DOWNLOAD_EXPORT_DIR,
                MediaStore.MediaColumns.DISPLAY_NAME to fileName
            )
            // The Downloads collection only exists from API 29, which matches the version check in
            // createXLS.
            val collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI
            val uri = resolver.insert(collection, contentValues)

            uri?.let {
                val out = resolver.openOutputStream(it)
                // use closes the MediaStore output stream after the copy. A null stream skips this
                // block and reaches the throw through the elvis operator.
                out?.use {
                    IOUtils.copy(inputStream, out)
                } ?: throw IOException("Failed to get output stream.")
                true
            } ?: throw IOException("Failed to create new MediaStore record.")
        } catch (e: Exception) {
            false
        }
    }
}
