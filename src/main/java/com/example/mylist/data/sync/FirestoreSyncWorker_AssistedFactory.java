/*
 * Declares FirestoreSyncWorker's assisted factory type. Its create(Context, WorkerParameters)
 * method is inherited from WorkerAssistedFactory.
 */
package com.example.mylist.data.sync;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface FirestoreSyncWorker_AssistedFactory extends WorkerAssistedFactory<FirestoreSyncWorker> {}
