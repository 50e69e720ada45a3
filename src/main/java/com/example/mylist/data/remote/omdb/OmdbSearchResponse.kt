/*
 * Holds the OMDb search reply that Gson fills; the Search list, totalResults and Error are
 * nullable.
 */
package com.example.mylist.data.remote.omdb

import com.google.gson.annotations.SerializedName

data class OmdbSearchResponse(@SerializedName("Search") val search: List<OmdbSearchResult>?, @SerializedName("totalResults") val totalResults: String?, @SerializedName("Response") val response: String, @SerializedName("Error") val error: String?)
