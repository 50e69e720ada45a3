/*
 * WorkManager runs doWork on the periodic schedule set in MyListApplication, with the sync manager
 * supplied through AppComponent's worker factory.
 */
package com.example.mylist.data.sync

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * Background sync: pushes the whole local library to Firestore. A failed push is retried later.
 */
@HiltWorker
class FirestoreSyncWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val syncManager: FirebaseSyncManager
) : CoroutineWorker(context, params) {

    /**
     * Any exception from the push becomes retry, so WorkManager runs it again with backoff before
     * the next period.
     */
    override suspend fun doWork(): Result =
        runCatching { syncManager.pushAllToFirestore() }
            .fold(onSuccess = { Result.success() }, onFailure = { Result.retry() })
}
