/*
 * Retrofit interface for RAWG game search.
 */
package com.example.mylist.data.remote.rawg

import retrofit2.http.GET
import retrofit2.http.Query

interface RawgApiService {
    /**
     * Resolved against the base URL; the key goes in the query string.
     */
    @GET("games")
    suspend fun searchGames(
        @Query("key") apiKey: String,
        @Query("search") query: String
    ): RawgSearchResponse
}
