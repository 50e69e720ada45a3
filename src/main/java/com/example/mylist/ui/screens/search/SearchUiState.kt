/*
 * Models the search screen as exactly one of five states.
 */
package com.example.mylist.ui.screens.search

import com.example.mylist.domain.MediaItem

sealed class SearchUiState {
    /**
     * Only Results and Error carry data; the other three are singletons.
     */
    object Idle : SearchUiState()
    object Loading : SearchUiState()
    data class Results(val items: List<MediaItem>) : SearchUiState()
    data class Error(val message: String) : SearchUiState()
    object Offline : SearchUiState()
}
