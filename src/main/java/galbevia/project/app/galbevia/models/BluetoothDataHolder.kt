/*
 * Pairs a device name with its address, and toString prints them on two lines.
 */
package galbevia.project.app.galbevia.models

data class BluetoothDataHolder(val name: String, val address: String) {
    override fun toString(): String {
        return "$name\n$address"
    }
}
