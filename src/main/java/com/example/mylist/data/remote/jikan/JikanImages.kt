/*
 * Image wrapper that holds only the jpg variant, which may be null.
 */
package com.example.mylist.data.remote.jikan

data class JikanImages(
    val jpg: JikanJpgImage?
)
