/*
 * Top-level search reply, where results is null rather than empty when the reply omits it.
 */
package com.example.mylist.data.remote.comicvine

import com.google.gson.annotations.SerializedName

data class ComicVineSearchResponse(
    val results: List<ComicVineResult>?,
    @SerializedName("status_code") val statusCode: Int
)
