/*
 * Starts MainActivity under Robolectric and waits for the home screen to settle. It then prints
 * every visible text line, ordered by its position on screen.
 */
package com.example.mylist

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: Robolectric launches MainActivity, and this prints the text the
 * home screen shows, top to bottom. Not a test (surefire runs it only when named).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @get:Rule
    val composeRule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        composeRule.waitForText("My Library")
        Thread.sleep(1_000) // lets the version check answer
        composeRule.waitForIdle()
        println("---- MyList home screen ----")
        screenText().forEach(::println)
    }

    /** The visible text, top to bottom; the closed drawer lies off screen, left of 0. */
    private fun screenText(): List<String> {
        // A node whose right edge is at or left of 0 is dropped with its whole subtree, which
        // hides the closed drawer. Every other node gives one pair per text, with its top edge
        // first.
        fun SemanticsNode.lines(): List<Pair<Float, String>> =
            if (boundsInRoot.right <= 0f) emptyList()
            else config.getOrNull(SemanticsProperties.Text).orEmpty().map { boundsInRoot.top to it.text } +
                children.flatMap { it.lines() }
        // The unmerged tree keeps each text on its own node. sortedBy is stable, so texts at the
        // same height keep their tree order.
        return composeRule.onRoot(useUnmergedTree = true).fetchSemanticsNode().lines().sortedBy { it.first }.map { it.second }
    }
}
