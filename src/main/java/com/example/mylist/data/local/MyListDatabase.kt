/*
 * Room database with media_items as its only table, at schema version 1 and with no schema
 * exported.
 */
package com.example.mylist.data.local

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [MediaItemEntity::class], version = 1, exportSchema = false)
abstract class MyListDatabase : RoomDatabase() {
    abstract fun mediaItemDao(): MediaItemDao
}
