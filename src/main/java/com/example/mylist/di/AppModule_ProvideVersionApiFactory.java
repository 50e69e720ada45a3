/*
 * Supplies VersionApiService by passing an OkHttpClient and a Gson from stored providers to
 * AppModule.INSTANCE.provideVersionApi. VersionCheckRepository_Factory depends on a provider of
 * this service type, so a failure here stops repository construction.
 */
package com.example.mylist.di;

import com.example.mylist.data.remote.version.VersionApiService;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideVersionApiFactory implements Factory<VersionApiService> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public AppModule_ProvideVersionApiFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public VersionApiService get() {
    // Both providers are read on each call, client first, and the module method runs every time.
    return provideVersionApi(okHttpClientProvider.get(), gsonProvider.get());
  }

  public static AppModule_ProvideVersionApiFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new AppModule_ProvideVersionApiFactory(okHttpClientProvider, gsonProvider);
  }

  public static VersionApiService provideVersionApi(OkHttpClient okHttpClient, Gson gson) {
    // The module's return value is checked for null through checkNotNullFromProvides before it is
    // handed out.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideVersionApi(okHttpClient, gson));
  }
}
