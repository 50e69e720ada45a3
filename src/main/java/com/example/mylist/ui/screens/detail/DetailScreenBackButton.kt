/*
 * Draws a back control as a white arrow glyph in an icon button, leaving the action to onBack.
 */
package com.example.mylist.ui.screens.detail

import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun DetailScreenBackButton(onBack: () -> Unit) {
    IconButton(onClick = onBack) {
        Text("←", color = Color.White, style = MaterialTheme.typography.titleLarge)
    }
}
