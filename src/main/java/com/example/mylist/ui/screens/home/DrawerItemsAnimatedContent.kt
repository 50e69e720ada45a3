/*
 * Draws the drawer's status filter as a column with one "all statuses" entry followed by one entry
 * per MediaStatus value, each showing an icon and its display name. The highlighted entry mirrors
 * selectedStatus, where null means no status filter. Tapping any entry first passes its status, or
 * null, to viewModel.selectStatus, then launches a coroutine on the given scope to close the
 * drawer. As an extension on AnimatedVisibilityScope, it can only be called inside an
 * animated-visibility block.
 */
package com.example.mylist.ui.screens.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.mylist.domain.MediaStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun AnimatedVisibilityScope.DrawerItemsAnimatedContent(
    selectedStatus: State<MediaStatus?>,
    viewModel: HomeViewModel,
    scope: CoroutineScope,
    drawerState: DrawerState,
) {
    Column {
        // Reading selectedStatus.value during composition subscribes this composable, so a new
        // selection recomposes it and moves the highlight; this row is the choice for null.
        NavigationDrawerItem(
            label = { Text("Todos los estados") },
            selected = selectedStatus.value == null,
            onClick = {
                viewModel.selectStatus(null)
                scope.launch { drawerState.close() }
            },
            colors = NavigationDrawerItemDefaults.colors(
                selectedContainerColor = MaterialTheme.colorScheme.primaryContainer,
                selectedTextColor = MaterialTheme.colorScheme.onPrimaryContainer,
            ),
            modifier = Modifier.padding(vertical = 2.dp),
        )
        // Rows follow the enum's declaration order, and at most one value can equal
        // selectedStatus, so exactly one row is highlighted, this loop's or the "all" row when the
        // value is null. In onClick the selection call runs synchronously, but close() suspends
        // while animating, so it must be launched on scope.
        MediaStatus.entries.forEach { status ->
            NavigationDrawerItem(
                label = {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        // A null contentDescription marks the icon as decorative, so accessibility
                        // services read only the status name beside it.
                        Icon(
                            imageVector = status.toIcon(),
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                        )
                        // Keeps a fixed 12dp gap between the 18dp icon and the label text.
                        Spacer(modifier = Modifier.width(12.dp))
                        Text(
                            text = status.displayName,
                            style = MaterialTheme.typography.labelLarge,
                        )
                    }
                },
                selected = selectedStatus.value == status,
                onClick = {
                    viewModel.selectStatus(status)
                    scope.launch { drawerState.close() }
                },
                colors = NavigationDrawerItemDefaults.colors(
                    selectedContainerColor = MaterialTheme.colorScheme.primaryContainer,
                    selectedTextColor = MaterialTheme.colorScheme.onPrimaryContainer,
                ),
                modifier = Modifier.padding(vertical = 2.dp),
            )
        }
    }
}
