/*
 * Draws the settings page from one SettingsViewModel state: the account block, a spinner while
 * isLoading, the pending conflicts, and two buttons that export or import the library as a JSON
 * document. The two sheet flags are plain MutableState objects shared by the account section,
 * which opens a sheet, and CredentialsSheet, which closes it on dismiss or submit. The file
 * buttons start the system document picker, and a picked Uri goes to exportLibrary or
 * importLibrary. Any outcome comes back as snackbarMessage, which the screen shows once and then
 * clears.
 */
package com.example.mylist.ui.screens.settings

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.example.mylist.domain.MediaItem
import kotlinx.coroutines.launch

/**
 * The account (create, sign in, sign out), the conflicts the last sign-in or import found, and
 * the library's JSON export and import through the system's document picker.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(viewModel: SettingsViewModel, onBack: () -> Unit) {
    // Kept as a State rather than delegated, so the same object can be handed to
    // SettingsAccountSection, which reads it itself.
    val uiState = viewModel.uiState.collectAsState()
    val showCreateAccountSheet = remember { mutableStateOf(false) }
    val showSignInSheet = remember { mutableStateOf(false) }
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // CreateDocument asks for a new file of type application/json. The callback gets null when the
    // picker is cancelled, and then nothing is exported.
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/json")) { uri ->
        uri?.let(viewModel::exportLibrary)
    }
    // OpenDocument likewise passes null on cancel, so only a picked document reaches
    // importLibrary.
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let(viewModel::importLibrary)
    }

    val message = uiState.value.snackbarMessage
    // Follows the same one-shot pattern as the search screen: the snackbar is shown in the outer
    // scope and the message is cleared at once. This way the effect's key going back to null does
    // not cancel the snackbar, and a repeated message shows again.
    LaunchedEffect(message) {
        if (message != null) {
            scope.launch { snackbarHostState.showSnackbar(message) }
            viewModel.clearSnackbar()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Settings") },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        Column(Modifier.padding(padding).verticalScroll(rememberScrollState())) {
            // The section gets the state and both sheet flags, and draws itself through its
            // Content member, run with the section as receiver.
            with(SettingsAccountSection(uiState, viewModel, showCreateAccountSheet, showSignInSheet)) { Content() }
            if (uiState.value.isLoading) CircularProgressIndicator(Modifier.padding(16.dp))
            if (uiState.value.pendingConflicts.isNotEmpty()) {
                Text("Conflicts", Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium)
                // Each conflict lists the local title, then both sides in summary form, such as
                // Local: Dropped, rating none against Remote: Completed, rating none.
                uiState.value.pendingConflicts.forEach { conflict ->
                    Column(Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) {
                        Text(conflict.local.title, style = MaterialTheme.typography.titleSmall)
                        Text("Local: ${conflict.local.summary()}", style = MaterialTheme.typography.bodySmall)
                        Text("Remote: ${conflict.remote.summary()}", style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
            HorizontalDivider(Modifier.padding(vertical = 8.dp))
            Column(Modifier.padding(16.dp)) {
                Text("Library file", style = MaterialTheme.typography.titleMedium)
                // The string is the file name suggested to the picker, and the user may change it
                // there.
                Button(onClick = { exportLauncher.launch("mylist-library.json") }, Modifier.fillMaxWidth()) {
                    Text("Export")
                }
                // The array limits the picker to JSON documents.
                OutlinedButton(onClick = { importLauncher.launch(arrayOf("application/json")) }, Modifier.fillMaxWidth()) {
                    Text("Import")
                }
            }
        }
    }

    // Both sheets sit outside the Scaffold, and each draws nothing while its flag is false.
    CredentialsSheet(showCreateAccountSheet, "Create account", viewModel::createAccount)
    CredentialsSheet(showSignInSheet, "Sign in", viewModel::signIn)
}

/**
 * A missing userRating is shown as none, so a completed item without a rating reads Completed,
 * rating none.
 */
private fun MediaItem.summary() = "${status.displayName}, rating ${userRating ?: "none"}"

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CredentialsSheet(visible: MutableState<Boolean>, title: String, onSubmit: (String, String) -> Unit) {
    // Returning before the remember calls drops the typed email and password whenever the sheet
    // hides, so it reopens with empty fields.
    if (!visible.value) return
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    ModalBottomSheet(onDismissRequest = { visible.value = false }) {
        Column(Modifier.padding(16.dp)) {
            Text(title, style = MaterialTheme.typography.titleLarge)
            OutlinedTextField(
                email, { email = it }, Modifier.fillMaxWidth(), label = { Text("Email") }, singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            )
            OutlinedTextField(
                password, { password = it }, Modifier.fillMaxWidth(), label = { Text("Password") }, singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            )
            // The email is trimmed, but the password is passed exactly as typed. The sheet closes
            // at once and does not wait for the outcome of onSubmit.
            Button(
                onClick = { onSubmit(email.trim(), password); visible.value = false },
                Modifier.fillMaxWidth().padding(top = 8.dp),
            ) { Text("Continue") }
        }
    }
}
