/*
 * Carries a single jenis string as an immutable event value.
 */
package galbevia.project.app.galbevia.events

data class JenisEvent(val jenis:String)
