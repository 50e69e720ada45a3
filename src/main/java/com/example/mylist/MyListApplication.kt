/*
 * Creates the graph first, then starts anonymous sign-in and the periodic sync, and WorkManager
 * reads its configuration from that graph.
 */
package com.example.mylist

import android.app.Application
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.example.mylist.data.sync.FirestoreSyncWorker
import com.example.mylist.di.AppComponent
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Builds the app's object graph, signs in anonymously and schedules the background sync.
 * WorkManager starts on demand with the graph's worker factory.
 */
class MyListApplication : Application(), Configuration.Provider {

    lateinit var graph: AppComponent
        private set

    /**
     * Read when WorkManager first initializes, so graph must already be set; onCreate assigns it
     * before calling getInstance.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(graph.workerFactory).build()

    override fun onCreate() {
        super.onCreate()
        graph = AppComponent(this)
        // Fire-and-forget on the main scope, so the sync is scheduled without waiting for sign-in.
        MainScope().launch { graph.syncManager.signInAnonymously() }
        // KEEP leaves an existing "firestore_sync" schedule as it is, so a new launch does not
        // restart the six-hour interval.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "firestore_sync",
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<FirestoreSyncWorker>(6, TimeUnit.HOURS).build(),
        )
    }
}
