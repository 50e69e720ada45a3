/*
 * Room access to media_items: list queries stream updates as Flows, while lookups and writes are
 * one-shot suspend calls.
 */
package com.example.mylist.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface MediaItemDao {
    /**
     * Room emits again on any change to media_items, newest dateAdded first.
     */
    @Query("SELECT * FROM media_items ORDER BY dateAdded DESC")
    fun getAll(): Flow<List<MediaItemEntity>>

    @Query("SELECT * FROM media_items WHERE mediaType = :mediaType ORDER BY dateAdded DESC")
    fun getByType(mediaType: String): Flow<List<MediaItemEntity>>

    /**
     * Null when no row has this id.
     */
    @Query("SELECT * FROM media_items WHERE id = :id")
    suspend fun getById(id: String): MediaItemEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: MediaItemEntity)

    /**
     * Matches the row by its primary key id; if no such row exists, nothing is changed or
     * inserted.
     */
    @Update
    suspend fun update(item: MediaItemEntity)

    @Query("DELETE FROM media_items WHERE id = :id")
    suspend fun deleteById(id: String)

    /**
     * When several rows match, LIMIT 1 returns one of them, and the query does not fix which one.
     */
    @Query("SELECT * FROM media_items WHERE source = :source AND externalId = :externalId AND mediaType = :mediaType LIMIT 1")
    suspend fun findBySourceExternalIdType(source: String, externalId: String, mediaType: String): MediaItemEntity?

    @Query("SELECT * FROM media_items")
    suspend fun getAllSnapshot(): List<MediaItemEntity>
}
