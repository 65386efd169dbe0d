/*
 * Builds an A4 PDF report for one record. It contains a header band with the app icon, a key/value
 * description table, the body from GeneratePdfContent when data is non-null, and each image filed
 * for the record, scaled to text width. createPDF runs these steps in order and writes to a
 * private temporary file named "tmp", while a page event stamps a dated, numbered footer on each
 * page. When the build succeeds, the temp file is copied to the requested path and deleted.
 * Exceptions thrown while building the document are caught and turned into a false result.
 */
package galbevia.project.app.galbevia.forms.yuridis_ptsl

import android.content.Context
import android.graphics.BitmapFactory
import com.itextpdf.text.BaseColor
import com.itextpdf.text.Document
import com.itextpdf.text.DocumentException
import com.itextpdf.text.Element
import com.itextpdf.text.ExceptionConverter
import com.itextpdf.text.Font
import com.itextpdf.text.Image
import com.itextpdf.text.PageSize
import com.itextpdf.text.Paragraph
import com.itextpdf.text.Phrase
import com.itextpdf.text.Rectangle
import com.itextpdf.text.pdf.PdfName
import com.itextpdf.text.pdf.PdfPCell
import com.itextpdf.text.pdf.PdfPTable
import com.itextpdf.text.pdf.PdfPageEventHelper
import com.itextpdf.text.pdf.PdfWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.MalformedURLException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.databases.BerkasYuridisHelper
import galbevia.project.app.galbevia.utils.currentUser
import galbevia.project.app.galbevia.utils.toBytes

