/*
 * Retrofit interface for OMDb search.
 */
package com.example.mylist.data.remote.omdb

import retrofit2.http.GET
import retrofit2.http.Query

interface OmdbApiService {
    /**
     * "." targets the base URL itself, and the key, query and type go in the query string.
     */
    @GET(".")
    suspend fun search(
        @Query("apikey") apiKey: String,
        @Query("s") query: String,
        @Query("type") type: String
    ): OmdbSearchResponse
}
