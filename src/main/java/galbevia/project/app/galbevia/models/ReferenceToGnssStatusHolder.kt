package galbevia.project.app.galbevia.models

import com.google.firebase.firestore.DocumentReference

/** A stored point with status and its document. */
data class ReferenceToGnssStatusHolder(val doc: DocumentReference, val data: GnssStatusHolder)
