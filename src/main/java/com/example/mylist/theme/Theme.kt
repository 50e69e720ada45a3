/*
 * Builds one light and one dark Material 3 color scheme, mostly from the palette constants, and
 * applies one of them through MYLISTTheme, which wraps composable content together with
 * Typography. Roles not passed to lightColorScheme or darkColorScheme keep the library defaults;
 * for example, the dark scheme leaves outlineVariant unset, while the light one sets it to
 * OutlineColor. The dark scheme swaps the brand purples, using BrandPurpleLight as primary and
 * BrandPurple as secondary, and uses fixed dark hex surfaces instead of the neutral constants.
 */
package com.example.mylist.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// ── Light scheme ──────────────────────────────────────────────────────────────

private val LightColorScheme = lightColorScheme(
    // Brand
    primary              = BrandPurple,
    onPrimary            = White,
    primaryContainer     = BrandPurpleDim,
    onPrimaryContainer   = BrandPurpleDark,
    secondary            = BrandPurpleLight,
    onSecondary          = White,
    secondaryContainer   = SurfaceVariant,
    onSecondaryContainer = OnSurfaceDark,
    // Backgrounds / surfaces
    background           = BackgroundLight,
    onBackground         = OnSurfaceDark,
    surface              = White,
    onSurface            = OnSurfaceDark,
    surfaceVariant       = SurfaceVariant,
    onSurfaceVariant     = OnSurfaceMedium,
    // Utility
    error                = StatusDropped,
    onError              = White,
    outline              = OutlineColor,
    outlineVariant       = OutlineColor
)

// ── Dark scheme ───────────────────────────────────────────────────────────────
private val DarkColorScheme = darkColorScheme(
    primary              = BrandPurpleLight,
    onPrimary            = White,
    primaryContainer     = BrandPurpleDark,
    onPrimaryContainer   = White,
    secondary            = BrandPurple,
    onSecondary          = White,
    secondaryContainer   = Color(0xFF241B38),
    onSecondaryContainer = White,
    background           = Color(0xFF0C0A14),
    onBackground         = White,
    surface              = Color(0xFF151221),
    onSurface            = White,
    surfaceVariant       = Color(0xFF241B38),
    onSurfaceVariant     = Color(0xFFC0B8D0),
    error                = StatusDropped,
    onError              = White,
    outline              = Color(0xFF3B2E58)
)

/**
 * darkTheme defaults to the system setting, and a caller can pass an explicit value to override
 * it; content renders inside the chosen MaterialTheme.
 */
@Composable
fun MYLISTTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Both schemes are top-level vals built once, so a change of darkTheme on recomposition only
    // swaps which object is passed.
    val colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme

    // Descendants read these values through MaterialTheme.colorScheme and
    // MaterialTheme.typography.
    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}
