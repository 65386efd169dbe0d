/*
 * Carries a raw byte buffer, and data-class equality compares the array by reference.
 */
package galbevia.project.app.galbevia.events

data class Rtcm3Event(val buffer: ByteArray)
