/*
 * Holds one OMDb search hit that Gson fills from capitalized JSON keys; only title and imdbId are
 * declared non-null.
 */
package com.example.mylist.data.remote.omdb

import com.google.gson.annotations.SerializedName

data class OmdbSearchResult(@SerializedName("Title") val title: String, @SerializedName("Year") val year: String?, @SerializedName("imdbID") val imdbId: String, @SerializedName("Type") val type: String?, @SerializedName("Poster") val poster: String?, @SerializedName("Plot") val plot: String?)
