/*
 * Implements the assisted factory by forwarding each create(context, params) call to a
 * FirestoreSyncWorker_Factory. That factory merges the two call-time values with an injected
 * FirebaseSyncManager. The static methods wrap one Impl instance in an InstanceFactory, so every
 * get() on the returned provider yields that same Impl.
 */
package com.example.mylist.data.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class FirestoreSyncWorker_AssistedFactory_Impl implements FirestoreSyncWorker_AssistedFactory {
  private final FirestoreSyncWorker_Factory delegateFactory;

  /**
   * The constructor is package-private, so code outside this package obtains an Impl only through
   * the static create methods.
   */
  FirestoreSyncWorker_AssistedFactory_Impl(FirestoreSyncWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FirestoreSyncWorker create(Context context, WorkerParameters workerParams) {
    // The context and params are passed straight through. The sync manager is resolved by the
    // delegate on each call.
    return delegateFactory.get(context, workerParams);
  }

  public static Provider<FirestoreSyncWorker_AssistedFactory> create(
      FirestoreSyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new FirestoreSyncWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * This builds the same wrapper as create, typed as dagger.internal.Provider instead of
   * javax.inject.Provider.
   */
  public static dagger.internal.Provider<FirestoreSyncWorker_AssistedFactory> createFactoryProvider(
      FirestoreSyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new FirestoreSyncWorker_AssistedFactory_Impl(delegateFactory));
  }
}
