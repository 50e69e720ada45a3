/*
 * Supplies OmdbApiService by resolving an OkHttpClient and a Gson from stored providers and
 * delegating to AppModule.INSTANCE.provideOmdbApi. create wraps the providers without touching
 * them; resolution happens only when get() runs.
 */
package com.example.mylist.di;

import com.example.mylist.data.remote.omdb.OmdbApiService;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideOmdbApiFactory implements Factory<OmdbApiService> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public AppModule_ProvideOmdbApiFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public OmdbApiService get() {
    // The client is requested first, then Gson. Each is requested again on every call.
    return provideOmdbApi(okHttpClientProvider.get(), gsonProvider.get());
  }

  public static AppModule_ProvideOmdbApiFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new AppModule_ProvideOmdbApiFactory(okHttpClientProvider, gsonProvider);
  }

  public static OmdbApiService provideOmdbApi(OkHttpClient okHttpClient, Gson gson) {
    // This static entry point lets callers with both values in hand obtain the service. It still
    // enforces non-null output through checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOmdbApi(okHttpClient, gson));
  }
}
