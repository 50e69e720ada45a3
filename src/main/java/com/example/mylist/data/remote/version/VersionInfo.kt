/*
 * Version feed record read by Gson, where each @SerializedName key names its JSON field and only
 * releaseNotes is declared nullable.
 */
package com.example.mylist.data.remote.version

import com.google.gson.annotations.SerializedName

data class VersionInfo(
    @SerializedName("versionCode") val versionCode: Int,
    @SerializedName("versionName") val versionName: String,
    @SerializedName("downloadUrl") val downloadUrl: String,
    @SerializedName("releaseNotes") val releaseNotes: String?,
    @SerializedName("forceUpdate") val forceUpdate: Boolean = false,
)
