/*
 * Builds SettingsViewModel objects from providers of the sync manager and the export and import
 * repository. create stores the two providers; get reads one value from each and passes them, sync
 * manager first, to newInstance, which runs the constructor.
 */
package com.example.mylist.ui.screens.settings;

import com.example.mylist.data.repository.ExportImportRepository;
import com.example.mylist.data.sync.FirebaseSyncManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<FirebaseSyncManager> syncManagerProvider;

  private final Provider<ExportImportRepository> exportImportRepoProvider;

  public SettingsViewModel_Factory(Provider<FirebaseSyncManager> syncManagerProvider,
      Provider<ExportImportRepository> exportImportRepoProvider) {
    this.syncManagerProvider = syncManagerProvider;
    this.exportImportRepoProvider = exportImportRepoProvider;
  }

  /**
   * A new SettingsViewModel is made on each call; providers are queried every time rather than
   * cached here.
   */
  @Override
  public SettingsViewModel get() {
    return newInstance(syncManagerProvider.get(), exportImportRepoProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<FirebaseSyncManager> syncManagerProvider,
      Provider<ExportImportRepository> exportImportRepoProvider) {
    return new SettingsViewModel_Factory(syncManagerProvider, exportImportRepoProvider);
  }

  public static SettingsViewModel newInstance(FirebaseSyncManager syncManager,
      ExportImportRepository exportImportRepo) {
    return new SettingsViewModel(syncManager, exportImportRepo);
  }
}
