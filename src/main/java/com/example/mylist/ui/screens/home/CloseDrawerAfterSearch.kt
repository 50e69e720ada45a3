/*
 * Suspends until the given drawer finishes closing, so it must be called from a coroutine.
 */
package com.example.mylist.ui.screens.home

import androidx.compose.material3.DrawerState

internal suspend fun closeDrawerAfterSearch(drawerState: DrawerState) {
    drawerState.close()
}
