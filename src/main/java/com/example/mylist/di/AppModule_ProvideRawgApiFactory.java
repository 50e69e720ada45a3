/*
 * Supplies RawgApiService from an OkHttpClient and a Gson that are resolved on demand and passed
 * to AppModule.INSTANCE.provideRawgApi. The factory stores only the two providers and builds
 * nothing until get() is called.
 */
package com.example.mylist.di;

import com.example.mylist.data.remote.rawg.RawgApiService;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideRawgApiFactory implements Factory<RawgApiService> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public AppModule_ProvideRawgApiFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public RawgApiService get() {
    // If either provider throws, the module method is never reached and no service is returned.
    return provideRawgApi(okHttpClientProvider.get(), gsonProvider.get());
  }

  public static AppModule_ProvideRawgApiFactory create(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    return new AppModule_ProvideRawgApiFactory(okHttpClientProvider, gsonProvider);
  }

  public static RawgApiService provideRawgApi(OkHttpClient okHttpClient, Gson gson) {
    // checkNotNullFromProvides rejects a null service from the module with a NullPointerException
    // at the point of provision.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRawgApi(okHttpClient, gson));
  }
}
