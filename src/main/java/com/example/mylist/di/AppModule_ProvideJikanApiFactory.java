/*
 * Supplies JikanApiService by resolving an OkHttpClient and a Gson from its providers and passing
 * them to AppModule.INSTANCE.provideJikanApi. Which OkHttpClient binding feeds
 * okHttpClientProvider is decided where this factory is wired, not here.
 */
package com.example.mylist.di;

import com.example.mylist.data.remote.jikan.JikanApiService;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideJikanApiFactory implements Factory<JikanApiService> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public AppModule_ProvideJikanApiFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public JikanApiService get() {
    // Both dependencies are requested in argument order on every get(), with no caching in this
    // class.
    return provideJikanApi(okHttpClientProvider.get(), gsonProvider.get());
  }

  public static AppModule_ProvideJikanApiFactory create(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    return new AppModule_ProvideJikanApiFactory(okHttpClientProvider, gsonProvider);
  }

  public static JikanApiService provideJikanApi(OkHttpClient okHttpClient, Gson gson) {
    // A null result from the module method raises a NullPointerException here instead of reaching
    // callers.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideJikanApi(okHttpClient, gson));
  }
}
