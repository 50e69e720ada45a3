/*
 * Creates FirebaseSyncManager objects from a FirebaseAuth, a FirebaseFirestore and a
 * MediaRepository. get() resolves the three stored providers in that order and passes them to
 * newInstance. FirestoreSyncWorker_Factory relies on this class indirectly: it asks a
 * FirebaseSyncManager provider for the manager each time it builds a worker.
 */
package com.example.mylist.data.sync;

import com.example.mylist.data.repository.MediaRepository;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseSyncManager_Factory implements Factory<FirebaseSyncManager> {
  private final Provider<FirebaseAuth> authProvider;

  private final Provider<FirebaseFirestore> firestoreProvider;

  /**
   * MediaRepository comes from a provider here, as it does for ExportImportRepository_Factory.
   * Whether both receive the same repository object is decided by the graph's binding for
   * MediaRepository.
   */
  private final Provider<MediaRepository> mediaRepositoryProvider;

  public FirebaseSyncManager_Factory(Provider<FirebaseAuth> authProvider,
      Provider<FirebaseFirestore> firestoreProvider,
      Provider<MediaRepository> mediaRepositoryProvider) {
    this.authProvider = authProvider;
    this.firestoreProvider = firestoreProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
  }

  @Override
  public FirebaseSyncManager get() {
    // A failure in any provider surfaces here as an exception, and no manager is built.
    return newInstance(authProvider.get(), firestoreProvider.get(), mediaRepositoryProvider.get());
  }

  public static FirebaseSyncManager_Factory create(Provider<FirebaseAuth> authProvider,
      Provider<FirebaseFirestore> firestoreProvider,
      Provider<MediaRepository> mediaRepositoryProvider) {
    return new FirebaseSyncManager_Factory(authProvider, firestoreProvider, mediaRepositoryProvider);
  }

  /**
   * The argument order must match FirebaseSyncManager's constructor. Both get() and direct callers
   * go through this method.
   */
  public static FirebaseSyncManager newInstance(FirebaseAuth auth, FirebaseFirestore firestore,
      MediaRepository mediaRepository) {
    return new FirebaseSyncManager(auth, firestore, mediaRepository);
  }
}
