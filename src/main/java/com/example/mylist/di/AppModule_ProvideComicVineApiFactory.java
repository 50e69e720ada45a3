/*
 * Supplies ComicVineApiService by handing an OkHttpClient and a Gson from stored providers to
 * AppModule.INSTANCE.provideComicVineApi. The factory performs no construction of its own: it
 * resolves dependencies in get() and delegates to the module method through the static
 * provideComicVineApi.
 */
package com.example.mylist.di;

import com.example.mylist.data.remote.comicvine.ComicVineApiService;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideComicVineApiFactory implements Factory<ComicVineApiService> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public AppModule_ProvideComicVineApiFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ComicVineApiService get() {
    // The client is resolved before Gson. Both are requested again on each call.
    return provideComicVineApi(okHttpClientProvider.get(), gsonProvider.get());
  }

  public static AppModule_ProvideComicVineApiFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new AppModule_ProvideComicVineApiFactory(okHttpClientProvider, gsonProvider);
  }

  public static ComicVineApiService provideComicVineApi(OkHttpClient okHttpClient, Gson gson) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null. A
    // null service therefore fails here, at the point of provision, rather than later inside a
    // repository.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideComicVineApi(okHttpClient, gson));
  }
}
