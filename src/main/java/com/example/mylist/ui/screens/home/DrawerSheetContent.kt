/*
 * Wraps the drawer's contents in a 300dp-wide modal sheet using the theme's surface colors and
 * forwards every argument unchanged to DrawerContent. The expansion flags arrive as MutableState,
 * so the nested content can flip them while the caller keeps ownership.
 */
package com.example.mylist.ui.screens.home

import androidx.compose.foundation.layout.width
import androidx.compose.material3.DrawerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.mylist.domain.MediaStatus
import com.example.mylist.domain.MediaType
import kotlinx.coroutines.CoroutineScope

/**
 * This function never reads any of the State values itself, so changes to them do not recompose
 * the sheet itself, only the code that reads them.
 */
@Composable
internal fun DrawerSheetContent(
    isCategoriesExpanded: MutableState<Boolean>,
    selectedType: State<MediaType?>,
    viewModel: HomeViewModel,
    scope: CoroutineScope,
    drawerState: DrawerState,
    isStatusesExpanded: MutableState<Boolean>,
    selectedStatus: State<MediaStatus?>,
    onSearchClick: () -> Unit,
    onSettingsClick: () -> Unit,
    isDarkMode: State<Boolean>,
) {
    // The surface and onSurface colors set the sheet background and the default content color
    // inherited by everything inside it.
    ModalDrawerSheet(
        modifier = Modifier.width(300.dp),
        drawerContainerColor = MaterialTheme.colorScheme.surface,
        drawerContentColor = MaterialTheme.colorScheme.onSurface,
    ) {
        DrawerContent(
            isCategoriesExpanded = isCategoriesExpanded,
            selectedType = selectedType,
            viewModel = viewModel,
            scope = scope,
            drawerState = drawerState,
            isStatusesExpanded = isStatusesExpanded,
            selectedStatus = selectedStatus,
            onSearchClick = onSearchClick,
            onSettingsClick = onSettingsClick,
            isDarkMode = isDarkMode,
        )
    }
}
