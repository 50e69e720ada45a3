/*
 * Draws the search page from four flows of SearchViewModel: the query, the chosen source, the
 * result state and the id of the last item added. Typing and chip taps go straight back to the
 * view model, which answers through uiState. The screen only maps each state to a message, a
 * spinner or the result list. A row tap hands both the item and the navigation callback to
 * onItemSelect, so the view model decides when onOpenItem runs. The add button calls addToLibrary,
 * and the screen shows a snackbar when addedItemId turns non-null.
 */
package com.example.mylist.ui.screens.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.mylist.domain.MediaItem
import com.example.mylist.ui.components.ExternalRatingLabel
import kotlinx.coroutines.launch

/**
 * Searches every source, or the chosen one. A tap opens the result's Detail (saving it once);
 * the add button saves it and says so.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchScreen(viewModel: SearchViewModel, onBack: () -> Unit, onOpenItem: (String) -> Unit) {
    val query by viewModel.query.collectAsState()
    val selectedSource by viewModel.selectedSource.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    val addedItemId by viewModel.addedItemId.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    // The snackbar is launched in the remembered scope and not awaited here, because showSnackbar
    // suspends until the message goes away. Clearing the id changes this effect's key back to
    // null, which would cancel a snackbar shown inside the effect itself. Resetting to null also
    // lets a later add of the same id fire again.
    LaunchedEffect(addedItemId) {
        if (addedItemId != null) {
            scope.launch { snackbarHostState.showSnackbar("Added to your library") }
            viewModel.clearAddedId()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Search") },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        Column(Modifier.padding(padding)) {
            OutlinedTextField(
                value = query,
                onValueChange = viewModel::onQueryChange,
                label = { Text("Title") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            )
            Row(
                Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Builds one chip per SearchSource entry in declaration order, and only the entry
                // equal to selectedSource is drawn as selected.
                SearchSource.entries.forEach { source ->
                    FilterChip(
                        selected = source == selectedSource,
                        onClick = { viewModel.onSourceChange(source) },
                        label = { Text(source.displayName) },
                    )
                }
            }
            val messageModifier = Modifier.padding(24.dp)
            // uiState is a delegated property, so it is copied into state to let the Results and
            // Error branches smart-cast.
            when (val state = uiState) {
                SearchUiState.Idle -> Text("Type a title to search", messageModifier)
                SearchUiState.Loading -> CircularProgressIndicator(messageModifier)
                is SearchUiState.Results ->
                    if (state.items.isEmpty()) {
                        Text("Nothing found", messageModifier)
                    } else {
                        LazyColumn {
                            // Item ids serve as keys, so ids must be unique within one result
                            // list, because LazyColumn rejects duplicate keys.
                            items(state.items, key = { it.id }) { item ->
                                ResultRow(
                                    item,
                                    onClick = { viewModel.onItemSelect(item, onOpenItem) },
                                    onAdd = { viewModel.addToLibrary(item) },
                                )
                                // The divider follows every row, the last one included.
                                HorizontalDivider()
                            }
                        }
                    }
                SearchUiState.Offline -> Text("You are offline", messageModifier)
                is SearchUiState.Error -> Text(state.message, messageModifier)
            }
        }
    }
}

@Composable
private fun ResultRow(item: MediaItem, onClick: () -> Unit, onAdd: () -> Unit) {
    // clickable comes before padding, so the padded margin is part of the tap area too.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the texts all the width the add button leaves, which keeps the button
        // at the row's end.
        Column(Modifier.weight(1f)) {
            Text(item.title, style = MaterialTheme.typography.titleMedium)
            // Joins the type's display name with the source's enum name, such as Movies · TMDB,
            // the form the tests search for.
            Text("${item.mediaType.displayName} · ${item.source.name}", style = MaterialTheme.typography.bodySmall)
            ExternalRatingLabel(item.externalRating)
        }
        // The title in the description tells rows apart, so Add Berserk names exactly one button.
        IconButton(onClick = onAdd) { Icon(Icons.Filled.Add, contentDescription = "Add ${item.title}") }
    }
}
