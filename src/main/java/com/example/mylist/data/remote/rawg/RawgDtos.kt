/*
 * Maps a RAWG game result to a new planned GAME MediaItem with a fresh UUID and current
 * timestamps.
 */
package com.example.mylist.data.remote.rawg

import com.example.mylist.domain.MediaItem
import com.example.mylist.domain.MediaSource
import com.example.mylist.domain.MediaStatus
import com.example.mylist.domain.MediaType
import java.util.UUID

/**
 * The rating is doubled, so 4.5 becomes 9.0; a null or blank release date gives no overview.
 */
fun RawgGameResult.toMediaItem(): MediaItem = MediaItem(id = UUID.randomUUID().toString(), externalId = id.toString(), source = MediaSource.RAWG, mediaType = MediaType.GAME, title = name, posterUrl = backgroundImage, externalRating = rating?.let { it * 2f }, status = MediaStatus.PLANNED, overview = released?.takeIf { it.isNotBlank() }?.let { "Released: $it" }, dateAdded = System.currentTimeMillis(), dateUpdated = System.currentTimeMillis())
