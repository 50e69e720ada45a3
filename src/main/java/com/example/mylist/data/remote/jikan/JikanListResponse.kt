/*
 * Generic envelope for search replies; the list stays null, not empty, when the reply omits it.
 */
package com.example.mylist.data.remote.jikan

data class JikanListResponse<T>(
    val data: List<T>? = null
)
