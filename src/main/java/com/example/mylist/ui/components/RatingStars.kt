/*
 * Draws a row of five stars for a nullable score and a separate text label for a score out of ten.
 * For each star, the score decides whether it is drawn full, half or as an outline. Tint and size
 * change through spring animations. The row is only tappable when a callback is given, and a tap
 * reports that star's whole-number value. A null score adds a "Not rated" note after the stars,
 * while ExternalRatingLabel swaps the formatted score for "No score".
 */
package com.example.mylist.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarHalf
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.example.mylist.theme.OnSurfaceLight
import com.example.mylist.theme.StarEmpty
import com.example.mylist.theme.StarFilled

/** Interactive star rating widget for user personal score. */
@Composable
fun RatingStars(
    rating: Float?,
    modifier: Modifier = Modifier,
    onRate: ((Float) -> Unit)? = null,
    starSize: Dp = 24.dp,
) {
    val maxStars = 5
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        for (i in 1..maxStars) {
            // A star is full once the score reaches its index. For example, with a rating of 3.5,
            // stars 1 to 3 are full.
            val filled = rating != null && rating >= i
            // A star is half full when the score falls in the half step below its index. With 3.5,
            // star 4 qualifies (3.5 >= 3.5) and star 5 does not (3.5 < 4.5). A score below 0.5
            // leaves every star as an outline.
            val halfFilled = rating != null && !filled && rating >= i - 0.5f
            // Half stars take the full tint too, so the icon shape alone tells them apart. The
            // label includes the star index so each star's animation is told apart.
            val color by animateColorAsState(
                targetValue = if (filled || halfFilled) StarFilled else StarEmpty,
                animationSpec = spring(),
                label = "star_color_$i",
            )
            // Only full stars grow by 10%, and the low damping ratio makes the spring overshoot
            // briefly.
            val scale by animateFloatAsState(
                targetValue = if (filled) 1.1f else 1f,
                animationSpec = spring(dampingRatio = 0.6f),
                label = "star_scale_$i",
            )
            // A tap sends the star's index as a Float, so taps only produce values from 1 to 5 and
            // never halves. With no onRate the plain Modifier is used and the stars are display
            // only.
            Icon(
                imageVector = when {
                    filled     -> Icons.Filled.Star
                    halfFilled -> Icons.Filled.StarHalf
                    else       -> Icons.Outlined.StarOutline
                },
                contentDescription = "Star $i",
                tint = color,
                modifier = Modifier
                    .size(starSize)
                    .scale(scale)
                    .then(
                        if (onRate != null) Modifier.clickable { onRate(i.toFloat()) }
                        else Modifier
                    )
                    .padding(2.dp),
            )
        }
        // Only null triggers this note, so a rating of 0 shows five outlines without it.
        if (rating == null) {
            Text(
                text = "Not rated",
                style = MaterialTheme.typography.bodySmall,
                color = OnSurfaceLight,
                modifier = Modifier.padding(start = 6.dp),
            )
        }
    }
}

/** Text label for an external (read-only) score out of 10. */
@Composable
fun ExternalRatingLabel(
    rating: Float?,
    modifier: Modifier = Modifier,
) {
    // The score is shown with one decimal, e.g. 8 becomes "8.0 / 10". The decimal separator
    // follows the default locale.
    if (rating != null) {
        Text(
            text = "%.1f / 10".format(rating),
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.primary,
            modifier = modifier,
        )
    } else {
        Text(
            text = "No score",
            style = MaterialTheme.typography.bodyMedium,
            color = OnSurfaceLight,
            modifier = modifier,
        )
    }
}
