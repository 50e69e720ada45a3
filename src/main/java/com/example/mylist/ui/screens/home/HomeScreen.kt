/*
 * Collects HomeViewModel's flows as Compose state and hands them, with the drawer state and a
 * coroutine scope, to the drawer sheet. The main area shows the update banner when a new version
 * is reported, then either an empty message or the item list. Row taps pass the item id out
 * through onItemClick, and MainActivity maps it to the detail route.
 */
package com.example.mylist.ui.screens.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.example.mylist.domain.MediaItem
import com.example.mylist.theme.BrandPurple
import com.example.mylist.ui.components.RatingStars
import com.example.mylist.ui.components.StatusBadge
import kotlinx.coroutines.launch

/**
 * The library, filtered by the drawer's category and status, under the update banner.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    viewModel: HomeViewModel,
    onSearchClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onItemClick: (String) -> Unit,
) {
    // Starts closed; the menu button and the drawer's own rows open and close it.
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    // A scope tied to this composition, used for DrawerState's suspending open and close and
    // cancelled when HomeScreen leaves.
    val scope = rememberCoroutineScope()
    // Held here and passed down, so the drawer reads and writes one shared flag per section.
    val isCategoriesExpanded = remember { mutableStateOf(false) }
    val isStatusesExpanded = remember { mutableStateOf(false) }
    // Passed on as State objects, so the .value reads happen in the children that use them.
    val selectedType = viewModel.selectedType.collectAsState()
    val selectedStatus = viewModel.selectedStatus.collectAsState()
    val isDarkMode = viewModel.isDarkMode.collectAsState()
    val newVersionInfo = viewModel.newVersionInfo.collectAsState()
    // Delegated, so each new list recomposes this screen.
    val items by viewModel.items.collectAsState()

    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            DrawerSheetContent(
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
        },
    ) {
        // The top bar's title shows the selected type's displayName, or "My Library" when there is
        // no filter.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(selectedType.value?.displayName ?: "My Library") },
                    navigationIcon = {
                        IconButton(onClick = { scope.launch { drawerState.open() } }) {
                            // Labelled for screen readers, unlike the decorative drawer icons.
                            Icon(Icons.Filled.Menu, contentDescription = "Menu")
                        }
                    },
                )
            },
        ) { padding ->
            Column(Modifier.padding(padding)) {
                // null hides the banner, and any other value shows it on the brand colour.
                if (newVersionInfo.value != null) {
                    Surface(color = BrandPurple) {
                        // The banner gets the composition's Context from LocalContext.
                        UpdateBannerContent(newVersionInfo, LocalContext.current, viewModel)
                    }
                }
                // An empty list shows the message instead of the LazyColumn.
                if (items.isEmpty()) {
                    Text("Your library is empty", Modifier.padding(24.dp), style = MaterialTheme.typography.bodyLarge)
                } else {
                    LazyColumn {
                        // Keyed by id, so row state follows its item when the list changes; two
                        // items with the same id make LazyColumn throw.
                        items(items, key = { it.id }) { item ->
                            LibraryRow(item, onClick = { onItemClick(item.id) })
                            // A divider follows every row, the last one included.
                            HorizontalDivider()
                        }
                    }
                }
            }
        }
    }
}

/**
 * One library row, with the text on the left and the status badge on the right.
 */
@Composable
private fun LibraryRow(item: MediaItem, onClick: () -> Unit) {
    // clickable comes before padding, so the padded area responds to taps too.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) takes the width the badge leaves, which keeps the badge at the end.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(item.title, style = MaterialTheme.typography.titleMedium)
            Text(item.mediaType.displayName, style = MaterialTheme.typography.bodySmall)
            // Small stars, with no rating callback passed.
            RatingStars(item.userRating, starSize = 16.dp)
        }
        StatusBadge(item.status)
    }
}