class CreateYuridisPdf(
    val context: Context,
    val id: String,
    private val docType: String,
    val data: Map<String, Any?>?,
    val form: String,
    val workspaceName: String,
    val nis: String
) {
    /**
     * Decoded once per instance from the app icon drawable and kept as bytes, so addHeader can
     * hand them to Image.getInstance.
     */
    private val logo = context.resources.
            let { BitmapFactory.decodeResource(
                it, R.drawable.icon) }
            .toBytes()

    /**
     * Returns true only when the temp file exists after document.close() and has been copied to
     * fileName. The page event is attached before open() so that every page, the first included,
     * gets a footer.
     */
    fun createPDF(fileName: String): Boolean {
        var outStream: FileOutputStream? = null
        try {
            outStream = context.openFileOutput("tmp", Context.MODE_PRIVATE)
            val document = Document(PageSize.A4)
            val writer = PdfWriter.getInstance(document, outStream)
            writer.pageEvent = PageHeaderFooter()
            document.open()
            addMetaData(document)
            // Draws straight onto writer.directContent of the current page, so the header appears
            // on the first page only and does not take space in the text flow.
            addHeader(document, writer)
            addSpaceParagraphAtTop(document)
            addEmptyLine(Paragraph(""), 2)
            addContent(document)
            addImage(document)
            document.close()
        } catch (e: Exception) {
            e.printStackTrace()
            // The document was left open: its file is closed here.
            outStream?.close()
            return false
        }

        val tmp = context.getFileStreamPath("tmp")
        if (tmp.exists()) {
            // Overwrite is true, so any existing file at fileName is replaced.
            tmp.copyTo(File(fileName), true)
            tmp.delete()
            return true
        }
        return false
    }

    /**
     * Adds every file that BerkasYuridisHelper returns for this id and docType, in the returned
     * order. With the default 36pt margins, the text width on A4 is 595 - 36 - 36 = 523, so an
     * image 1046 units wide gets scalePercent 50.
     */
    private fun addImage(document: Document?) {
        val berkas = BerkasYuridisHelper().getAllByParent(id, docType)
        for (img in berkas) {
            val myImg = Image.getInstance(img.pathImg)

            val width = document!!.pageSize.width -
                    document.leftMargin() - document.rightMargin() - 0f
            // scalePercent takes a percentage, hence the factor 100, and it scales both axes, so
            // the aspect ratio is kept.
            val scale = width / myImg.width * 100
            myImg.scalePercent(scale)

            document.add(myImg)
        }
    }

    /**
     * These four blank paragraphs push the body below the header, which is drawn at absolute
     * coordinates and would otherwise overlap the first lines.
     */
    private fun addSpaceParagraphAtTop(document: Document?) {
        val spacing = Paragraph()
        spacing.add(Paragraph("", FONT_FOOTER))
        addEmptyLine(spacing, 4)
        document!!.add(spacing)
    }

    /**
     * The description table is always added first. When data is null, that table is the whole
     * body.
     */
    private fun addContent(document: Document?) {
        val reportBody = Paragraph()
        reportBody.font = FONT_BODY

        addDiscriptionTable(reportBody)
        if (data != null) {
            document!!.add(GeneratePdfContent(
                context, docType,
                reportBody,
                data).getReportBody())
        } else document!!.add(reportBody)
    }

    /**
     * Two borderless columns in a 1:2.8 ratio hold a label and its value. If currentUser() is
     * null, the Kotlin templates print the text "null". The final pair of empty cells leaves an
     * 18pt blank row as spacing.
     */
    private fun addDiscriptionTable(reportBody: Paragraph) {
        val table = PdfPTable(floatArrayOf(1f, 2.8f))
        table.widthPercentage = 100f

        table.defaultCell.isUseAscender = true
        table.addCell(createItemCellNoBorder("AKUN"))
        table.addCell(createItemCellNoBorder("${currentUser()?.displayName}/${currentUser()?.email}"))

        table.addCell(createItemCellNoBorder("WORKSPACE"))
        table.addCell(createItemCellNoBorder(workspaceName.uppercase(Locale.getDefault())))

        table.addCell(createItemCellNoBorder("FORM"))
        table.addCell(createItemCellNoBorder(form.uppercase(Locale.getDefault())))

        table.addCell(createItemCellNoBorder("NIS"))
        table.addCell(createItemCellNoBorder(nis))

        table.addCell(createItemCellNoBorder(""))
        table.addCell(createItemCellNoBorder(""))

        reportBody.add(table)
    }

    private fun addEmptyLine(paragraph: Paragraph, number: Int) {
        for (i in 0 until number)
            paragraph.add(Paragraph(" "))
    }

    /**
     * Centred bold white text on a shaded background, with a fixed height of 30pt.
     */
    private fun createHeaderCell(title: String): PdfPCell {
        val headerCell = PdfPCell(Phrase(title, FONT_TABLE_HEADER))
        headerCell.horizontalAlignment = Element.ALIGN_CENTER
        headerCell.verticalAlignment = Element.ALIGN_MIDDLE

        headerCell.backgroundColor = BaseColor(0, 121, 107, 128)
        headerCell.setFixedHeight(30f)
        return headerCell
    }

    /**
     * The row height is fixed at 28pt no matter how long the text is.
     */
    private fun createItemCell(data: String?): PdfPCell {
        return PdfPCell(Phrase(data, TABLE_CELL_FONT)).apply {
            setFixedHeight(28f)
            verticalAlignment = Element.ALIGN_MIDDLE
            paddingLeft = 3f
        }
    }

    private fun addMetaData(document: Document?) {
        val title = "Pengambilan Data Yuridis"
        val subject = "Pengambilan Data Yuridis"
        val keywords = "Java, PDF, Android, SmartPTSL, GIS"

        document!!.addTitle(title)
        document.addSubject(subject)
        document.addKeywords(keywords)
        document.addAuthor("Smart PTSL")
        document.addCreator("Smart PTSL")
    }

    /**
     * Same as createItemCell, but 18pt high and with no border, so the description table reads as
     * plain aligned text.
     */
    private fun createItemCellNoBorder(data: String?) = PdfPCell(
        Phrase(data, TABLE_CELL_FONT)).apply {
        setFixedHeight(18f); verticalAlignment =
        Element.ALIGN_MIDDLE; paddingLeft = 3f; border = Rectangle.NO_BORDER
    }

    /**
     * The 2:24 widths over a locked 527pt make the logo column about 40.5pt and the title about
     * 486.5pt. On A4, top() is 842 - 36 = 806, so the table's top edge is at y = 796 and x = 34.
     * Checked iText exceptions are rethrown wrapped in ExceptionConverter, and createPDF's catch
     * then turns them into false.
     */
    private fun addHeader(document: Document?, writer: PdfWriter) {
        val widths = intArrayOf(2, 24)
        val table = PdfPTable(2)
        try {
            table.setWidths(widths)
            table.totalWidth = 527f
            table.isLockedWidth = true
            table.defaultCell.setFixedHeight(40f)
            table.defaultCell.border = Rectangle.BOTTOM
            table.defaultCell.borderColor = BaseColor.LIGHT_GRAY
            // The logo cell takes the defaultCell settings: 40pt fixed height and a light grey
            // bottom border only.
            table.addCell(Image.getInstance(logo))
            val header = PdfPCell()
            header.paddingBottom = 15f
            header.paddingLeft = 10f
            header.border = Rectangle.BOTTOM
            header.borderColor = BaseColor.LIGHT_GRAY
            header.addElement(Phrase("Smart PTSL", Font(Font.FontFamily.HELVETICA, 12f)))
            header.addElement(Phrase("Pengambilan Data Yuridis", Font(Font.FontFamily.HELVETICA, 9f)))
            table.addCell(header)
            table.writeSelectedRows(0, -1, 34f, document!!.top() - 10, writer.directContent)
        } catch (e: DocumentException) {
            throw ExceptionConverter(e)
        } catch (e: MalformedURLException) {
            throw ExceptionConverter(e)
        } catch (e: IOException) {
            throw ExceptionConverter(e)
        }
    }

    /**
     * Registered as the writer's page event, so onEndPage runs as each page is finished, including
     * the last one on close().
     */
    inner class PageHeaderFooter : PdfPageEventHelper() {
        /**
         * Formatted once when the event object is created, so every page shows the same date.
         */
        private val date = SimpleDateFormat("yyyy.MM.dd").format(Date())

        override fun onEndPage(writer: PdfWriter, document: Document) {
            addFooter(writer)
        }

        private fun addFooter(writer: PdfWriter) {
            // Over 527pt, the widths 24:2:1 come to about 468.4pt for the date, 39.0pt for the
            // page number and 19.5pt of empty space.
            val widths = intArrayOf(24, 2, 1)
            val table = PdfPTable(3)
            try {
                table.setWidths(widths)
                table.totalWidth = 527f
                table.isLockedWidth = true
                table.defaultCell.setFixedHeight(40f)
                table.defaultCell.border = Rectangle.TOP
                table.defaultCell.borderColor = BaseColor.LIGHT_GRAY
                table.addCell(
                    Phrase(
                            "Dibuat tanggal $date",
                            FOOTER_BOLD
                    )
                )
                // Set after the date cell has been added, so only the page number cell is
                // right-aligned.
                table.defaultCell.horizontalAlignment = Element.ALIGN_RIGHT
                table.addCell(
                        Phrase(String.format("%d", writer.pageNumber), FONT_FOOTER)
                )
                // Explicit cells do not inherit defaultCell, so this empty cell repeats the top
                // border to keep the footer line unbroken.
                val cell = PdfPCell()
                cell.border = Rectangle.TOP
                cell.borderColor = BaseColor.LIGHT_GRAY
                table.addCell(cell)
                val pcb = writer.directContent
                // Marked as an artifact, so tagged-PDF readers treat the footer as page decoration
                // rather than content.
                pcb?.beginMarkedContentSequence(PdfName.ARTIFACT)
                // The table's top edge sits 50pt above the page bottom, and its 40pt row reaches
                // down to y = 10.
                table.writeSelectedRows(0, -1, 34f, 50f, pcb)
                pcb?.endMarkedContentSequence()
            } catch (e: DocumentException) {
                throw ExceptionConverter(e)
            }
        }
    }

    /**
     * These Font objects are mutable and shared by every instance, so changing one changes it in
     * all reports.
     */
    companion object {
        val FONT_TABLE_HEADER = Font(Font.FontFamily.HELVETICA,
            9.5f, Font.BOLD).apply { color = BaseColor.WHITE }
        val FONT_BODY = Font(Font.FontFamily.HELVETICA,
            12f)
        val TABLE_CELL_FONT = Font(Font.FontFamily.HELVETICA,
            10f)
        val FONT_FOOTER = Font(Font.FontFamily.UNDEFINED, 8f)
        val FOOTER_BOLD = Font(Font.FontFamily.HELVETICA, 10f, Font.BOLD)
    }
}
