/*
 * Carries an Android Location, which may be null, as one event.
 */
package galbevia.project.app.galbevia.events

import android.location.Location

data class LocationEvent(val location:Location?)
