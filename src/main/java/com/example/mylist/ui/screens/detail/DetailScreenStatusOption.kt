/*
 * Lays out one status choice in a Row: its badge, a flexible gap, then a purple check-mark when
 * the item's current status equals this option.
 */
package com.example.mylist.ui.screens.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.mylist.domain.MediaItem
import com.example.mylist.domain.MediaStatus
import com.example.mylist.theme.BrandPurple
import com.example.mylist.ui.components.StatusBadge

@Composable
fun RowScope.DetailScreenStatusOption(status: MediaStatus, itemState: State<MediaItem?>) {
    StatusBadge(status, Modifier.padding(end = 12.dp))
    // Weight 1f takes all leftover Row width, pushing the check-mark to the end edge; a null item
    // yields no check-mark.
    Spacer(Modifier.weight(1f))
    // Show a check-mark when the option is currently active.
    if (itemState.value?.status == status) Text("✓", color = BrandPurple)
}
