/*
 * Connects the local media store, reached through the DAO, with five remote search services, and
 * converts between stored entities and domain MediaItem values. Library reads are Flows that
 * re-map each emitted entity list to domain items, while writes are suspend calls passed straight
 * to the DAO. Every search call catches failures and returns an empty list, and movie and TV
 * searches try TMDB first and fall back to OMDb. Remote results become new PLANNED items with
 * fresh random local ids and current timestamps. Sync code uses the dedupe methods, which match
 * rows by source, external id and media type, and compare dateUpdated to decide whether to insert,
 * overwrite, report a conflict or skip.
 */
package com.example.mylist.data.repository

import com.example.mylist.BuildConfig
import com.example.mylist.data.DataRepository
import com.example.mylist.data.local.MediaItemDao
import com.example.mylist.data.local.MediaItemEntity
import com.example.mylist.data.remote.comicvine.ComicVineApiService
import com.example.mylist.data.remote.comicvine.ComicVineResult
import com.example.mylist.data.remote.jikan.JikanAnimeResult
import com.example.mylist.data.remote.jikan.JikanApiService
import com.example.mylist.data.remote.jikan.JikanMangaResult
import com.example.mylist.data.remote.omdb.OmdbApiService
import com.example.mylist.data.remote.omdb.toMediaItem
import com.example.mylist.data.remote.rawg.RawgApiService
import com.example.mylist.data.remote.rawg.toMediaItem
import com.example.mylist.data.remote.tmdb.TmdbApiService
import com.example.mylist.data.remote.tmdb.TmdbMovieResult
import com.example.mylist.data.remote.tmdb.TmdbTvResult
import com.example.mylist.data.remote.tmdb.toTmdbPosterUrl
import com.example.mylist.domain.ConflictItem
import com.example.mylist.domain.MediaItem
import com.example.mylist.domain.MediaSource
import com.example.mylist.domain.MediaStatus
import com.example.mylist.domain.MediaType
import com.example.mylist.domain.toDomain
import com.example.mylist.domain.toEntity

import java.util.UUID

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Repository for media library and network search operations.
 */
