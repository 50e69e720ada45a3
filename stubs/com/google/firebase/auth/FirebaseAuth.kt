/*
 * Stand-in for Firebase Auth, a sign-in service that is not served here: only the members MyList
 * calls. Accounts live in memory for the process, keyed by email (or by a Google token).
 * Anonymous sign-in gives a fresh uid; linking makes the current user that account, uid kept;
 * signing in checks the password. Answers are play-services Tasks, already complete.
 */
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseAuth private constructor() {
    private class Account(val uid: String, val password: String?)

    private val accounts = mutableMapOf<String, Account>()

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    fun signInAnonymously(): Task<FirebaseUser> =
        signedIn(FirebaseUser(UUID.randomUUID().toString(), email = null, isAnonymous = true))

    @Synchronized
    fun signInWithCredential(credential: AuthCredential): Task<FirebaseUser> {
        // A Google account is made on its first sign-in; an email account must be created first.
        val account = accounts[credential.account]
            ?: if (credential.password == null) {
                Account(UUID.randomUUID().toString(), null).also { accounts[credential.account] = it }
            } else {
                // Failures carry a plain Exception, where Firebase Auth gives
                // FirebaseAuthException subclasses such as FirebaseAuthInvalidUserException.
                return Tasks.forException(Exception("There is no user record corresponding to this identifier."))
            }
        if (account.password != credential.password) {
            return Tasks.forException(Exception("The password is invalid."))
        }
        return signedIn(FirebaseUser(account.uid, credential.email, isAnonymous = false))
    }

    fun signOut() {
        currentUser = null
    }

    @Synchronized
    internal fun link(user: FirebaseUser, credential: AuthCredential): Task<FirebaseUser> {
        if (credential.account in accounts) {
            return Tasks.forException(Exception("The account is already in use by another user."))
        }
        accounts[credential.account] = Account(user.uid, credential.password)
        return signedIn(FirebaseUser(user.uid, credential.email, isAnonymous = false))
    }

    private fun signedIn(user: FirebaseUser): Task<FirebaseUser> {
        currentUser = user
        return Tasks.forResult(user)
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

class FirebaseUser internal constructor(val uid: String, val email: String?, val isAnonymous: Boolean) {
    fun linkWithCredential(credential: AuthCredential): Task<FirebaseUser> =
        FirebaseAuth.getInstance().link(this, credential)
}

class AuthCredential internal constructor(val account: String, val email: String?, val password: String?)

object EmailAuthProvider {
    @JvmStatic
    fun getCredential(email: String, password: String): AuthCredential = AuthCredential(email, email, password)
}

/**
 * No token is verified and the access token is ignored, so any string signs in; Firebase Auth
 * checks the Google ID token at sign-in.
 */
object GoogleAuthProvider {
    /** The account is named by its token. */
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential =
        AuthCredential("google:$idToken", email = null, password = null)
}
