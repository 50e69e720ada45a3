/*
 * Holds one RAWG game as Gson parses it; only background_image needs an explicit JSON key.
 */
package com.example.mylist.data.remote.rawg

import com.google.gson.annotations.SerializedName

data class RawgGameResult(val id: Long, val name: String, @SerializedName("background_image") val backgroundImage: String?, val rating: Float?, val released: String?)
