/*
 * Supplies a second OkHttpClient from AppModule.INSTANCE.provideJikanOkHttp. Like the default
 * client factory, it takes no dependencies and hands out one lazily created shared factory
 * instance.
 */
package com.example.mylist.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideJikanOkHttpFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    // Each call asks the module again, so any reuse of a single client depends on the module
    // method or on scoping outside this class.
    return provideJikanOkHttp();
  }

  public static AppModule_ProvideJikanOkHttpFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideJikanOkHttp() {
    // The checkNotNullFromProvides wrapper turns a null client into an immediate
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideJikanOkHttp());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideJikanOkHttpFactory INSTANCE = new AppModule_ProvideJikanOkHttpFactory();
  }
}
