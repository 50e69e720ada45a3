/*
 * Drives MainActivity under Robolectric through the home screen: the library loading and then
 * listing, the drawer's type and status filters, the dark mode switch, the update banner and a
 * background sync run. Each test works only through the UI and the app's graph. It uses the shared
 * helpers seedLibrary, waitForText, openDrawer, click and eventually, which poll in real time
 * because repository writes and view model updates land asynchronously.
 */
package com.example.mylist

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.example.mylist.data.local.MediaItemEntity
import com.example.mylist.data.sync.FirestoreSyncWorker
import com.example.mylist.theme.ThemePreferences
import com.example.mylist.ui.main.MainScreenUiState
import com.example.mylist.ui.main.MainScreenViewModel
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule
    val composeRule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startGoesFromLoadingToTheLibrary() {
        val factory = app.graph.viewModelFactory
        // A fresh ViewModelStore builds a new MainScreenViewModel rather than the activity's, so
        // its first value can be checked before any data arrives.
        assertEquals(MainScreenUiState.Loading, ViewModelProvider(ViewModelStore(), factory)[MainScreenViewModel::class.java].uiState.value)
        seedLibrary()
        composeRule.waitForText("Berserk")
        composeRule.onNodeWithText("Fight Club").assertIsDisplayed()
        val shown = ViewModelProvider(composeRule.activity, factory)[MainScreenViewModel::class.java].uiState.value
        // The expected order follows the seeded dateAdded and dateUpdated values 3, 2 and 1,
        // newest first.
        assertEquals(MainScreenUiState.Success(listOf("Fight Club", "Breaking Bad", "Berserk")), shown)
    }

    @Test
    fun categoryAndStatusRowsNarrowTheListAndAllRowsWidenIt() {
        seedLibrary()
        composeRule.waitForText("Berserk")
        // Matching only selectable nodes picks the drawer row, not a list entry or heading with
        // the same text.
        fun drawerRow(text: String) = composeRule.onNode(hasText(text) and isSelectable()).performClick()

        composeRule.openDrawer()
        composeRule.click("Categories")
        // Breaking Bad is the only TV item in the seed, so the movie must vanish while it stays.
        drawerRow("TV Shows")
        composeRule.waitForText("Fight Club", present = false)
        composeRule.onNodeWithText("Breaking Bad").assertIsDisplayed()
        composeRule.openDrawer()
        drawerRow("All types")
        composeRule.waitForText("Fight Club")

        composeRule.openDrawer()
        composeRule.click("Categories")
        composeRule.click("Statuses")
        // Berserk is the only PLANNED item in the seed, so it stays while Fight Club goes.
        drawerRow("Planned")
        composeRule.waitForText("Fight Club", present = false)
        composeRule.onNodeWithText("Berserk").assertIsDisplayed()
        composeRule.openDrawer()
        drawerRow("Todos los estados")
        composeRule.waitForText("Breaking Bad")
        composeRule.onNodeWithText("Fight Club").assertIsDisplayed()
    }

    @Test
    fun darkModeSwitchFlipsTheThemeAndTheChoiceIsStored() {
        composeRule.openDrawer()
        // The switch must start off, so the test assumes no stored dark mode choice.
        composeRule.onNode(isToggleable()).assertIsOff().performClick()
        // Reads the first value of the stored flag, so this passes only once the choice has been
        // written, not just drawn.
        composeRule.eventually { runBlocking { ThemePreferences(app).isDarkMode.first() } }
        composeRule.eventually { composeRule.onAllNodes(isToggleable() and isOn()).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun updateBannerShowsTheFeedDownloadOpensItsLinkAndDismissHidesIt() {
        composeRule.waitForText("Update Available: v1.1.0")
        composeRule.onNodeWithText("Faster search and a sharper dark theme.").assertIsDisplayed()
        composeRule.onNodeWithText("Download").performClick()
        // The Robolectric shadow records the activity the Download button tried to start, without
        // running it.
        val intent = shadowOf(composeRule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://app-downloads.example/mylist-1.1.0.apk", intent.dataString)
        composeRule.onNodeWithContentDescription("Dismiss").performClick()
        composeRule.waitForText("Update Available", present = false)
    }

    @Test
    fun syncWorkerRunByWorkManagerPushesTheLibraryToFirestore() {
        val items = seedLibrary()
        // The documents are read under the current user id, so the test waits until one exists
        // before enqueuing the worker.
        composeRule.eventually { app.graph.syncManager.getCurrentUserId() != null }
        val request = OneTimeWorkRequestBuilder<FirestoreSyncWorker>().build()
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request)
        composeRule.eventually { workManager.getWorkInfoById(request.id).get()?.state == WorkInfo.State.SUCCEEDED }
        val documents = FirebaseFirestore.getInstance().collection("users")
            .document(app.graph.syncManager.getCurrentUserId()!!).collection("media_items").get().result.documents
        val pushed = documents.map { it.toObject(MediaItemEntity::class.java)!! }
        // containsAll lets the remote collection hold more than the three seeded items.
        assertTrue(pushed.map { it.id }.containsAll(items.map { it.id }))
        assertEquals("Fight Club", pushed.single { it.id == "fc" }.title)
    }
}
