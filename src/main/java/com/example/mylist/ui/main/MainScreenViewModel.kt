/*
 * Maps the repository's list flow into screen state: each list becomes Success, an upstream
 * exception becomes Error, and Loading holds until the first list arrives.
 */
package com.example.mylist.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.mylist.data.DataRepository

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * ViewModel that handles the business logic of the MainScreen.
 */
class MainScreenViewModel(
    dataRepository: DataRepository,
) : ViewModel() {
    /**
     * Upstream collection stays active until 5 seconds after the last subscriber leaves, so a
     * brief gap such as rotation does not restart it.
     */
    val uiState: StateFlow<MainScreenUiState> = dataRepository.getData()
        .map<List<String>, MainScreenUiState>(MainScreenUiState::Success)
        .catch { emit(MainScreenUiState.Error(it)) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000L),
            initialValue = MainScreenUiState.Loading,
        )
}
