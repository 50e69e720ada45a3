/*
 * Holds the single image_url field read from a jpg image object.
 */
package com.example.mylist.data.remote.jikan

import com.google.gson.annotations.SerializedName

data class JikanJpgImage(
    @SerializedName("image_url") val imageUrl: String?
)
