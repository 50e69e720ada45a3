/*
 * Shows the item's status name in purple title text, read from the State so it recomposes on
 * change.
 */
package com.example.mylist.ui.screens.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.example.mylist.domain.MediaItem
import com.example.mylist.theme.BrandPurple

@Composable
fun RowScope.DetailScreenStatusText(itemState: State<MediaItem?>) {
    // The !! throws on a null item, so the item must be loaded first.
    Text(
        itemState.value!!.status.displayName,
        color = BrandPurple,
        style = MaterialTheme.typography.titleMedium,
    )
}
