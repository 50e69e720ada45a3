/*
 * Builds SearchViewModel objects from a media repository provider and a sync manager provider.
 * create stores both providers; get reads each one once and passes the values to newInstance,
 * which calls the constructor.
 */
package com.example.mylist.ui.screens.search;

import com.example.mylist.data.repository.MediaRepository;
import com.example.mylist.data.sync.FirebaseSyncManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<MediaRepository> repositoryProvider;

  private final Provider<FirebaseSyncManager> syncManagerProvider;

  public SearchViewModel_Factory(Provider<MediaRepository> repositoryProvider,
      Provider<FirebaseSyncManager> syncManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.syncManagerProvider = syncManagerProvider;
  }

  /**
   * Every call produces a separate SearchViewModel from freshly requested provider values.
   */
  @Override
  public SearchViewModel get() {
    return newInstance(repositoryProvider.get(), syncManagerProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<MediaRepository> repositoryProvider,
      Provider<FirebaseSyncManager> syncManagerProvider) {
    return new SearchViewModel_Factory(repositoryProvider, syncManagerProvider);
  }

  public static SearchViewModel newInstance(MediaRepository repository,
      FirebaseSyncManager syncManager) {
    return new SearchViewModel(repository, syncManager);
  }
}
