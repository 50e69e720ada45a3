/*
 * Registers FirestoreSyncWorker's assisted factory in a map of WorkerAssistedFactory entries.
 * Hilt's worker factory reads that map to create workers.
 */
package com.example.mylist.data.sync;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Module that binds the FirestoreSyncWorker to the Hilt WorkerFactory
 */
@dagger.Module
public interface FirestoreSyncWorker_HiltModule {
    /**
     * The string key is the worker's fully qualified class name, which is the key used to find a
     * factory for a worker class. Renaming or moving the class without updating this key leaves
     * the worker without a factory entry.
     */
    @Binds
    @IntoMap
    @StringKey("com.example.mylist.data.sync.FirestoreSyncWorker")
    WorkerAssistedFactory<? extends ListenableWorker> bind(FirestoreSyncWorker_AssistedFactory factory);
}
