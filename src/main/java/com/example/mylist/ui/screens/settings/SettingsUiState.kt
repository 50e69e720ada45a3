/*
 * Holds settings screen state as one immutable value, defaulting to signed out, idle, without
 * conflicts.
 */
package com.example.mylist.ui.screens.settings

import com.example.mylist.domain.ConflictItem

data class SettingsUiState(
    val isSignedIn: Boolean = false,
    val accountEmail: String? = null,
    val isLoading: Boolean = false,
    val snackbarMessage: String? = null,
    val pendingConflicts: List<ConflictItem> = emptyList()
)
