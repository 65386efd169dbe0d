/*
 * Carries the hrms and vrms double values together as one event.
 */
package galbevia.project.app.galbevia.events

data class HrmsVrmsEvent(val hrms:Double, val vrms:Double)
