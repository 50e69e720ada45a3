/*
 * Backs up and restores the media library as a UTF-8 JSON array through content URIs. Export
 * writes a snapshot from MediaRepository as JSON. Import reads the whole document, parses it as a
 * list of MediaItemEntity and passes each entry to upsertWithDedupe. It returns the conflicts
 * those calls report.
 */
package com.example.mylist.data.repository

import android.content.Context
import android.net.Uri
import com.example.mylist.data.local.MediaItemEntity
import com.example.mylist.domain.ConflictItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.BufferedReader
import java.io.InputStreamReader
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ExportImportRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val mediaRepository: MediaRepository,
    private val gson: Gson,
) {
    suspend fun exportToJson(uri: Uri) {
        val items = mediaRepository.getAllSnapshot()
        val json = gson.toJson(items)
        // If the resolver gives no stream, nothing is written and no error is raised.
        context.contentResolver.openOutputStream(uri)?.use { out ->
            out.write(json.toByteArray(Charsets.UTF_8))
        }
    }

    suspend fun importFromJson(uri: Uri): List<ConflictItem> {
        val json = context.contentResolver.openInputStream(uri)?.use {
            BufferedReader(InputStreamReader(it, Charsets.UTF_8)).readText()
        } ?: return emptyList()
        val type = object : TypeToken<List<MediaItemEntity>>() {}.type
        val items: List<MediaItemEntity> = try {
            gson.fromJson(json, type)
        } catch (e: Exception) {
            // Any parse failure surfaces as IllegalArgumentException carrying the original cause.
            throw IllegalArgumentException("Not a library file", e)
        }
        val conflicts = mutableListOf<ConflictItem>()
        for (entity in items) {
            // Entries are upserted one by one in file order, and a null result means no conflict,
            // so only non-null results are kept.
            val conflict = mediaRepository.upsertWithDedupe(entity, null)
            conflict?.let { conflicts.add(it) }
        }
        return conflicts
    }
}
