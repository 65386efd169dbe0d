/*
 * Wraps a Throwable so that it can be passed along as an event value.
 */
package galbevia.project.app.galbevia.events

data class SerialConnectionError(val throwable:Throwable)
