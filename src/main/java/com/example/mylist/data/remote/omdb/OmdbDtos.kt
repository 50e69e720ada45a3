package com.example.mylist.data.remote.omdb

import com.example.mylist.domain.MediaItem
import com.example.mylist.domain.MediaSource
import com.example.mylist.domain.MediaStatus
import com.example.mylist.domain.MediaType
import java.util.UUID

fun OmdbSearchResult.toMediaItem(fallbackMediaType: MediaType): MediaItem {
    // Type is matched case-insensitively; null or any other value falls back to the caller's media
    // type.
    val mediaType = when (type?.lowercase()) { "series" -> MediaType.TV; "movie" -> MediaType.MOVIE; else -> fallbackMediaType }
    // Blank or "N/A" values are treated as missing
    val cleanPoster = poster?.takeIf { it.isNotBlank() && it.lowercase() != "n/a" }
    val cleanOverview = plot?.takeIf { it.isNotBlank() && it.lowercase() != "n/a" }
    // Each call makes a new UUID, so mapping the same result twice gives two items sharing only
    // externalId.
    return MediaItem(id = UUID.randomUUID().toString(), externalId = imdbId, source = MediaSource.OMDB, mediaType = mediaType, title = title, posterUrl = cleanPoster, overview = cleanOverview, status = MediaStatus.PLANNED, dateAdded = System.currentTimeMillis(), dateUpdated = System.currentTimeMillis())
}
