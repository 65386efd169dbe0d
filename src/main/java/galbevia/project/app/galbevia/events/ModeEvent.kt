/*
 * Carries a single mode string as an immutable event value.
 */
package galbevia.project.app.galbevia.events

data class ModeEvent(val mode:String)
