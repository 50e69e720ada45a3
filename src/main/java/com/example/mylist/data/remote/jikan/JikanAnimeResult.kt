/*
 * Gson model for one anime entry keyed by malId, with nullable images, score and synopsis.
 */
package com.example.mylist.data.remote.jikan

import com.google.gson.annotations.SerializedName

data class JikanAnimeResult(
    @SerializedName("mal_id") val malId: Int,
    val title: String,
    val images: JikanImages?,
    val score: Float?,
    val synopsis: String?
)
