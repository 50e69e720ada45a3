/*
 * Builds FirestoreSyncWorker objects whose Context and WorkerParameters are known only at call
 * time. That is why get takes them as arguments instead of implementing Factory with a no-argument
 * get(). Only the FirebaseSyncManager comes from a stored provider, and
 * FirestoreSyncWorker_AssistedFactory_Impl is the caller that feeds it the runtime values.
 */
package com.example.mylist.data.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

public final class FirestoreSyncWorker_Factory {
  private final Provider<FirebaseSyncManager> syncManagerProvider;

  public FirestoreSyncWorker_Factory(Provider<FirebaseSyncManager> syncManagerProvider) {
    this.syncManagerProvider = syncManagerProvider;
  }

  public FirestoreSyncWorker get(Context context, WorkerParameters params) {
    // The provider is read on every call, so each worker receives whatever manager the binding
    // supplies at that moment.
    return newInstance(context, params, syncManagerProvider.get());
  }

  public static FirestoreSyncWorker_Factory create(
      Provider<FirebaseSyncManager> syncManagerProvider) {
    return new FirestoreSyncWorker_Factory(syncManagerProvider);
  }

  public static FirestoreSyncWorker newInstance(Context context, WorkerParameters params,
      FirebaseSyncManager syncManager) {
    return new FirestoreSyncWorker(context, params, syncManager);
  }
}
