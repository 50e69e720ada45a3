/*
 * Retrofit passes the full generic type, so Gson fills results with T.
 */
package com.example.mylist.data.remote.tmdb

data class TmdbSearchResponse<T>(
    val results: List<T>
)
