/*
 * Builds a statement letter as a PDF from a map of form values and stores it, as a file under
 * BASE_EXPORT_PATH before Android Q and as a MediaStore Downloads entry from Q on. save picks the
 * name and destination, then hands an OutputStream to write. write lays out a title, three
 * label/value tables of named fields, a table of every other key, and a row of signatures. Each
 * signature picture is downloaded from the URL stored under a MainActivity key, so write blocks
 * until all three have been read. The keys read by name are gathered in `shown`, so "Data lainnya"
 * lists only what is left.
 */
package galbevia.project.app.galbevia

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.provider.MediaStore
import com.lowagie.text.Document
import com.lowagie.text.Element
import com.lowagie.text.Font
import com.lowagie.text.Image
import com.lowagie.text.PageSize
import com.lowagie.text.Paragraph
import com.lowagie.text.pdf.PdfPCell
import com.lowagie.text.pdf.PdfPTable
import com.lowagie.text.pdf.PdfWriter
import galbevia.project.app.galbevia.forms.workspaceforms.saksi.SaksiFormContainer
import galbevia.project.app.galbevia.utils.BASE_DOWNLOAD_STORAGE_PATH
import galbevia.project.app.galbevia.utils.BASE_EXPORT_PATH
import galbevia.project.app.galbevia.utils.noNull
import galbevia.project.app.galbevia.utils.prefix
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.URL

/**
 * The statement letter of an area (surat pernyataan): the owner's, the area's and the witnesses'
 * data gathered by the SuratPernyataan* listeners, and the three signatures, as a PDF in the
 * downloads folder of the app.
 */
class SuratPernyataanPdf(private val context: Context, private val data: Map<String, Any?>) {

    /**
     * The label and data key of each signature, in column order; the key's value is the picture's
     * URL. These keys also go into `shown`, so the URLs never appear among the other data.
     */
    private val signatures = listOf(
        "Pemilik" to MainActivity.TTD_PEMILIK_URL,
        "Saksi I" to MainActivity.TTD_SAKSI1_URL,
        "Saksi II" to MainActivity.TTD_SAKSI2_URL
    )

    private companion object {
        /** The witnesses' forms keep their data under these prefixes. */
        val WITNESSES = listOf("Saksi I" to SaksiFormContainer.SAKSI_PERTAMA, "Saksi II" to SaksiFormContainer.SAKSI_KEDUA)
    }

    /**
     * Every cell's text passes through here; a missing key or null value becomes the text "null"
     * before noNull gets it.
     */
    private fun value(key: String) = data[key].toString().noNull()

