/*
 * Holds one media item for a detail screen, loaded from the repository by the itemId navigation
 * argument and exposed with a deleted flag as read-only StateFlows. Each setter copies the current
 * item with a fresh dateUpdated, publishes it at once, then stores it locally and pushes it to
 * Firestore in a coroutine. Setters do nothing until loading has produced an item.
 */
package com.example.mylist.ui.screens.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.mylist.data.repository.MediaRepository
import com.example.mylist.data.sync.FirebaseSyncManager
import com.example.mylist.domain.MediaItem
import com.example.mylist.domain.MediaStatus
import com.example.mylist.domain.toEntity
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repository: MediaRepository,
    private val syncManager: FirebaseSyncManager
) : ViewModel() {

    /**
     * checkNotNull throws IllegalStateException during construction if the saved state has no
     * "itemId".
     */
    private val itemId: String = checkNotNull(savedStateHandle["itemId"])

    private val _item = MutableStateFlow<MediaItem?>(null)
    val item: StateFlow<MediaItem?> = _item.asStateFlow()

    private val _isDeleted = MutableStateFlow(false)
    val isDeleted: StateFlow<Boolean> = _isDeleted.asStateFlow()

    init {
        loadItem()
    }

    private fun loadItem() {
        viewModelScope.launch {
            // If getById yields null, item stays null and every setter returns early.
            _item.value = repository.getById(itemId)
        }
    }

    private fun saveAndSync(updated: MediaItem) {
        // Published before the coroutine starts, so the UI shows the edit without waiting for the
        // repository write.
        _item.value = updated
        viewModelScope.launch {
            repository.updateItem(updated)
            // Sync failures are ignored; the local update is kept.
            runCatching { syncManager.pushItemToFirestore(updated.toEntity()) }
        }
    }

    fun setUserRating(rating: Float) {
        val current = _item.value ?: return
        saveAndSync(current.copy(userRating = rating, dateUpdated = System.currentTimeMillis()))
    }

    fun setStatus(status: MediaStatus) {
        val current = _item.value ?: return
        saveAndSync(current.copy(status = status, dateUpdated = System.currentTimeMillis()))
    }

    fun setNotes(notes: String) {
        val current = _item.value ?: return
        // Blank or whitespace-only notes are stored as null.
        saveAndSync(current.copy(
            notes = notes.ifBlank { null },
            dateUpdated = System.currentTimeMillis()
        ))
    }

    fun deleteItem() {
        viewModelScope.launch {
            repository.deleteItem(itemId)
            // Set only after the delete call returns.
            _isDeleted.value = true
        }
    }
}
