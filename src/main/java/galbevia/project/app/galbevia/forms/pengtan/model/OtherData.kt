/*
 * Same fields as BuildingData, but a separate type, so a BuildingData never equals an OtherData.
 */
package galbevia.project.app.galbevia.forms.pengtan.model

data class OtherData(val jenis: String, val jumlah: Int)
