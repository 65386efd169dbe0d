// Stand-in for the Firestore Kotlin extensions (not the real library): reified toObject.
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.DocumentSnapshot

/** The document mapped onto [T], or null if it does not exist. */
inline fun <reified T : Any> DocumentSnapshot.toObject(): T? = toObject(T::class.java)
