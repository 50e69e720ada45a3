/*
 * Describes one listed item: its ids, source, type, title, ratings, status, notes and two Long
 * timestamps.
 */
package com.example.mylist.domain

/**
 * Only posterUrl among the nullable fields lacks a default and must be passed explicitly.
 */
data class MediaItem(
    val id: String,
    val externalId: String,
    val source: MediaSource,
    val mediaType: MediaType,
    val title: String,
    val posterUrl: String?,
    val externalRating: Float? = null,
    val userRating: Float? = null,
    val status: MediaStatus,
    val notes: String? = null,
    val overview: String? = null,
    val dateAdded: Long,
    val dateUpdated: Long,
    val ownerAccountId: String? = null
)
