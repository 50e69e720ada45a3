/*
 * Supplies an OkHttpClient from AppModule.INSTANCE.provideDefaultOkHttp. The factory has no
 * dependencies, so create always returns one shared instance held by a nested holder class.
 */
package com.example.mylist.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideDefaultOkHttpFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideDefaultOkHttp();
  }

  public static AppModule_ProvideDefaultOkHttpFactory create() {
    // The JVM initializes InstanceHolder on first access, which makes this shared instance lazily
    // created and thread-safe without explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideDefaultOkHttp() {
    // A null client from the module triggers a NullPointerException here, through
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDefaultOkHttp());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideDefaultOkHttpFactory INSTANCE = new AppModule_ProvideDefaultOkHttpFactory();
  }
}
