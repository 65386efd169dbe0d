// Stands in for iText 5's Font (com.itextpdf.text), which is served only under the AGPL: an
// OpenPDF font (com.github.librepdf:openpdf, served) made from iText's font family.
package com.itextpdf.text

/** A font of [family], [size] points and [style] ([NORMAL], [BOLD]). */
class Font(family: FontFamily, size: Float, style: Int = com.lowagie.text.Font.NORMAL) :
    com.lowagie.text.Font(family.code, size, style) {

    /** iText's font families, as OpenPDF's family codes. */
    enum class FontFamily(val code: Int) {
        HELVETICA(com.lowagie.text.Font.HELVETICA),
        UNDEFINED(com.lowagie.text.Font.UNDEFINED)
    }

    companion object {
        const val NORMAL = com.lowagie.text.Font.NORMAL
        const val BOLD = com.lowagie.text.Font.BOLD
    }
}
