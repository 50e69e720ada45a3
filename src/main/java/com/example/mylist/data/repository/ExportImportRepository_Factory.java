/*
 * Builds ExportImportRepository objects for the dependency graph. The constructor only stores
 * three providers. Each get() call then pulls a Context, a MediaRepository and a Gson from them
 * and passes them to newInstance, which calls the repository constructor.
 */
package com.example.mylist.data.repository;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExportImportRepository_Factory implements Factory<ExportImportRepository> {
  /**
   * Providers are asked only inside get(), never when the factory is built, so creating the
   * factory resolves nothing. Whether repeated get() calls share dependency instances depends on
   * how those providers are bound.
   */
  private final Provider<Context> contextProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public ExportImportRepository_Factory(Provider<Context> contextProvider,
      Provider<MediaRepository> mediaRepositoryProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ExportImportRepository get() {
    // Java evaluates the arguments left to right, so if the context provider throws, the
    // MediaRepository and Gson providers are never consulted.
    return newInstance(contextProvider.get(), mediaRepositoryProvider.get(), gsonProvider.get());
  }

  public static ExportImportRepository_Factory create(Provider<Context> contextProvider,
      Provider<MediaRepository> mediaRepositoryProvider, Provider<Gson> gsonProvider) {
    return new ExportImportRepository_Factory(contextProvider, mediaRepositoryProvider, gsonProvider);
  }

  /**
   * This static path skips the providers for callers that already hold all three dependencies.
   * get() also routes through it, so the constructor call lives in one place.
   */
  public static ExportImportRepository newInstance(Context context,
      MediaRepository mediaRepository, Gson gson) {
    return new ExportImportRepository(context, mediaRepository, gson);
  }
}
