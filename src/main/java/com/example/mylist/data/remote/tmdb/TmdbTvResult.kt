/*
 * Same shape as TmdbMovieResult, except that TMDB names a show with name rather than title.
 */
package com.example.mylist.data.remote.tmdb

import com.google.gson.annotations.SerializedName

data class TmdbTvResult(
    val id: Int,
    val name: String,
    @SerializedName("poster_path") val posterPath: String?,
    @SerializedName("vote_average") val voteAverage: Float?,
    val overview: String?
)
