/*
 * Declares Retrofit suspend calls for anime and manga. Searches return a list envelope, and detail
 * lookups return a single-item envelope. The search limit defaults to 20.
 */
package com.example.mylist.data.remote.jikan

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface JikanApiService {

    @GET("anime")
    suspend fun searchAnime(
        @Query("q") query: String,
        @Query("limit") limit: Int = 20
    ): JikanListResponse<JikanAnimeResult>

    /**
     * The id fills the path, so id 5 requests anime/5.
     */
    @GET("anime/{id}")
    suspend fun getAnimeDetail(
        @Path("id") id: Int
    ): JikanDetailResponse<JikanAnimeResult>

    @GET("manga")
    suspend fun searchManga(
        @Query("q") query: String,
        @Query("limit") limit: Int = 20
    ): JikanListResponse<JikanMangaResult>

    @GET("manga/{id}")
    suspend fun getMangaDetail(
        @Path("id") id: Int
    ): JikanDetailResponse<JikanMangaResult>
}
