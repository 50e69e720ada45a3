/*
 * Gson model for one manga entry, with the same shape as the anime entry and the same JikanImages
 * type.
 */
package com.example.mylist.data.remote.jikan

import com.google.gson.annotations.SerializedName

data class JikanMangaResult(
    @SerializedName("mal_id") val malId: Int,
    val title: String,
    val images: JikanImages?,
    val score: Float?,
    val synopsis: String?
)
