/*
 * Defines the fixed ARGB color constants used by the theme: brand purples, a neutral scale for
 * light surfaces and text, one color per list status, and star-rating fills. The light and dark
 * Material schemes draw several of them as roles.
 */
package com.example.mylist.theme

import androidx.compose.ui.graphics.Color

/**
 * MYLIST color system.
 */

// ── Brand colors ───────────────────────────────────────────────────────────────

val BrandPurple      = Color(0xFF5500FF)   // Primary
val BrandPurpleLight = Color(0xFF8A40FF)   // Secondary
val BrandPurpleDark  = Color(0xFF3800CC)
/**
 * The alpha byte 0x1A is 26 of 255, about 0.10, over BrandPurple's RGB; the light scheme uses it
 * as primaryContainer.
 */
val BrandPurpleDim   = Color(0x1A5500FF)   // 10 % primary tint

// ── Neutral scale ──────────────────────────────────────────────────────────────

val White          = Color(0xFFFFFFFF)
val OffWhite       = Color(0xFFF5F3FF)
val BackgroundLight= Color(0xFFFAF9FF)     // Background
val OnSurfaceDark  = Color(0xFF1A1025)     // OnSurface
val OnSurfaceMedium= Color(0xFF5C5370)     // OnSurfaceVariant
val OnSurfaceLight = Color(0xFF9E93B0)
val SurfaceVariant = Color(0xFFF0ECFF)
val OutlineColor   = Color(0xFFDED8F0)

// ── Status colors ──────────────────────────────────────────────────────────────
val StatusPlanned    = Color(0xFF6C6C80)
val StatusInProgress = Color(0xFF0077FF)
val StatusCompleted  = Color(0xFF00C853)
/**
 * Also serves as the error role in both the light and dark schemes.
 */
val StatusDropped    = Color(0xFFFF3B30)   // red
val StatusOnHold     = Color(0xFFFF9500)   // orange

// ── Star rating ────────────────────────────────────────────────────────────────
val StarFilled = Color(0xFFFFCC00)
/**
 * A pale purple rather than gray, so unfilled stars stay within the brand palette.
 */
val StarEmpty  = Color(0xFFE0D8F5)
