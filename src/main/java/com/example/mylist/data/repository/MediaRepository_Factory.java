/*
 * Supplies MediaRepository objects built from a local MediaItemDao plus five API services. The six
 * providers are stored at construction and left untouched until get(), which resolves each one and
 * forwards the results to newInstance. The argument order (dao, tmdbApi, omdbApi, jikanApi,
 * comicVineApi, rawgApi) is the order of the MediaRepository constructor.
 */
package com.example.mylist.data.repository;

import com.example.mylist.data.local.MediaItemDao;
import com.example.mylist.data.remote.comicvine.ComicVineApiService;
import com.example.mylist.data.remote.jikan.JikanApiService;
import com.example.mylist.data.remote.omdb.OmdbApiService;
import com.example.mylist.data.remote.rawg.RawgApiService;
import com.example.mylist.data.remote.tmdb.TmdbApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaRepository_Factory implements Factory<MediaRepository> {
  /**
   * This field supplies the local MediaItemDao. The remaining five fields each hold a provider for
   * exactly one API service type.
   */
  private final Provider<MediaItemDao> daoProvider;

  private final Provider<TmdbApiService> tmdbApiProvider;

  private final Provider<OmdbApiService> omdbApiProvider;

  private final Provider<JikanApiService> jikanApiProvider;

  private final Provider<ComicVineApiService> comicVineApiProvider;

  private final Provider<RawgApiService> rawgApiProvider;

  public MediaRepository_Factory(Provider<MediaItemDao> daoProvider,
      Provider<TmdbApiService> tmdbApiProvider, Provider<OmdbApiService> omdbApiProvider,
      Provider<JikanApiService> jikanApiProvider, Provider<ComicVineApiService> comicVineApiProvider,
      Provider<RawgApiService> rawgApiProvider) {
    this.daoProvider = daoProvider;
    this.tmdbApiProvider = tmdbApiProvider;
    this.omdbApiProvider = omdbApiProvider;
    this.jikanApiProvider = jikanApiProvider;
    this.comicVineApiProvider = comicVineApiProvider;
    this.rawgApiProvider = rawgApiProvider;
  }

  @Override
  public MediaRepository get() {
    // Every provider is queried again on each call, in the order written. A provider that throws
    // stops construction before any later provider runs, and no MediaRepository is created.
    return newInstance(daoProvider.get(), tmdbApiProvider.get(), omdbApiProvider.get(), jikanApiProvider.get(), comicVineApiProvider.get(), rawgApiProvider.get());
  }

  /**
   * This only wraps the providers and resolves none of them. The graph can therefore build this
   * factory before any dao or service object exists.
   */
  public static MediaRepository_Factory create(Provider<MediaItemDao> daoProvider,
      Provider<TmdbApiService> tmdbApiProvider, Provider<OmdbApiService> omdbApiProvider,
      Provider<JikanApiService> jikanApiProvider, Provider<ComicVineApiService> comicVineApiProvider,
      Provider<RawgApiService> rawgApiProvider) {
    return new MediaRepository_Factory(daoProvider, tmdbApiProvider, omdbApiProvider, jikanApiProvider, comicVineApiProvider, rawgApiProvider);
  }

  /**
   * Direct construction with already-resolved dependencies. get() funnels through here too, so a
   * change to MediaRepository's constructor needs editing only this call and the matching
   * parameters.
   */
  public static MediaRepository newInstance(MediaItemDao dao, TmdbApiService tmdbApi,
      OmdbApiService omdbApi, JikanApiService jikanApi, ComicVineApiService comicVineApi,
      RawgApiService rawgApi) {
    return new MediaRepository(dao, tmdbApi, omdbApi, jikanApi, comicVineApi, rawgApi);
  }
}
