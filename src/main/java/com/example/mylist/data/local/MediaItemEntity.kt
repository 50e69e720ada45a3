package com.example.mylist.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A library row. Enums are stored by constant name. Every field has a default, so Gson (export)
 * and Firestore can build it with no arguments.
 */
@Entity(tableName = "media_items")
data class MediaItemEntity(
    @PrimaryKey val id: String = "",
    val externalId: String = "",
    val source: String = "",
    val mediaType: String = "",
    val title: String = "",
    val posterUrl: String? = null,
    val externalRating: Float? = null,
    val userRating: Float? = null,
    val status: String = "",
    val notes: String? = null,
    val overview: String? = null,
    val dateAdded: Long = 0,
    val dateUpdated: Long = 0,
    val ownerAccountId: String? = null
)
