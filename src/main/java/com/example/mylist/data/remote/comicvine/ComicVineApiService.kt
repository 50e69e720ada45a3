/*
 * Declares one Retrofit suspend call to the search endpoint. Callers pass only the key and the
 * query, and the defaults ask for issue and volume resources as JSON with a fixed field list.
 */
package com.example.mylist.data.remote.comicvine

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Each call returns the decoded response body itself, not a Response wrapper.
 */
interface ComicVineApiService {

    /**
     * The default field_list names every field that ComicVineResult reads.
     */
    @GET("search/")
    suspend fun search(
        @Query("api_key") apiKey: String,
        @Query("query") query: String,
        @Query("resources") resources: String = "issue,volume",
        @Query("format") format: String = "json",
        @Query("field_list") fieldList: String = "id,name,deck,image,resource_type"
    ): ComicVineSearchResponse
}
