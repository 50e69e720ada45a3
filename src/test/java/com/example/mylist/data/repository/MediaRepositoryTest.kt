/*
 * Drives MediaRepository.upsertWithDedupe, taken from the application's graph under Robolectric,
 * with one fixed item whose timestamp and status change between calls. The calls show the dedupe
 * rule in order. A first write is inserted under a fresh local id with the given owner. A newer
 * dateUpdated overwrites the stored row but keeps that id. An equal dateUpdated with a different
 * status is handed back as a conflict and not written. An older one is dropped without a conflict.
 */
package com.example.mylist.data.repository

import androidx.test.core.app.ApplicationProvider
import com.example.mylist.MyListApplication
import com.example.mylist.data.local.MediaItemEntity
import com.example.mylist.domain.MediaStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaRepositoryTest {
    private val repository = ApplicationProvider.getApplicationContext<MyListApplication>().graph.mediaRepository

    /**
     * Every call builds the same externalId and source, so each write is matched against the one
     * stored row; only dateUpdated and status vary.
     */
    private fun fightClub(dateUpdated: Long, status: MediaStatus) = MediaItemEntity(
        id = "remote-id", externalId = "550", source = "TMDB", mediaType = "MOVIE", title = "Fight Club",
        status = status.name, dateAdded = 1, dateUpdated = dateUpdated,
    )

    private suspend fun storedStatuses() = repository.getAllSnapshot().map { it.status }

    @Test
    fun upsertWithDedupeInsertsOverwritesNewerAndReportsEqualTimestampConflicts() = runBlocking {
        assertNull(repository.upsertWithDedupe(fightClub(10, MediaStatus.PLANNED), "owner"))
        val inserted = repository.getAllSnapshot().single()
        assertNotEquals("remote-id", inserted.id)
        assertEquals("owner", inserted.ownerAccountId)

        assertNull(repository.upsertWithDedupe(fightClub(20, MediaStatus.COMPLETED), null))
        assertEquals(listOf("COMPLETED"), storedStatuses())
        assertEquals(inserted.id, repository.getAllSnapshot().single().id)

        val conflict = repository.upsertWithDedupe(fightClub(20, MediaStatus.DROPPED), "owner")!!
        assertEquals(MediaStatus.COMPLETED, conflict.local.status)
        assertEquals(MediaStatus.DROPPED, conflict.remote.status)
        assertEquals(listOf("COMPLETED"), storedStatuses())

        assertNull(repository.upsertWithDedupe(fightClub(5, MediaStatus.ON_HOLD), "owner"))
        assertEquals(listOf("COMPLETED"), storedStatuses())
    }
}
