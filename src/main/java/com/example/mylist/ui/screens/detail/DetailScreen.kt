/*
 * Renders DetailViewModel's item and forwards every edit to its setters. Deleting takes three
 * steps: the top bar's action is given pendingDelete, the dialog below appears while it is true,
 * and confirming calls deleteItem. When the view model then reports isDeleted, the effect calls
 * onDeleted, which MainActivity turns into a pop back to home.
 */
package com.example.mylist.ui.screens.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.mylist.domain.MediaStatus
import com.example.mylist.theme.BrandPurple
import com.example.mylist.theme.White
import com.example.mylist.ui.components.ExternalRatingLabel
import com.example.mylist.ui.components.RatingStars

/**
 * One library item: its rating, status and notes are edited in place; delete asks first.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DetailScreen(viewModel: DetailViewModel, onBack: () -> Unit, onDeleted: () -> Unit) {
    // Kept as State rather than a delegate, so the status helpers below read the item themselves.
    val itemState = viewModel.item.collectAsState()
    val isDeleted by viewModel.isDeleted.collectAsState()
    // Held with remember, not rememberSaveable, so an open dialog is lost on rotation.
    val pendingDelete = remember { mutableStateOf(false) }

    // Reruns whenever isDeleted changes, and only the true value leaves the screen.
    LaunchedEffect(isDeleted) { if (isDeleted) onDeleted() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Details") },
                navigationIcon = { DetailScreenBackButton(onBack) },
                actions = { DetailScreenDeleteAction(pendingDelete) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = BrandPurple, titleContentColor = White),
            )
        },
    ) { padding ->
        val item = itemState.value
        // The item is null until it loads.
        if (item == null) {
            CircularProgressIndicator(Modifier.padding(padding).padding(24.dp))
            // Ends the content lambda, so nothing below reads a null item.
            return@Scaffold
        }
        // Scaffold insets are applied first, then the scroll, then 16 dp inside the scrolling
        // area.
        Column(Modifier.padding(padding).verticalScroll(rememberScrollState()).padding(16.dp)) {
            Text(item.title, style = MaterialTheme.typography.headlineSmall)
            Text(item.mediaType.displayName, style = MaterialTheme.typography.bodyMedium)
            ExternalRatingLabel(item.externalRating)
            // No overview text is drawn when it is null.
            item.overview?.let { Text(it, Modifier.padding(vertical = 8.dp)) }
            Text("Your rating", style = MaterialTheme.typography.titleSmall)
            // RatingStars reports ratings straight to setUserRating.
            RatingStars(item.userRating, onRate = viewModel::setUserRating)
            Row(Modifier.padding(top = 16.dp)) { DetailScreenStatusText(itemState) }
            // One tappable row per MediaStatus constant, in declaration order; the whole row,
            // padding included, calls setStatus.
            MediaStatus.entries.forEach { status ->
                Row(
                    Modifier.fillMaxWidth().clickable { viewModel.setStatus(status) }.padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) { DetailScreenStatusOption(status, itemState) }
            }
            // Keyed on item.id, so the field resets only for a different item and later notes
            // values from the view model do not overwrite what is being typed.
            var notes by remember(item.id) { mutableStateOf(item.notes.orEmpty()) }
            OutlinedTextField(notes, { notes = it }, Modifier.fillMaxWidth(), label = { Text("Notes") })
            // Typed notes are sent only when this button is pressed.
            Button(onClick = { viewModel.setNotes(notes) }, Modifier.padding(top = 8.dp)) { Text("Save notes") }
        }
    }

    if (pendingDelete.value) {
        // Drawn after the Scaffold, so it sits above it. Every button and an outside dismissal
        // clear pendingDelete, and Confirm clears it before deleteItem so the dialog closes at
        // once.
        AlertDialog(
            onDismissRequest = { pendingDelete.value = false },
            title = { Text("Delete this item?") },
            text = { Text("It will be removed from your library.") },
            confirmButton = {
                TextButton(onClick = { pendingDelete.value = false; viewModel.deleteItem() }) { Text("Confirm") }
            },
            dismissButton = { TextButton(onClick = { pendingDelete.value = false }) { Text("Cancel") } },
        )
    }
}
