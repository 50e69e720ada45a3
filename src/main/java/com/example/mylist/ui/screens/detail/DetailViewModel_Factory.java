/*
 * Builds DetailViewModel objects for the dependency graph from three providers kept in final
 * fields. The graph calls create once with the providers; each later get call pulls one value from
 * every provider and passes them, in constructor order, to newInstance, which runs the
 * DetailViewModel constructor. newInstance can also be called directly with ready values,
 * bypassing the providers.
 */
package com.example.mylist.ui.screens.detail;

import androidx.lifecycle.SavedStateHandle;

import com.example.mylist.data.repository.MediaRepository;
import com.example.mylist.data.sync.FirebaseSyncManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailViewModel_Factory implements Factory<DetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MediaRepository> repositoryProvider;

  private final Provider<FirebaseSyncManager> syncManagerProvider;

  public DetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MediaRepository> repositoryProvider,
      Provider<FirebaseSyncManager> syncManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
    this.syncManagerProvider = syncManagerProvider;
  }

  /**
   * Each call asks every provider again and constructs a new DetailViewModel; whether the
   * dependencies are shared depends on how each provider is bound.
   */
  @Override
  public DetailViewModel get() {
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get(), syncManagerProvider.get());
  }

  public static DetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MediaRepository> repositoryProvider,
      Provider<FirebaseSyncManager> syncManagerProvider) {
    return new DetailViewModel_Factory(savedStateHandleProvider, repositoryProvider, syncManagerProvider);
  }

  public static DetailViewModel newInstance(SavedStateHandle savedStateHandle,
      MediaRepository repository, FirebaseSyncManager syncManager) {
    return new DetailViewModel(savedStateHandle, repository, syncManager);
  }
}
