/*
 * Replacement for Cloud Firestore, a server that can't be reached here: only the members MyList
 * calls. Documents live in memory by path for the process, stored as JSON (as Firestore stores
 * fields, not objects), so toObject gives back an equal copy. Answers are play-services Tasks,
 * already complete.
 */
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap

class FirebaseFirestore private constructor() {
    internal val documents = ConcurrentHashMap<String, String>()
    internal val gson = Gson()

    fun collection(collectionPath: String) = CollectionReference(this, collectionPath)

    fun batch() = WriteBatch()

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}

class CollectionReference internal constructor(private val firestore: FirebaseFirestore, val path: String) {
    fun document(documentPath: String) = DocumentReference(firestore, "$path/$documentPath")

    fun get(): Task<QuerySnapshot> = Tasks.forResult(
        QuerySnapshot(
            firestore.documents.filterKeys { it.substringBeforeLast('/') == path }
                .map { DocumentSnapshot(firestore, it.value) }
        )
    )
}

class DocumentReference internal constructor(private val firestore: FirebaseFirestore, val path: String) {
    fun collection(collectionPath: String) = CollectionReference(firestore, "$path/$collectionPath")

    fun set(data: Any): Task<Void?> {
        firestore.documents[path] = firestore.gson.toJson(data)
        return Tasks.forResult(null)
    }
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>)

class DocumentSnapshot internal constructor(private val firestore: FirebaseFirestore, private val json: String) {
    fun <T> toObject(valueType: Class<T>): T? = firestore.gson.fromJson(json, valueType)
}

/** Writes are held until commit, then made together. */
class WriteBatch internal constructor() {
    private val writes = mutableListOf<Pair<DocumentReference, Any>>()

    fun set(documentRef: DocumentReference, data: Any): WriteBatch = apply { writes += documentRef to data }

    fun commit(): Task<Void?> {
        // Writes are applied one at a time, so a concurrent reader can see part of a batch;
        // Firestore commits a batch atomically.
        writes.forEach { (ref, data) -> ref.set(data) }
        return Tasks.forResult(null)
    }
}
