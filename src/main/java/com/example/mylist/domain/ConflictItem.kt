/*
 * Holds a local and a remote MediaItem together as one value.
 */
package com.example.mylist.domain

data class ConflictItem(
    val local: MediaItem,
    val remote: MediaItem
)
