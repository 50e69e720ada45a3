/*
 * Draws the account card on the settings screen, choosing its content from the signed-in flag in
 * the shared settings UI state. When signed in, it shows the account email and a button that asks
 * the view model to sign out. When signed out, it offers two buttons that only set caller-owned
 * flags to open the create-account or sign-in sheets. Because it reads the state through
 * State.value during composition, the card recomposes whenever that state changes.
 */
package com.example.mylist.ui.screens.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Logout
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.example.mylist.theme.BrandPurple

/**
 * Holds State and MutableState objects rather than plain values, so each read of .value inside
 * Content subscribes to changes and each write reaches whoever owns the sheet flags.
 */
internal class SettingsAccountSection(
    private val uiState: State<SettingsUiState>,
    private val viewModel: SettingsViewModel,
    private val showCreateAccountSheet: MutableState<Boolean>,
    private val showSignInSheet: MutableState<Boolean>,
) {
    /**
     * As a ColumnScope extension declared inside the class, this can only be called with both a
     * SettingsAccountSection receiver and an enclosing Column scope, for example via with(section)
     * { Content() } inside a Column.
     */
    @Composable
    fun ColumnScope.Content() {
            Column(modifier = Modifier.padding(16.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The icon is decorative, so it has a null content description; the text
                    // beside it carries the meaning for accessibility.
                    Icon(
                        Icons.Filled.AccountCircle,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.primary,
                    )
                    Column(Modifier.padding(start = 12.dp)) {
                        Text(
                            if (uiState.value.isSignedIn) {
                                // A signed-in state with a null accountEmail still shows the
                                // generic "Signed in" label instead of an empty line.
                                uiState.value.accountEmail ?: "Signed in"
                            } else {
                                "Browsing anonymously"
                            },
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.titleSmall,
                        )
                        Text(
                            if (uiState.value.isSignedIn) {
                                "Your library syncs to the cloud"
                            } else {
                                "Create an account to enable sync"
                            },
                            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.8f),
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
                Spacer(Modifier.height(12.dp))
                // The buttons shown depend only on uiState.isSignedIn, so they switch only after
                // that state changes, not when a button is pressed.
                if (uiState.value.isSignedIn) {
                    OutlinedButton(
                        onClick = { viewModel.signOut() },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Icon(Icons.AutoMirrored.Outlined.Logout, contentDescription = null, modifier = Modifier.size(18.dp))
                        Spacer(Modifier.width(8.dp))
                        Text("Sign out")
                    }
                } else {
                    // Pressing this only sets the flag to true. Showing the sheet and resetting
                    // the flag to false is left to whoever reads the same MutableState.
                    Button(
                        onClick = { showCreateAccountSheet.value = true },
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(containerColor = BrandPurple),
                    ) {
                        Text("Create account")
                    }
                    Spacer(Modifier.height(8.dp))
                    // Mirrors the create-account button but sets the separate sign-in flag, so
                    // each press opens only its own sheet.
                    TextButton(
                        onClick = { showSignInSheet.value = true },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text("Sign in", color = BrandPurple, fontWeight = FontWeight.SemiBold)
                    }
                }
            }
        }

}
