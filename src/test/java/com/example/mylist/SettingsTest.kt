/*
 * Runs the settings flows through the UI against the app's own sync manager and repository. It
 * covers creating an account, signing out and back in, a sync conflict, export and import of the
 * library file, and the Google link and sign-in calls. Every test begins anonymous, and
 * clearLibrary empties the local store between steps, so only a sync or an import can bring items
 * back. Messages are checked through snackbar, which also moves the test clock past each one so
 * the next can appear.
 */
package com.example.mylist

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performTextInput
import com.example.mylist.domain.MediaStatus
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Settings through MainActivity and the app's own graph, on the Firebase stand-ins in stubs/. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val composeRule = createAndroidComposeRule<MainActivity>()

    /**
     * Read through a getter, so each use fetches the repository from the current application's
     * graph.
     */
    private val repository get() = app.graph.mediaRepository

    private fun openSettings() {
        composeRule.openDrawer()
        composeRule.click("Settings", scrolls = true)
    }

    private fun submit(sheet: String, email: String, password: String) {
        composeRule.click(sheet, scrolls = true)
        // Waiting for the Password label makes sure the sheet is open before typing.
        composeRule.waitForText("Password")
        // The fields are told apart by their label text, and performTextInput appends to whatever
        // they already hold.
        composeRule.onNode(hasSetTextAction() and hasText("Email")).performTextInput(email)
        composeRule.onNode(hasSetTextAction() and hasText("Password")).performTextInput(password)
        composeRule.click("Continue")
    }

    /** Each test starts as a new user would: signed in anonymously. */
    @Before
    fun startAnonymously() = runBlocking {
        app.graph.syncManager.signOut()
        app.graph.syncManager.signInAnonymously()
    }

    /** Sees the snackbar's message, then lets it time out so that the next one shows. */
    private fun snackbar(message: String) {
        composeRule.waitForText(message)
        composeRule.mainClock.advanceTimeBy(10_000)
    }

    /**
     * Takes a snapshot first, then deletes each id, so the loop never walks a list it is changing.
     */
    private fun clearLibrary() = runBlocking { repository.getAllSnapshot().forEach { repository.deleteItem(it.id) } }

    @Test
    fun createAccountSignOutAndSignInAgainBringsTheLibraryBackAndAWrongPasswordFails() {
        val items = seedLibrary()
        openSettings()
        submit("Create account", "reader@example.com", "secret-1")
        snackbar("Account created! Library is now syncing.")
        composeRule.waitForText("reader@example.com")
        composeRule.click("Sign out", scrolls = true)
        snackbar("Signed out.")
        composeRule.waitForText("Browsing anonymously")
        // Emptying the local library after sign-out means the later sign-in must fetch the items
        // from the account.
        clearLibrary()

        submit("Sign in", "reader@example.com", "wrong")
        // A failed sign-in is reported by snackbar, and the Sign in button is used again right
        // after.
        snackbar("Sign in failed: The password is invalid.")
        submit("Sign in", "reader@example.com", "secret-1")
        snackbar("Signed in & library synced!")
        composeRule.waitForLibrary { it.size == items.size }
        assertEquals(items.map { it.title }.toSet(), library().map { it.title }.toSet())
    }

    @Test
    fun anEqualTimestampWithAnotherStatusIsReportedAndListed() {
        seedLibrary()
        openSettings()
        submit("Create account", "conflicted@example.com", "secret-2")
        snackbar("Account created! Library is now syncing.")
        composeRule.click("Sign out", scrolls = true)
        snackbar("Signed out.")
        runBlocking {
            val local = repository.getById("fc")!!
            // Only the status changes while the account still holds Completed, so the next sign-in
            // finds one item that differs in status.
            repository.updateItem(local.copy(status = MediaStatus.DROPPED))
        }
        submit("Sign in", "conflicted@example.com", "secret-2")
        snackbar("Signed in — 1 conflict(s) need your attention.")
        composeRule.waitForText("Local: Dropped, rating none")
        composeRule.waitForText("Remote: Completed, rating none")
    }

    @Test
    fun exportThenImportRestoresTheLibraryAndMalformedJsonImportsNothing() {
        val items = seedLibrary()
        openSettings()
        val file = File(app.filesDir, "library.json")
        fun pick(button: String, uri: Uri) {
            composeRule.click(button, scrolls = true)
            val activity = shadowOf(composeRule.activity)
            // Feeds a result back to the intent the button just started, as if the user had chosen
            // uri in the picker.
            activity.receiveResult(activity.nextStartedActivity, Activity.RESULT_OK, Intent().setData(uri))
        }
        pick("Export", Uri.fromFile(file))
        snackbar("Library exported!")
        clearLibrary()
        pick("Import", Uri.fromFile(file))
        snackbar("Import done! No conflicts.")
        composeRule.waitForLibrary { it.size == items.size }
        assertEquals(items.map { it.title }.toSet(), library().map { it.title }.toSet())

        clearLibrary()
        // Writes a cut-off JSON array, which cannot be parsed.
        val malformed = File(app.filesDir, "malformed.json").apply { writeText("[{\"title\": \"Half") }
        // Waits until the earlier import message has gone, so the next check cannot match it.
        composeRule.waitForText("Import done!", present = false)
        pick("Import", Uri.fromFile(malformed))
        snackbar("Import failed.")
        // A failed import adds no item at all, not even the ones before the break.
        assertTrue(library().isEmpty())
    }

    @Test
    fun googleLinkAndSignInWorkAgainstTheStandIn() = runBlocking {
        val sync = app.graph.syncManager
        sync.signOut()
        sync.signInAnonymously()
        val anonymous = sync.getCurrentUserId()
        assertTrue(sync.linkWithGoogle("google-token").isSuccess)
        // Linking keeps the anonymous user's id while making the account non-anonymous.
        assertEquals(anonymous, sync.getCurrentUserId())
        assertTrue(sync.isSignedInNonAnonymously())
        sync.signOut()
        // Signing in with the same token returns to that id and an empty result.
        assertTrue(sync.signInWithGoogle("google-token").getOrThrow().isEmpty())
        assertEquals(anonymous, sync.getCurrentUserId())
        assertTrue(sync.linkWithGoogle("google-token").isFailure) // that account is taken
    }
}
