/*
 * Produces VersionCheckRepository objects from a Context and a VersionApiService. Both come from
 * providers stored at construction and read on each get() call, which hands them to newInstance.
 */
package com.example.mylist.data.repository;

import android.content.Context;
import com.example.mylist.data.remote.version.VersionApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VersionCheckRepository_Factory implements Factory<VersionCheckRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<VersionApiService> versionApiProvider;

  public VersionCheckRepository_Factory(Provider<Context> contextProvider,
      Provider<VersionApiService> versionApiProvider) {
    this.contextProvider = contextProvider;
    this.versionApiProvider = versionApiProvider;
  }

  @Override
  public VersionCheckRepository get() {
    // The context is fetched before the API service, and both are fetched anew on every get().
    // Reuse of the same objects therefore depends entirely on how each provider is bound.
    return newInstance(contextProvider.get(), versionApiProvider.get());
  }

  public static VersionCheckRepository_Factory create(Provider<Context> contextProvider,
      Provider<VersionApiService> versionApiProvider) {
    return new VersionCheckRepository_Factory(contextProvider, versionApiProvider);
  }

  /**
   * This bypasses the providers so callers with both values in hand can build the repository
   * directly.
   */
  public static VersionCheckRepository newInstance(Context context, VersionApiService versionApi) {
    return new VersionCheckRepository(context, versionApi);
  }
}
