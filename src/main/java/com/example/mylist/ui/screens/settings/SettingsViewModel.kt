/*
 * Holds the settings screen's account and backup state in one StateFlow and updates it as each
 * action completes. Account and backup actions launch on viewModelScope, call the sync manager or
 * export/import repository, and fold the Result into the state as a snackbar message. Sign-in and
 * account creation also set isLoading around the call and re-read the Firebase user afterwards.
 * Conflicts returned by sign-in or import replace pendingConflicts.
 */
package com.example.mylist.ui.screens.settings

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.mylist.data.repository.ExportImportRepository
import com.example.mylist.data.sync.FirebaseSyncManager
import com.google.firebase.auth.FirebaseAuth
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SettingsViewModel @Inject constructor(
    private val syncManager: FirebaseSyncManager,
    private val exportImportRepo: ExportImportRepository
) : ViewModel() {

    /**
     * Only this class writes the state; the UI reads the read-only uiState view.
     */
    private val _uiState = MutableStateFlow(SettingsUiState())
    val uiState: StateFlow<SettingsUiState> = _uiState.asStateFlow()

    init { refreshAuthState() }

    /**
     * isSignedIn is true only for a non-null, non-anonymous user, so an anonymous session shows as
     * signed out; accountEmail is copied from whatever user exists.
     */
    private fun refreshAuthState() {
        val user = FirebaseAuth.getInstance().currentUser
        _uiState.update {
            it.copy(
                isSignedIn = user != null && !user.isAnonymous,
                accountEmail = user?.email
            )
        }
    }

    fun createAccount(email: String, password: String) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            // Both branches reset isLoading, so a failed link never leaves the loading flag set.
            syncManager.linkWithEmail(email, password)
                .onSuccess {
                    _uiState.update {
                        it.copy(isLoading = false, snackbarMessage = "Account created! Library is now syncing.")
                    }
                    // Runs after the success update so the newly linked email and signed-in flag
                    // replace the old values.
                    refreshAuthState()
                }
                .onFailure { e ->
                    _uiState.update {
                        it.copy(isLoading = false, snackbarMessage = "Error: ${e.message}")
                    }
                }
        }
    }

    fun signIn(email: String, password: String) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            syncManager.signInWithEmail(email, password)
                .onSuccess { conflicts ->
                    _uiState.update {
                        // With two conflicts the message reads "Signed in — 2 conflict(s) need
                        // your attention." An empty list also overwrites any earlier
                        // pendingConflicts.
                        it.copy(
                            isLoading = false,
                            snackbarMessage = if (conflicts.isEmpty()) "Signed in & library synced!"
                            else "Signed in — ${conflicts.size} conflict(s) need your attention.",
                            pendingConflicts = conflicts
                        )
                    }
                    refreshAuthState()
                }
                .onFailure { e ->
                    _uiState.update { it.copy(isLoading = false, snackbarMessage = "Sign in failed: ${e.message}") }
                }
        }
    }

    /**
     * Runs synchronously with no loading state, then refreshes so isSignedIn turns false before
     * the message is set.
     */
    fun signOut() {
        syncManager.signOut()
        refreshAuthState()
        _uiState.update { it.copy(snackbarMessage = "Signed out.") }
    }

    fun exportLibrary(uri: Uri) {
        viewModelScope.launch {
            // runCatching turns any exception thrown by the export into a failed Result instead of
            // crashing the coroutine.
            runCatching { exportImportRepo.exportToJson(uri) }
                .onSuccess { _uiState.update { it.copy(snackbarMessage = "Library exported!") } }
                .onFailure { e -> _uiState.update { it.copy(snackbarMessage = "Export failed: ${e.message}") } }
        }
    }

    fun importLibrary(uri: Uri) {
        viewModelScope.launch {
            // pendingConflicts is replaced even when empty, clearing conflicts left by an earlier
            // sign-in or import.
            runCatching { exportImportRepo.importFromJson(uri) }
                .onSuccess { conflicts ->
                    _uiState.update {
                        it.copy(
                            snackbarMessage = "Import done! ${if (conflicts.isNotEmpty()) "${conflicts.size} conflict(s) found." else "No conflicts."}",
                            pendingConflicts = conflicts
                        )
                    }
                }
                .onFailure { _uiState.update { it.copy(snackbarMessage = "Import failed.") } }
        }
    }

    /**
     * Setting the message to null stops the same snackbar from being shown again.
     */
    fun clearSnackbar() = _uiState.update { it.copy(snackbarMessage = null) }
}
