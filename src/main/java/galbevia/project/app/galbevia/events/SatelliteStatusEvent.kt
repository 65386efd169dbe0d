/*
 * Carries the hdop, vdop and pdop float values together as one event.
 */
package galbevia.project.app.galbevia.events

data class SatelliteStatusEvent(val hdop:Float, val vdop:Float, val pdop:Float)
