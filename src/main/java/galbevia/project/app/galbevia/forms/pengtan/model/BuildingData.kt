/*
 * Immutable value pairing a String jenis with an Int jumlah; generated equality and hashCode use
 * both fields.
 */
package galbevia.project.app.galbevia.forms.pengtan.model

data class BuildingData(val jenis: String, val jumlah: Int)
