/*
 * Holds the home screen's state: a type and a status filter, a pending version notice and the
 * dark-mode flag. Filter changes flow through combine and flatMapLatest into items, which picks a
 * repository query by type and filters its output by status. A version check runs once at
 * construction and stores its result in newVersionInfo, which dismissUpdateBanner clears. The
 * theme flag is read from ThemePreferences and written back to it.
 */
package com.example.mylist.ui.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.mylist.BuildConfig
import com.example.mylist.data.remote.version.VersionInfo
import com.example.mylist.data.repository.MediaRepository
import com.example.mylist.data.repository.VersionCheckRepository
import com.example.mylist.domain.MediaItem
import com.example.mylist.domain.MediaStatus
import com.example.mylist.domain.MediaType
import com.example.mylist.theme.ThemePreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
@OptIn(ExperimentalCoroutinesApi::class)
class HomeViewModel @Inject constructor(
    private val repository: MediaRepository,
    private val versionCheckRepository: VersionCheckRepository,
    private val themePreferences: ThemePreferences
) : ViewModel() {

    val selectedType  = MutableStateFlow<MediaType?>(null)
    val selectedStatus = MutableStateFlow<MediaStatus?>(null)
    val newVersionInfo = MutableStateFlow<VersionInfo?>(null)

    /**
     * Starts as false and keeps the preference collected for five seconds after the last
     * subscriber leaves.
     */
    val isDarkMode: StateFlow<Boolean> = themePreferences.isDarkMode
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    fun toggleDarkMode() {
        // Stores the inverse of the cached value, and the new value comes back to isDarkMode
        // through the preference flow.
        viewModelScope.launch { themePreferences.setDarkMode(!isDarkMode.value) }
    }

    init {
        checkAppVersion()
    }

    private fun checkAppVersion() {
        viewModelScope.launch {
            newVersionInfo.value = versionCheckRepository.checkNewVersion(BuildConfig.VERSION_FEED_URL)
        }
    }

    fun dismissUpdateBanner() { newVersionInfo.value = null }

    /**
     * Any filter change cancels the previous repository flow and starts a new one. For example, a
     * null type with a null status emits getAllItems unchanged.
     */
    val items: StateFlow<List<MediaItem>> = combine(selectedType, selectedStatus) { t, s -> t to s }
        .flatMapLatest { (type, status) ->
            val base = if (type == null) repository.getAllItems() else repository.getItemsByType(type)
            // Status filtering runs in memory on each emitted list, so a null status passes the
            // list through as is.
            base.map { list ->
                if (status == null) list else list.filter { it.status == status }
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    fun selectType(type: MediaType?) { selectedType.value = type }
    fun selectStatus(status: MediaStatus?) { selectedStatus.value = status }
}
