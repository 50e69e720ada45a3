/*
 * Drives a media search screen: query text and a source filter feed one cancellable search
 * coroutine whose outcome is published as SearchUiState, and chosen results are copied into the
 * library as PLANNED items with fresh UUIDs. Typing is debounced, while changing the source
 * searches at once with the current query. Both entry points share searchJob, so starting a search
 * cancels the one before it. Adding an item reports its id either through addedItemId, which
 * clearAddedId resets, or through a callback.
 */
package com.example.mylist.ui.screens.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.mylist.data.repository.MediaRepository
import com.example.mylist.data.sync.FirebaseSyncManager
import com.example.mylist.domain.MediaItem
import com.example.mylist.domain.MediaStatus
import java.io.IOException
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SearchViewModel @Inject constructor(
    private val repository: MediaRepository,
    private val syncManager: FirebaseSyncManager
) : ViewModel() {

    val query = MutableStateFlow("")

    val selectedSource = MutableStateFlow(SearchSource.ALL)

    val uiState = MutableStateFlow<SearchUiState>(SearchUiState.Idle)

    /** One-shot: emits the newly added item's id after addToLibrary(). */
    private val _addedItemId = MutableStateFlow<String?>(null)
    val addedItemId: StateFlow<String?> = _addedItemId.asStateFlow()

    /**
     * Holds the latest search coroutine so that both onQueryChange and onSourceChange can cancel
     * it before starting another.
     */
    private var searchJob: Job? = null

    fun onQueryChange(newQuery: String) {
        query.value = newQuery
        // A whitespace-only query such as "  " also counts as blank, so it resets to Idle without
        // searching.
        if (newQuery.isBlank()) {
            searchJob?.cancel()
            uiState.value = SearchUiState.Idle
            return
        }
        // Cancel any pending debounced search before scheduling a new one
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // Debounce: if "ab" is typed and then "abc" within 400 ms, the first job is cancelled
            // during this delay, and only "abc" is searched.
            delay(400)
            performSearch(newQuery)
        }
    }

    fun onSourceChange(source: SearchSource) {
        selectedSource.value = source
        if (query.value.isNotBlank()) {
            searchJob?.cancel()
            searchJob = viewModelScope.launch {
                // No delay here, and query.value is read when the coroutine runs rather than when
                // it is launched.
                performSearch(query.value)
            }
        }
    }

    private suspend fun performSearch(query: String) {
        uiState.value = SearchUiState.Loading
        try {
            // The filter is read at search time, so a debounced search uses whatever source is
            // selected when its delay ends.
            val results = when (selectedSource.value) {
                SearchSource.ALL ->
                    // Query every source in parallel
                    coroutineScope {
                        val movies  = async { repository.searchMovies(query) }
                        val tv      = async { repository.searchTv(query) }
                        val anime   = async { repository.searchAnime(query) }
                        val manga   = async { repository.searchManga(query) }
                        val comics  = async { repository.searchComics(query) }
                        val games   = async { repository.searchGames(query) }
                        // Results are joined in this fixed order; if any call throws,
                        // coroutineScope cancels the other calls and the failure reaches the catch
                        // below.
                        movies.await() + tv.await() + anime.await() + manga.await() + comics.await() + games.await()
                    }
                SearchSource.MOVIES_TV ->
                    repository.searchMovies(query) + repository.searchTv(query)
                SearchSource.ANIME_MANGA ->
                    repository.searchAnime(query) + repository.searchManga(query)
                SearchSource.COMICS  -> repository.searchComics(query)
                SearchSource.GAMES   -> repository.searchGames(query)
            }
            uiState.value = SearchUiState.Results(results)
        } catch (e: CancellationException) {
            // Rethrown because CancellationException is an Exception, so the branch below would
            // otherwise turn a superseded search into an Error state.
            throw e
        } catch (e: Exception) {
            // Any IOException (an unknown host, a timeout) is shown as Offline; every other failure
            // becomes Error.
            val isOffline = e is IOException
            uiState.value = if (isOffline) SearchUiState.Offline else SearchUiState.Error(e.message ?: "Search failed")
        }
    }

    /**
     * Unlike onItemSelect, this does not look for an existing row first, so each call passes a
     * copy with a new id.
     */
    fun addToLibrary(item: MediaItem) {
        viewModelScope.launch {
            val uid   = syncManager.getCurrentUserId()
            val newId = UUID.randomUUID().toString()
            val toSave = item.copy(
                id               = newId,
                status           = MediaStatus.PLANNED,
                ownerAccountId   = uid
            )
            repository.addToLibrary(toSave)
            _addedItemId.value = toSave.id
        }
    }

    /**
     * Select an item: if it already exists in the library, return its existing
     * local id (so the caller can navigate to the detail screen without
     * creating a duplicate).  Otherwise save it as [MediaStatus.PLANNED] with
     * a fresh UUID.
     *
     * @param onSaved  Called on the main thread with the row id to navigate to.
     */
    fun onItemSelect(item: MediaItem, onSaved: (String) -> Unit) {
        viewModelScope.launch {
            // 1. Duplicate check
            val existing = repository.findForDedupe(item.source.name, item.externalId, item.mediaType.name)
            if (existing != null) {
                onSaved(existing.id)
                return@launch
            }
            // 2. Save as PLANNED
            val uid   = syncManager.getCurrentUserId()
            val newId = UUID.randomUUID().toString()
            val toSave = item.copy(
                id               = newId,
                status           = MediaStatus.PLANNED,
                ownerAccountId   = uid
            )
            repository.addToLibrary(toSave)
            onSaved(newId)
        }
    }

    /**
     * Returns the flow to null so that a new collector, which receives the current value, does not
     * act on the previous id again.
     */
    fun clearAddedId() { _addedItemId.value = null }
}
