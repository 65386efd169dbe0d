package galbevia.project.app.galbevia.forms.yuridis_ptsl

import android.content.Context
import com.itextpdf.text.Element
import com.itextpdf.text.Paragraph
import com.itextpdf.text.Phrase
import com.itextpdf.text.Rectangle
import com.itextpdf.text.pdf.PdfPCell
import com.itextpdf.text.pdf.PdfPTable
import java.util.Locale
import galbevia.project.app.galbevia.utils.noNull
import galbevia.project.app.galbevia.utils.prefix

/**
 * The body of a document's PDF: [reportBody] followed by a table of the stored form [data] of
 * [docType], one row a key of that type's page: its label ("mata_uang" reads "Mata Uang") and its
 * value.
 */
class GeneratePdfContent(
    context: Context,
    private val docType: String,
    private val reportBody: Paragraph,
    private val data: Map<String, Any?>
) {
    fun getReportBody(): Element {
        val table = PdfPTable(floatArrayOf(1f, 2.8f))
        table.widthPercentage = 100f
        keys().forEach { key ->
            table.addCell(cell(key.split('_').joinToString(" ") { it.replaceFirstChar { c -> c.titlecase(Locale.getDefault()) } }))
            table.addCell(cell(noNull("${data[prefix(key, docType)]}")))
        }
        reportBody.add(table)
        return reportBody
    }

    /** The keys of the page of [docType] (YuridisPTSLFormActivity). */
    private fun keys(): List<String> = when (docType) {
        YuridisPerorangan.PREFIX -> YuridisPerorangan.keys
        YuridisJualbeli.PREFIX -> YuridisJualbeli.keys + YuridisJualbeli.MATA_UANG
        else -> YuridisDokumen.keys
    }

    private fun cell(text: String) = PdfPCell(Phrase(text, CreateYuridisPdf.TABLE_CELL_FONT)).apply {
        paddingLeft = 3f; paddingBottom = 5f; border = Rectangle.NO_BORDER
    }
}
