/*
 * Maps each MediaStatus to a theme color and a label, and draws them as a small rounded badge with
 * white text. The color-only extension repeats the same status-to-color mapping for callers that
 * need just the color. Both when expressions cover every status with no else branch. A new status
 * value therefore stops compilation until both are updated, and they must be kept matching by
 * hand.
 */
package com.example.mylist.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.mylist.domain.MediaStatus
import com.example.mylist.theme.StatusCompleted
import com.example.mylist.theme.StatusDropped
import com.example.mylist.theme.StatusInProgress
import com.example.mylist.theme.StatusOnHold
import com.example.mylist.theme.StatusPlanned
import com.example.mylist.theme.White

@Composable
fun StatusBadge(
    status: MediaStatus,
    modifier: Modifier = Modifier,
) {
    // The Pair is destructured so a single when picks both values for the badge.
    val (color, label) = when (status) {
        MediaStatus.PLANNED     -> StatusPlanned     to "Planned"
        MediaStatus.IN_PROGRESS -> StatusInProgress  to "In Progress"
        MediaStatus.COMPLETED   -> StatusCompleted   to "Completed"
        MediaStatus.DROPPED     -> StatusDropped     to "Dropped"
        MediaStatus.ON_HOLD     -> StatusOnHold      to "On Hold"
    }
    // The background is applied before the padding, so the colored rounded shape covers the padded
    // area around the label.
    Text(
        text = label,
        modifier = modifier
            .background(color, RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = White,
        fontSize = 10.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = 0.5.sp,
    )
}

/**
 * This repeats the color choices from StatusBadge. Changing a color in one place without the other
 * makes badges and other status-colored elements differ.
 */
fun MediaStatus.badgeColor(): Color = when (this) {
    MediaStatus.PLANNED     -> StatusPlanned
    MediaStatus.IN_PROGRESS -> StatusInProgress
    MediaStatus.COMPLETED   -> StatusCompleted
    MediaStatus.DROPPED     -> StatusDropped
    MediaStatus.ON_HOLD     -> StatusOnHold
}
