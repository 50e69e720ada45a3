/*
 * Covers search and the detail page end to end through MainActivity. It checks results from every
 * source and their narrowing by chip, opening and adding results, editing rating, status and
 * notes, and deleting an item. Checks on the stored library go through library() and
 * waitForLibrary, since each write reaches the repository some time after the tap.
 */
package com.example.mylist

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Search and Detail, against the stub server (-Pstubs). */
@RunWith(RobolectricTestRunner::class)
class SearchDetailTest {
    @get:Rule
    val composeRule = createAndroidComposeRule<MainActivity>()

    private fun search(query: String) {
        composeRule.openDrawer()
        composeRule.click("Search")
        // The search field is the only node that accepts text input, so it is found by that
        // action.
        composeRule.onNode(hasSetTextAction()).performTextInput(query)
    }

    @Test
    fun aQueryShowsTheMatchesOfEverySourceAndAChipNarrowsThem() {
        search("akira")
        composeRule.waitForText("Movies · TMDB")
        listOf("Anime · JIKAN", "Manga · JIKAN", "Comics · COMICVINE").forEach {
            // The list composes only the rows near the screen, so each later row is scrolled to
            // before it counts as found.
            composeRule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(it))
        }
        composeRule.click("Comics")
        composeRule.waitForText("Movies · TMDB", present = false) // Loading, then the comics alone
        composeRule.waitForText("Comics · COMICVINE")
        composeRule.onNodeWithText("Comics · COMICVINE").assertIsDisplayed()
        // performTextInput appends, so the query becomes akirazzz, which matches nothing.
        composeRule.onNode(hasSetTextAction()).performTextInput("zzz")
        composeRule.waitForText("Nothing found")
    }

    @Test
    fun aResultOpensItsDetailAndIsSavedOnceAndTheAddButtonSavesAndSaysSo() {
        search("bebop")
        // Opening the same result twice must still leave a single stored copy.
        repeat(2) {
            composeRule.click("Cowboy Bebop")
            composeRule.waitForText("Bounty hunters travel the solar system.")
            composeRule.click("←")
        }
        composeRule.waitForLibrary { it.isNotEmpty() }
        assertEquals(listOf("Cowboy Bebop"), library().map { it.title })

        // The field is cleared first, since typing would otherwise append to bebop.
        composeRule.onNode(hasSetTextAction()).performTextClearance()
        composeRule.onNode(hasSetTextAction()).performTextInput("berserk")
        composeRule.waitForText("Manga · JIKAN")
        composeRule.onNodeWithContentDescription("Add Berserk").performClick()
        composeRule.waitForText("Added to your library")
        // An item added from search is expected to be stored as PLANNED.
        composeRule.waitForLibrary { items -> items.any { it.title == "Berserk" && it.status == "PLANNED" } }
    }

    @Test
    fun ratingStatusAndNotesMadeInDetailStayInTheLibraryAndBlankNotesClearThem() {
        seedLibrary()
        composeRule.click("Fight Club")
        composeRule.waitForText("Your rating")
        // Four stars become the stored userRating 4f, which is checked below.
        composeRule.onNodeWithContentDescription("Star 4").performClick()
        composeRule.click("Dropped", scrolls = true)
        composeRule.onNode(hasSetTextAction()).performScrollTo().performTextInput("Rewatch with friends")
        composeRule.click("Save notes", scrolls = true)
        composeRule.click("←")
        composeRule.waitForText("Dropped")
        // Waits for the notes to arrive because the edits are saved asynchronously, and reading at
        // once could see the old row.
        composeRule.waitForLibrary { items -> items.single { it.id == "fc" }.notes != null }
        val edited = library().single { it.id == "fc" }
        assertEquals(listOf<Any?>(4f, "DROPPED", "Rewatch with friends"), listOf(edited.userRating, edited.status, edited.notes))

        composeRule.click("Fight Club")
        composeRule.waitForText("Your rating")
        // Blank notes are expected to be stored as null, not as an empty string.
        composeRule.onNode(hasSetTextAction()).performScrollTo().performTextClearance()
        composeRule.click("Save notes", scrolls = true)
        composeRule.waitForLibrary { items -> items.single { it.id == "fc" }.notes == null }
        assertNull(library().single { it.id == "fc" }.notes)
    }

    @Test
    fun deleteConfirmedRemovesTheItemAndReturnsHome() {
        seedLibrary()
        composeRule.click("Berserk")
        composeRule.click("Delete")
        composeRule.click("Confirm")
        composeRule.waitForText("My Library")
        composeRule.waitForText("Berserk", present = false)
        // Only the deleted item leaves, and the other two seeded items remain.
        assertEquals(setOf("Fight Club", "Breaking Bad"), library().map { it.title }.toSet())
    }
}
