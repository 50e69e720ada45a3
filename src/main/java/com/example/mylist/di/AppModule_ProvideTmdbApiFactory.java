/*
 * Supplies TmdbApiService by resolving an OkHttpClient and a Gson and delegating to
 * AppModule.INSTANCE.provideTmdbApi. The constructor and create only capture the providers, and
 * get() performs the resolution on every call.
 */
package com.example.mylist.di;

import com.example.mylist.data.remote.tmdb.TmdbApiService;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideTmdbApiFactory implements Factory<TmdbApiService> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public AppModule_ProvideTmdbApiFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public TmdbApiService get() {
    // No result is cached here, so repeated get() calls invoke the module method again with
    // freshly requested dependencies.
    return provideTmdbApi(okHttpClientProvider.get(), gsonProvider.get());
  }

  public static AppModule_ProvideTmdbApiFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new AppModule_ProvideTmdbApiFactory(okHttpClientProvider, gsonProvider);
  }

  public static TmdbApiService provideTmdbApi(OkHttpClient okHttpClient, Gson gson) {
    // A null service from the module fails with a NullPointerException here instead of reaching
    // the repository that uses it.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideTmdbApi(okHttpClient, gson));
  }
}
