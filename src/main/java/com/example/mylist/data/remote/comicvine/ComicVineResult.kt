/*
 * Gson model for one search hit; id is the only non-null field, so a name, deck, image or type can
 * each arrive as null.
 */
package com.example.mylist.data.remote.comicvine

import com.google.gson.annotations.SerializedName

data class ComicVineResult(
    val id: Int,
    val name: String?,
    val deck: String?,
    @SerializedName("image") val image: ComicVineImage?,
    @SerializedName("resource_type") val resourceType: String?
)