    /** Writes the letter; returns where it is (from Android Q on, relative to the storage root). */
    fun save(): String {
        // A NUB of "12" gives "surat_pernyataan_12.pdf", and an empty one gives
        // "surat_pernyataan_bidang.pdf", so letters with the same NUB share a name.
        val name = "surat_pernyataan_${value(prefix("nub", "yuridis")).ifEmpty { "bidang" }}.pdf"
        // Where the exports save.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // mkdirs creates the export folder and any missing parents; its result is not checked.
            // FileOutputStream replaces an earlier file of the same name.
            val file = File(File(BASE_EXPORT_PATH).apply { mkdirs() }, name)
            FileOutputStream(file).use { write(it) }
            return file.path
        }
        // The Downloads row carries the display name, the PDF MIME type and the folder relative to
        // shared storage.
        val values = ContentValues().apply {
            put(MediaStore.Downloads.DISPLAY_NAME, name)
            put(MediaStore.Downloads.MIME_TYPE, "application/pdf")
            put(MediaStore.Downloads.RELATIVE_PATH, BASE_DOWNLOAD_STORAGE_PATH)
        }
        val uri = context.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)!!
        context.contentResolver.openOutputStream(uri)!!.use { write(it) }
        // The returned path is built from the requested folder and name, not read back from the
        // inserted uri.
        return "$BASE_DOWNLOAD_STORAGE_PATH/$name"
    }

    private fun write(out: OutputStream) {
        // A4 with 56 pt margins on every side, about 2 cm.
        val document = Document(PageSize.A4, 56f, 56f, 56f, 56f)
        // The writer must be attached before open, and close writes out the finished PDF; the
        // stream itself is closed by use in save.
        PdfWriter.getInstance(document, out)
        document.open()
        document.add(Paragraph("SURAT PERNYATAAN PENGUASAAN FISIK BIDANG TANAH", Font(Font.HELVETICA, 13f, Font.BOLD)).apply {
            alignment = Element.ALIGN_CENTER
            spacingAfter = 16f
        })
        document.add(Paragraph("Yang bertanda tangan di bawah ini:"))
        document.add(table(listOf(
            "Nama" to value(prefix("nama", "subject_identity")),
            "NIK" to value(prefix("nik", "subject_identity"))
        )))
        document.add(Paragraph("menyatakan dengan sesungguhnya menguasai secara fisik bidang tanah:"))
        document.add(table(listOf(
            "NUB" to value(prefix("nub", "yuridis")),
            "Luas (m²)" to value(prefix("luas_tanah", "area_position")),
            "Batas utara" to value(prefix("utara", "yuridis")),
            "Batas selatan" to value(prefix("selatan", "yuridis")),
            "Batas barat" to value(prefix("barat", "yuridis")),
            "Batas timur" to value(prefix("timur", "yuridis"))
        )))
        document.add(Paragraph("Saksi-saksi:"))
        document.add(table(WITNESSES.flatMap { (label, section) ->
            listOf("$label, nama" to value(prefix("nama", section)), "$label, NIK" to value(prefix("nik", section)))
        }))
        // The rest of what the chain read.
        val shown = setOf("path") + signatures.map { it.second } + listOf("nama", "nik").map { prefix(it, "subject_identity") } +
                listOf("nub", "utara", "selatan", "barat", "timur").map { prefix(it, "yuridis") } + prefix("luas_tanah", "area_position") +
                WITNESSES.flatMap { (_, section) -> listOf(prefix("nama", section), prefix("nik", section)) }
        document.add(Paragraph("Data lainnya:"))
        // Sorting gives a stable row order whatever the order of the map's keys.
        document.add(table(data.keys.filter { it !in shown }.sorted().map { it to value(it) }))
        document.add(Paragraph("Demikian pernyataan ini dibuat dengan sebenarnya.").apply { spacingAfter = 24f })

        // One column per signature: the first row holds the labels and the second holds the
        // pictures, in the same order, so each picture sits under its label.
        val signed = PdfPTable(signatures.size).apply { widthPercentage = 100f }
        signatures.forEach { signed.addCell(PdfPCell(Paragraph(it.first)).apply { border = 0; horizontalAlignment = Element.ALIGN_CENTER }) }
        signatures.forEach { signed.addCell(signature(value(it.second))) }
        document.add(signed)
        document.close()
    }

    /**
     * Two borderless columns at a 1:2 width ratio, so the labels take a third of the page width;
     * each pair adds one row of two cells.
     */
    private fun table(rows: List<Pair<String, String>>) = PdfPTable(floatArrayOf(1f, 2f)).apply {
        widthPercentage = 100f
        setSpacingBefore(6f)
        setSpacingAfter(10f)
        rows.forEach { (label, text) ->
            addCell(PdfPCell(Paragraph(label)).apply { border = 0 })
            addCell(PdfPCell(Paragraph(": $text")).apply { border = 0 })
        }
    }

    /** The signature picture at [url] (a stored file's download URL); read off the main thread. */
    private fun signature(url: String): PdfPCell {
        // The whole picture is read into memory, then Image.getInstance parses the bytes.
        val bytes = URL(url).openStream().use { it.readBytes() }
        // scaleToFit keeps the aspect ratio within 140×70 pt; a 400×100 picture becomes 140×35.
        // Passing false leaves the image at that size instead of fitting it to the 80 pt cell.
        val image = Image.getInstance(bytes).apply { scaleToFit(140f, 70f) }
        return PdfPCell(image, false).apply { border = 0; horizontalAlignment = Element.ALIGN_CENTER; fixedHeight = 80f }
    }
}
