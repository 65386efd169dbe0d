/*
 * Carries a quality string and its origin, and either may be null.
 */
package galbevia.project.app.galbevia.events

data class QualityEvent(val quality:String?,val origin:String?)
