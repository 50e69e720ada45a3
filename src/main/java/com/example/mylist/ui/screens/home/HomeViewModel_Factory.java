/*
 * Builds HomeViewModel objects for the dependency graph from providers of the media repository,
 * the version check repository and theme preferences. create wraps the three providers once; every
 * get call then reads one value from each provider and hands them to newInstance, which calls the
 * HomeViewModel constructor. Direct callers can use newInstance with already built dependencies,
 * skipping the providers.
 */
package com.example.mylist.ui.screens.home;

import com.example.mylist.data.repository.MediaRepository;
import com.example.mylist.data.repository.VersionCheckRepository;
import com.example.mylist.theme.ThemePreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<MediaRepository> repositoryProvider;

  private final Provider<VersionCheckRepository> versionCheckRepositoryProvider;

  private final Provider<ThemePreferences> themePreferencesProvider;

  public HomeViewModel_Factory(Provider<MediaRepository> repositoryProvider,
      Provider<VersionCheckRepository> versionCheckRepositoryProvider,
      Provider<ThemePreferences> themePreferencesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.versionCheckRepositoryProvider = versionCheckRepositoryProvider;
    this.themePreferencesProvider = themePreferencesProvider;
  }

  /**
   * A new HomeViewModel is constructed on every call, so the factory itself holds no ViewModel
   * state between calls.
   */
  @Override
  public HomeViewModel get() {
    return newInstance(repositoryProvider.get(), versionCheckRepositoryProvider.get(), themePreferencesProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<MediaRepository> repositoryProvider,
      Provider<VersionCheckRepository> versionCheckRepositoryProvider,
      Provider<ThemePreferences> themePreferencesProvider) {
    return new HomeViewModel_Factory(repositoryProvider, versionCheckRepositoryProvider, themePreferencesProvider);
  }

  /**
   * The parameters follow the HomeViewModel constructor order, and get passes provider values in
   * that same order.
   */
  public static HomeViewModel newInstance(MediaRepository repository,
      VersionCheckRepository versionCheckRepository, ThemePreferences themePreferences) {
    return new HomeViewModel(repository, versionCheckRepository, themePreferences);
  }
}
