package com.example.mylist.ui.main

/**
 * Represents different states for the MainScreen.
 */
sealed interface MainScreenUiState {
    /**
     * Loading is the initial state, shown until the repository first emits.
     */
    object Loading : MainScreenUiState
    data class Error(val throwable: Throwable) : MainScreenUiState

    data class Success(val data: List<String>) : MainScreenUiState
}
