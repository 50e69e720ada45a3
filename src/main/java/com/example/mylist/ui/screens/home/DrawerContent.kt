/*
 * Drawer controls for the home screen, with all state coming from HomeScreen: the expand flags are
 * MutableState written here, and the selections and dark mode are read-only State. Filter rows
 * call HomeViewModel's setters and then close the drawer in the passed scope, since
 * DrawerState.close suspends. Search and Settings close the drawer first and navigate after.
 */
package com.example.mylist.ui.screens.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.example.mylist.domain.MediaStatus
import com.example.mylist.domain.MediaType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The when is exhaustive, so a new MediaStatus constant does not compile until it gets an icon
 * here.
 */
fun MediaStatus.toIcon(): ImageVector = when (this) {
    MediaStatus.PLANNED     -> Icons.Filled.Schedule
    MediaStatus.IN_PROGRESS -> Icons.Filled.PlayArrow
    MediaStatus.COMPLETED   -> Icons.Filled.CheckCircle
    MediaStatus.DROPPED     -> Icons.Filled.Cancel
    MediaStatus.ON_HOLD     -> Icons.Filled.Pause
}

/**
 * The drawer: Search, the category and status filters (each expandable), Settings and the
 * dark-mode switch. A filter row sets the filter and closes the drawer.
 */
@Composable
internal fun DrawerContent(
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
    // Scrolls because both expanded lists can push Settings below the screen.
    Column(Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 12.dp)) {
        Text("MyList", style = MaterialTheme.typography.titleLarge, modifier = Modifier.padding(16.dp))
        // The launched coroutine runs closeDrawerAfterSearch to completion before calling
        // onSearchClick.
        NavigationDrawerItem(
            label = { Text("Search") },
            icon = { Icon(Icons.Filled.Search, contentDescription = null) },
            selected = false,
            onClick = { scope.launch { closeDrawerAfterSearch(drawerState); onSearchClick() } },
        )
        // The header only flips the flag, and its badge shows ExpandLess while the section is
        // open.
        NavigationDrawerItem(
            label = { Text("Categories") },
            badge = { ExpandIcon(isCategoriesExpanded.value) },
            selected = false,
            onClick = { isCategoriesExpanded.value = !isCategoriesExpanded.value },
        )
        AnimatedVisibility(isCategoriesExpanded.value) {
            // null leads the list as "All types", and selectType(null) clears the filter. selected
            // compares by value, so with no filter set, null == null marks that row; with a type T
            // selected, only T's row is marked.
            Column {
                (listOf(null) + MediaType.entries).forEach { type ->
                    NavigationDrawerItem(
                        label = { Text(type?.displayName ?: "All types") },
                        selected = selectedType.value == type,
                        onClick = {
                            viewModel.selectType(type)
                            scope.launch { drawerState.close() }
                        },
                        modifier = Modifier.padding(vertical = 2.dp),
                    )
                }
            }
        }
        // Works like Categories, on its own flag.
        NavigationDrawerItem(
            label = { Text("Statuses") },
            badge = { ExpandIcon(isStatusesExpanded.value) },
            selected = false,
            onClick = { isStatusesExpanded.value = !isStatusesExpanded.value },
        )
        AnimatedVisibility(isStatusesExpanded.value) {
            // The status rows get the same selection, view model, scope and drawer state that the
            // category rows use.
            DrawerItemsAnimatedContent(selectedStatus, viewModel, scope, drawerState)
        }
        // Same order as Search: close the drawer first, then navigate.
        NavigationDrawerItem(
            label = { Text("Settings") },
            icon = { Icon(Icons.Filled.Settings, contentDescription = null) },
            selected = false,
            onClick = { scope.launch { closeDrawerAfterSettings(drawerState); onSettingsClick() } },
        )
        // The text takes the remaining width, pushing the switch to the end.
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Filled.DarkMode, contentDescription = null)
            Spacer(Modifier.width(12.dp))
            Text("Dark mode", Modifier.weight(1f))
            // The switch's new value is ignored: every change calls toggleDarkMode, and checked
            // follows isDarkMode, so the switch shows whatever the view model holds.
            Switch(checked = isDarkMode.value, onCheckedChange = { viewModel.toggleDarkMode() })
        }
    }
}

/**
 * ExpandLess while open and ExpandMore while closed; decorative, so it has no content description.
 */
@Composable
private fun ExpandIcon(expanded: Boolean) {
    Icon(if (expanded) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore, contentDescription = null)
}
