// Stands in for iText 5 (com.itextpdf.text.pdf), which is served only under the AGPL: the classes
// of com.itextpdf.text.pdf that the app calls are OpenPDF's (com.github.librepdf:openpdf, served),
// which does the PDF work.
package com.itextpdf.text.pdf

typealias PdfPCell = com.lowagie.text.pdf.PdfPCell
typealias PdfPTable = com.lowagie.text.pdf.PdfPTable
typealias PdfPageEventHelper = com.lowagie.text.pdf.PdfPageEventHelper
typealias PdfWriter = com.lowagie.text.pdf.PdfWriter

/** iText's PDF names that OpenPDF's PdfName lacks. */
object PdfName {
    /** Marks content that is not part of the text (a page's header or footer). */
    @JvmField
    val ARTIFACT = com.lowagie.text.pdf.PdfName("Artifact")
}