@Singleton
class MediaRepository @Inject constructor(
    private val dao: MediaItemDao,
    private val tmdbApi: TmdbApiService,
    private val omdbApi: OmdbApiService,
    private val jikanApi: JikanApiService,
    private val comicVineApi: ComicVineApiService,
    private val rawgApi: RawgApiService
) : DataRepository {
    // The library's titles, for MainScreenViewModel
    override fun getData(): Flow<List<String>> = getAllItems().map { items -> items.map { it.title } }

    // Local library
    fun getAllItems(): Flow<List<MediaItem>> =
        dao.getAll().map { it.map { entity -> entity.toDomain() } }

    /**
     * The DAO is queried with the enum constant's name, so a stored mediaType must equal that name
     * exactly, e.g. "MOVIE".
     */
    fun getItemsByType(type: MediaType): Flow<List<MediaItem>> =
        dao.getByType(type.name).map { it.map { entity -> entity.toDomain() } }

    /**
     * Looks up by the local id and returns null when no row has it.
     */
    suspend fun getById(id: String): MediaItem? = dao.getById(id)?.toDomain()

    /**
     * The item keeps its own local id through toEntity, so the caller decides which row is
     * written.
     */
    suspend fun addToLibrary(item: MediaItem) = dao.insert(item.toEntity())

    suspend fun updateItem(item: MediaItem) = dao.update(item.toEntity())

    /**
     * Deletes by local id, not by external id.
     */
    suspend fun deleteItem(id: String) = dao.deleteById(id)

    // Search APIs
    suspend fun searchMovies(query: String): List<MediaItem> {
        // TMDB first; fall back to OMDb when it fails or finds nothing.
        return runCatching {
            // A blank TMDB key yields an empty list, and an empty list triggers the OMDb fallback
            // just as an exception does.
            if (BuildConfig.TMDB_API_KEY.isNotBlank()) {
                tmdbApi.searchMovies(BuildConfig.TMDB_API_KEY, query).results.map { it.toMediaItem() }
            } else {
                emptyList()
            }
        }.getOrNull()?.takeIf { it.isNotEmpty() }
            ?: runCatching {
                // The OMDb key is not checked here. A null search list becomes empty, and any
                // exception in this block gives an empty result.
                omdbApi.search(BuildConfig.OMDB_API_KEY, query, type = "movie")
                    .search.orEmpty().map { it.toMediaItem(MediaType.MOVIE) }
            }.getOrDefault(emptyList())
    }

    /**
     * Same two-stage lookup as searchMovies, using the TV endpoints.
     */
    suspend fun searchTv(query: String): List<MediaItem> {
        return runCatching {
            if (BuildConfig.TMDB_API_KEY.isNotBlank()) {
                // TMDB TV results carry their title in name, which the TV mapper below reads.
                tmdbApi.searchTv(BuildConfig.TMDB_API_KEY, query).results.map { it.toMediaItem() }
            } else {
                emptyList()
            }
        }.getOrNull()?.takeIf { it.isNotEmpty() }
            ?: runCatching {
                // OMDb is filtered with "series" and its hits are tagged as TV.
                omdbApi.search(BuildConfig.OMDB_API_KEY, query, type = "series")
                    .search.orEmpty().map { it.toMediaItem(MediaType.TV) }
            }.getOrDefault(emptyList())
    }

    /**
     * Jikan takes no key. Null data and failures both produce an empty list.
     */
    suspend fun searchAnime(query: String): List<MediaItem> =
        runCatching {
            jikanApi.searchAnime(query).data.orEmpty().map { it.toMediaItem() }
        }.getOrDefault(emptyList())

    suspend fun searchManga(query: String): List<MediaItem> =
        runCatching {
            jikanApi.searchManga(query).data.orEmpty().map { it.toMediaItem() }
        }.getOrDefault(emptyList())

    suspend fun searchComics(query: String): List<MediaItem> =
        runCatching {
            // Comic Vine may return null results, which orEmpty turns into no items.
            comicVineApi.search(BuildConfig.COMIC_VINE_API_KEY, query).results.orEmpty().map { it.toMediaItem() }
        }.getOrDefault(emptyList())

    suspend fun searchGames(query: String): List<MediaItem> =
        runCatching {
            // RAWG results are converted by the imported rawg mapper, not by a private one here.
            rawgApi.searchGames(BuildConfig.RAWG_API_KEY, query).results.orEmpty().map { it.toMediaItem() }
        }.getOrDefault(emptyList())

    /**
     * Each search hit gets a new random local id. The provider id goes into externalId, which the
     * dedupe lookup matches on. The two currentTimeMillis calls are separate and may differ by a
     * millisecond.
     */
    private fun TmdbMovieResult.toMediaItem() = MediaItem(
        id = UUID.randomUUID().toString(),
        externalId = id.toString(),
        source = MediaSource.TMDB,
        mediaType = MediaType.MOVIE,
        title = title,
        posterUrl = posterPath.toTmdbPosterUrl(),
        externalRating = voteAverage,
        status = MediaStatus.PLANNED,
        overview = overview,
        dateAdded = System.currentTimeMillis(),
        dateUpdated = System.currentTimeMillis()
    )

    private fun TmdbTvResult.toMediaItem() = MediaItem(
        id = UUID.randomUUID().toString(),
        externalId = id.toString(),
        source = MediaSource.TMDB,
        mediaType = MediaType.TV,
        title = name,
        posterUrl = posterPath.toTmdbPosterUrl(),
        externalRating = voteAverage,
        status = MediaStatus.PLANNED,
        overview = overview,
        dateAdded = System.currentTimeMillis(),
        dateUpdated = System.currentTimeMillis()
    )

    /**
     * posterUrl is null when either images or its jpg entry is missing.
     */
    private fun JikanAnimeResult.toMediaItem() = MediaItem(
        id = UUID.randomUUID().toString(),
        externalId = malId.toString(),
        source = MediaSource.JIKAN,
        mediaType = MediaType.ANIME,
        title = title,
        posterUrl = images?.jpg?.imageUrl,
        externalRating = score,
        status = MediaStatus.PLANNED,
        overview = synopsis,
        dateAdded = System.currentTimeMillis(),
        dateUpdated = System.currentTimeMillis()
    )

    private fun JikanMangaResult.toMediaItem() = MediaItem(
        id = UUID.randomUUID().toString(),
        externalId = malId.toString(),
        source = MediaSource.JIKAN,
        mediaType = MediaType.MANGA,
        title = title,
        posterUrl = images?.jpg?.imageUrl,
        externalRating = score,
        status = MediaStatus.PLANNED,
        overview = synopsis,
        dateAdded = System.currentTimeMillis(),
        dateUpdated = System.currentTimeMillis()
    )

    /**
     * No externalRating is set for comics, and a missing name becomes "Unknown".
     */
    private fun ComicVineResult.toMediaItem() = MediaItem(
        id = UUID.randomUUID().toString(),
        externalId = id.toString(),
        source = MediaSource.COMICVINE,
        mediaType = MediaType.COMIC,
        title = name ?: "Unknown",
        posterUrl = image?.bestUrl,
        status = MediaStatus.PLANNED,
        overview = deck,
        dateAdded = System.currentTimeMillis(),
        dateUpdated = System.currentTimeMillis()
    )

    /**
     * Finds an existing entity by (source, externalId, mediaType) used for sync dedupe.
     */
    suspend fun findForDedupe(source: String, externalId: String, mediaType: String): MediaItemEntity? =
        dao.findBySourceExternalIdType(source, externalId, mediaType)

    /**
     * Returns a single list, not a Flow, so later changes are not reflected.
     */
    suspend fun getAllSnapshot(): List<MediaItemEntity> = dao.getAllSnapshot()

    /**
     * Inserts or updates a candidate entity, deduplicated by (source, externalId, mediaType).
     * Returns a ConflictItem when equal timestamps with different status/rating.
     */
    suspend fun upsertWithDedupe(candidate: MediaItemEntity, ownerAccountId: String?): ConflictItem? {
        // The match ignores the candidate's own id and uses only the source, externalId and
        // mediaType triple.
        val existing = dao.findBySourceExternalIdType(
            candidate.source,
            candidate.externalId,
            candidate.mediaType
        )
        return when {
            // With no match, the row is inserted under a freshly generated id, so an id that came
            // with the candidate is never reused locally.
            existing == null -> {
                dao.insert(candidate.copy(id = UUID.randomUUID().toString(), ownerAccountId = ownerAccountId))
                null
            }
            // A strictly newer candidate wins. For example, candidate 2000 against existing 1500
            // overwrites the row, keeping the existing local id and setting the given owner.
            candidate.dateUpdated > existing.dateUpdated -> {
                dao.update(candidate.copy(id = existing.id, ownerAccountId = ownerAccountId))
                null
            }
            // On equal timestamps, e.g. both 1500 but statuses PLANNED and another value, nothing
            // is written. The pair is returned for the caller to resolve. An older candidate, or a
            // tie with matching rating and status, falls to the else branch and changes nothing.
            candidate.dateUpdated == existing.dateUpdated &&
                (candidate.userRating != existing.userRating || candidate.status != existing.status) -> {
                ConflictItem(local = existing.toDomain(), remote = candidate.toDomain())
            }
            else -> null
        }
    }
}
