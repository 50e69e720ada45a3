/*
 * Connects Firebase Authentication and a per-user Firestore collection to the local media
 * repository. Linking calls upgrade the current user and then upload every local item. Signing in
 * to an existing account pulls that account's remote items into local storage through
 * upsertWithDedupe, collects any conflicts it returns, and then uploads the merged local state.
 * Every Firestore path is users/{uid}/media_items/{item.id}, keyed by whichever user is current
 * when the call runs. runCatching turns auth, network and null-user errors into failed Results
 * instead of exceptions.
 */
package com.example.mylist.data.sync

import com.example.mylist.data.local.MediaItemEntity
import com.example.mylist.data.repository.MediaRepository
import com.example.mylist.domain.ConflictItem
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.tasks.await
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FirebaseSyncManager @Inject constructor(
    private val auth: FirebaseAuth,
    private val firestore: FirebaseFirestore,
    private val mediaRepository: MediaRepository
) {

    fun getCurrentUserId(): String? = auth.currentUser?.uid

    fun isSignedInNonAnonymously(): Boolean {
        val user = auth.currentUser
        return user != null && !user.isAnonymous
    }

    /**
     * Skipped when any user, anonymous or not, is already present, so an existing uid is kept.
     */
    suspend fun signInAnonymously() {
        if (auth.currentUser == null) {
            auth.signInAnonymously().await()
        }
    }

    // Link the current user to Email/Password, then push local data
    suspend fun linkWithEmail(email: String, password: String): Result<Unit> = runCatching {
        val credential = EmailAuthProvider.getCredential(email, password)
        // The !! throws when nobody is signed in, and runCatching reports that as a failure.
        // Linking keeps the same uid, so the push writes to the user's existing path.
        auth.currentUser!!.linkWithCredential(credential).await()
        pushAllToFirestore()
    }

    // Link the current user to Google, then push local data
    suspend fun linkWithGoogle(idToken: String): Result<Unit> = runCatching {
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        auth.currentUser!!.linkWithCredential(credential).await()
        pushAllToFirestore()
    }

    // Sign into an existing account (merges remote data into local)
    suspend fun signInWithEmail(email: String, password: String): Result<List<ConflictItem>> = runCatching {
        val credential = EmailAuthProvider.getCredential(email, password)
        // This replaces the current user, so the merge reads and writes under the signed-in
        // account's uid.
        auth.signInWithCredential(credential).await()
        mergeRemoteIntoLocal()
    }

    suspend fun signInWithGoogle(idToken: String): Result<List<ConflictItem>> = runCatching {
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        auth.signInWithCredential(credential).await()
        mergeRemoteIntoLocal()
    }

    fun signOut() {
        auth.signOut()
    }

    // ---- Sync operations ----

    private suspend fun mergeRemoteIntoLocal(): List<ConflictItem> {
        // With no user, nothing is merged or pushed and the caller gets an empty conflict list.
        val uid = auth.currentUser?.uid ?: return emptyList()
        val remoteItems = fetchRemoteItems(uid)
        val conflicts = mutableListOf<ConflictItem>()

        remoteItems.forEach { remote ->
            val localConflict = mediaRepository.upsertWithDedupe(remote, uid)
            if (localConflict != null) {
                conflicts.add(localConflict)
            }
        }

        // After merging in, ensure the merged local state is reflected in Firestore
        pushAllToFirestore()
        return conflicts
    }

    private suspend fun fetchRemoteItems(uid: String): List<MediaItemEntity> {
        val snapshot = firestore.collection("users")
            .document(uid)
            .collection("media_items")
            .get()
            .await()
        // Any document for which toObject returns null is dropped rather than failing the fetch.
        return snapshot.documents.mapNotNull { it.toObject(MediaItemEntity::class.java) }
    }

    suspend fun pushAllToFirestore() {
        val uid = auth.currentUser?.uid ?: return
        val items = mediaRepository.getAllSnapshot()
        // One batch commits all the sets together. Each set overwrites the whole document. Remote
        // documents whose ids are absent locally are left in place.
        val batch = firestore.batch()
        val userItems = firestore.collection("users").document(uid).collection("media_items")
        items.forEach { item ->
            val docRef = userItems.document(item.id)
            batch.set(docRef, item)
        }
        batch.commit().await()
    }

    suspend fun pushItemToFirestore(item: MediaItemEntity) {
        // Returns without writing when no user is signed in, so the caller gets no error.
        val uid = auth.currentUser?.uid ?: return
        firestore.collection("users")
            .document(uid)
            .collection("media_items")
            .document(item.id)
            .set(item)
            .await()
    }
}
