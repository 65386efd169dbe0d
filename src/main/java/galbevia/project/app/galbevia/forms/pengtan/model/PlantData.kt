/*
 * Immutable value holding jenis and jumlah plus an Int umur; all three fields decide equality.
 */
package galbevia.project.app.galbevia.forms.pengtan.model

data class PlantData(val jenis: String, val jumlah: Int, val umur: Int)
