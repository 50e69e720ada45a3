/*
 * Converts between the domain MediaItem and the storage MediaItemEntity, copying every field one
 * to one and storing the three enums as their constant names.
 */
package com.example.mylist.domain

import com.example.mylist.data.local.MediaItemEntity

/**
 * valueOf throws IllegalArgumentException when a stored string matches no constant, so renaming an
 * enum constant breaks reading rows saved under the old name.
 */
fun MediaItemEntity.toDomain(): MediaItem = MediaItem(
    id = id,
    externalId = externalId,
    source = MediaSource.valueOf(source),
    mediaType = MediaType.valueOf(mediaType),
    title = title,
    posterUrl = posterUrl,
    externalRating = externalRating,
    userRating = userRating,
    status = MediaStatus.valueOf(status),
    notes = notes,
    overview = overview,
    dateAdded = dateAdded,
    dateUpdated = dateUpdated,
    ownerAccountId = ownerAccountId
)

/**
 * Enums are written with name, the form valueOf reads back, so IN_PROGRESS is stored as
 * "IN_PROGRESS", not "In Progress".
 */
fun MediaItem.toEntity(): MediaItemEntity = MediaItemEntity(
    id = id,
    externalId = externalId,
    source = source.name,
    mediaType = mediaType.name,
    title = title,
    posterUrl = posterUrl,
    externalRating = externalRating,
    userRating = userRating,
    status = status.name,
    notes = notes,
    overview = overview,
    dateAdded = dateAdded,
    dateUpdated = dateUpdated,
    ownerAccountId = ownerAccountId
)
