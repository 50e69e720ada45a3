/*
 * Retrofit interface for TMDB movie and TV search, each returning its results inside a wrapper.
 */
package com.example.mylist.data.remote.tmdb

import retrofit2.http.GET
import retrofit2.http.Query

interface TmdbApiService {
    /**
     * Both paths resolve against the TMDB base URL, with the key sent as api_key.
     */
    @GET("search/movie")
    suspend fun searchMovies(
        @Query("api_key") apiKey: String,
        @Query("query") query: String
    ): TmdbSearchResponse<TmdbMovieResult>

    @GET("search/tv")
    suspend fun searchTv(
        @Query("api_key") apiKey: String,
        @Query("query") query: String
    ): TmdbSearchResponse<TmdbTvResult>
}
