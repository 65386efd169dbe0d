// Stand-in for Firebase Authentication (not the real library): an in-memory sign-in service.
// Any well-formed email with a non-blank password signs in; there is no account store.
package com.google.firebase.auth

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.firebase.MainThreadTasks

class FirebaseAuth private constructor() {

    companion object {
        private val sharedInstance by lazy { FirebaseAuth() }
        private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")

        @JvmStatic
        fun getInstance(): FirebaseAuth = sharedInstance
    }

    /** The signed-in user, or null. */
    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    /**
     * Signs in a user with [email] (display name = the part before '@', no photo). The user is
     * current at once; the Task completes on the main looper. Blank or malformed email, or a
     * blank password, fails the Task with FirebaseAuthException and leaves the current user as is.
     */
    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val address = email.trim()
        val error = when {
            address.isEmpty() -> FirebaseAuthException("The email address is empty.")
            !EMAIL.matches(address) -> FirebaseAuthException("The email address is badly formatted.")
            password.isBlank() -> FirebaseAuthException("The password is empty.")
            else -> null
        }
        if (error != null) return MainThreadTasks.fail(error)
        val user = FirebaseUser(
            email = address,
            displayName = address.substringBefore('@'),
            photoUrl = null
        )
        currentUser = user
        return MainThreadTasks.succeed(AuthResult(user))
    }

    fun signOut() {
        currentUser = null
    }
}

/** A signed-in user. */
class FirebaseUser internal constructor(
    val email: String?,
    val displayName: String?,
    val photoUrl: Uri?
)

class AuthResult internal constructor(val user: FirebaseUser?)

class FirebaseAuthException(message: String) : Exception(message)
