/*
 * Gson model for an image object that holds two nullable URLs.
 */
package com.example.mylist.data.remote.comicvine

import com.google.gson.annotations.SerializedName

data class ComicVineImage(
    @SerializedName("medium_url") val mediumUrl: String?,
    @SerializedName("small_url") val smallUrl: String?
) {
    /**
     * Uses the medium URL when present and falls back to the small one, so it is null only when
     * both are null.
     */
    val bestUrl: String?
        get() = mediumUrl ?: smallUrl
}
