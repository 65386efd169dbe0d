/*
 * Carries one flag telling whether a mountpoint is selected.
 */
package galbevia.project.app.galbevia.events

data class MountpointEvent(val selected:Boolean)
