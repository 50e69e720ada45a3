/*
 * Renders a white Delete text button whose click only sets the caller-owned pendingDelete flag to
 * true; reacting to that flag is up to its owner.
 */
package com.example.mylist.ui.screens.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

/**
 * As a RowScope extension it can only be called inside a Row.
 */
@Composable
fun RowScope.DetailScreenDeleteAction(pendingDelete: MutableState<Boolean>) {
    // Click handler is remembered so it is not recreated on recomposition.
    val onDelete = remember { { pendingDelete.value = true } }
    IconButton(onClick = onDelete) {
        Text("Delete", color = Color.White, style = MaterialTheme.typography.labelLarge)
    }
}
