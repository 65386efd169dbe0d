/*
 * Carries a reactive-network Connectivity snapshot, which may be null, together with an error
 * flag.
 */
package galbevia.project.app.galbevia.events

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity

data class ConnectivityEvent(val connecctivity: Connectivity?,val error:Boolean)
