/*
 * Carries a single text message as an immutable event value.
 */
package galbevia.project.app.galbevia.events

data class NtripEvent(val message:String)
