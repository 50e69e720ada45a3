/*
 * Shared helpers for the Robolectric tests: the running application, a three-item seed library,
 * and a way to read the stored library. They also provide waits and clicks that poll in real time
 * until the UI or the repository reaches a condition.
 */
package com.example.mylist

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.example.mylist.data.local.MediaItemEntity
import com.example.mylist.domain.MediaItem
import com.example.mylist.domain.MediaSource
import com.example.mylist.domain.MediaStatus
import com.example.mylist.domain.MediaType
import kotlinx.coroutines.runBlocking

/**
 * Casts the test application context, so it must be a MyListApplication.
 */
val app: MyListApplication get() = ApplicationProvider.getApplicationContext()

/** Three items, added through the app's own repository. */
fun seedLibrary(): List<MediaItem> = listOf(
    MediaItem(id = "fc", externalId = "550", source = MediaSource.TMDB, mediaType = MediaType.MOVIE, title = "Fight Club",
        posterUrl = null, status = MediaStatus.COMPLETED, dateAdded = 3, dateUpdated = 3),
    MediaItem(id = "bb", externalId = "1396", source = MediaSource.TMDB, mediaType = MediaType.TV, title = "Breaking Bad",
        posterUrl = null, status = MediaStatus.IN_PROGRESS, dateAdded = 2, dateUpdated = 2),
    MediaItem(id = "be", externalId = "2", source = MediaSource.JIKAN, mediaType = MediaType.MANGA, title = "Berserk",
        posterUrl = null, status = MediaStatus.PLANNED, dateAdded = 1, dateUpdated = 1),
).onEach { runBlocking { app.graph.mediaRepository.addToLibrary(it) } }

fun library(): List<MediaItemEntity> = runBlocking { app.graph.mediaRepository.getAllSnapshot() }

/** Waits in real time (waitUntil counts the test clock), letting the main thread run. */
fun ComposeTestRule.eventually(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        // Each pass runs the condition first. Once 10 seconds of wall time have passed, check
        // throws IllegalStateException with this message.
        check(System.currentTimeMillis() < deadline) { "Condition still not met after 10 s" }
        waitForIdle()
        // The short sleep gives background work time to run between polls.
        Thread.sleep(20)
    }
}

fun ComposeTestRule.waitForText(text: String, present: Boolean = true) =
    eventually { onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() == present }

fun ComposeTestRule.waitForLibrary(condition: (List<MediaItemEntity>) -> Boolean) = eventually { condition(library()) }

/** Clicks the clickable node with this text, scrolled into view first where it [scrolls]. */
fun ComposeTestRule.click(text: String, scrolls: Boolean = false) {
    waitForText(text)
    // onNode needs exactly one clickable node with this text, so two matches make the click fail.
    onNode(hasText(text) and hasClickAction()).apply { if (scrolls) performScrollTo() }.performClick()
}

fun ComposeTestRule.openDrawer() {
    // Waits for the Menu button to exist before clicking it, since the home screen may still be
    // composing.
    eventually { onAllNodesWithContentDescription("Menu").fetchSemanticsNodes().isNotEmpty() }
    onNodeWithContentDescription("Menu").performClick()
}
