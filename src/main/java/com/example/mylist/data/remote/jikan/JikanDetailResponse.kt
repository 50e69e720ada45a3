/*
 * Generic envelope for single-item replies; data is null when the field is missing.
 */
package com.example.mylist.data.remote.jikan

data class JikanDetailResponse<T>(
    val data: T?
)
