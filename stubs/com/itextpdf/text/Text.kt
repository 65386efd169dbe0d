// Stands in for iText 5 (com.itextpdf.text), which is served only under the AGPL: the classes of
// com.itextpdf.text that the app calls are OpenPDF's (com.github.librepdf:openpdf, served), which
// does the PDF work. iText's BaseColor is OpenPDF's colour, java.awt.Color.
package com.itextpdf.text

typealias BaseColor = java.awt.Color
typealias Document = com.lowagie.text.Document
typealias DocumentException = com.lowagie.text.DocumentException
typealias Element = com.lowagie.text.Element
typealias ExceptionConverter = com.lowagie.text.ExceptionConverter
typealias Image = com.lowagie.text.Image
typealias PageSize = com.lowagie.text.PageSize
typealias Paragraph = com.lowagie.text.Paragraph
typealias Phrase = com.lowagie.text.Phrase
typealias Rectangle = com.lowagie.text.Rectangle
