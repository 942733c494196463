/*
 * Drives the feedback flow under Robolectric against a local CloudServer that is started before
 * each test and stopped after it. The server listens on the port taken from the cloud base URL
 * string, reads a catalogue stub and writes each feedback it receives into a file in the app
 * cache. The first test goes from the settings feedback tab to the form, sends a message with an
 * e-mail address, reads the file, and checks that the tab locks, also on a fresh settings screen.
 * The second test stops the server first and checks that the form stays open and shows the error.
 */
package com.daltanor.controller.presentation.view.ch

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.daltanor.controller.MainLooper.settle
import com.daltanor.controller.MainLooper.waitFor
import com.daltanor.controller.R
import com.daltanor.controller.cloud.CloudServer
import com.daltanor.controller.presentation.view.ch.HubScreens.app
import com.daltanor.controller.presentation.view.ch.HubScreens.dialog
import com.daltanor.controller.presentation.view.ch.HubScreens.started
import com.daltanor.controller.presentation.view.ch.settings.SettingsActivity
import com.daltanor.controller.presentation.view.ch.settings.feedback.FeedbackActivity
import com.daltanor.controller.presentation.view.ch.settings.feedback.FeedbackFragment
import com.daltanor.controller.presentation.view.custom.AlertDialogV2
import java.io.File
import java.nio.file.Paths
import okhttp3.HttpUrl
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    /**
     * The file the server writes received feedback to; the tests read one JSON line per sent
     * message from it.
     */
    private lateinit var feedbackFile: File
    private lateinit var server: CloudServer

    /** Taps closer than a second apart count as one, so the clock starts past the first second. */
    @Before
    fun startServer() {
        settle(Duration.ofSeconds(2))
        feedbackFile = File(app.cacheDir, "feedback.jsonl")
        // The port comes from the app's own base URL, so the app's requests reach this server; the
        // stub path is relative to the directory the tests run in.
        server = CloudServer.start(HttpUrl.get(app.getString(R.string.cloud_base_url)).port(),
            Paths.get("stubs/test/com/daltanor/controller/cloud/catalogue.tsv"), feedbackFile.toPath())
    }

    @After
    fun stopServer() = server.stop()

    /**
     * requireView throws if the fragment has no view yet.
     */
    private fun FeedbackFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /** Types the message and opens the e-mail dialog with the send icon. */
    private fun FeedbackActivity.send(message: String): AlertDialogV2 {
        findViewById<EditText>(R.id.itFeedBackMsg).setText(message)
        findViewById<View>(R.id.ivNavRightIcon).performClick()
        // The dialog is looked up by its class-name tag; waiting until it has a view means its
        // transaction has run, so the !! below and the callers' requireView do not fail.
        waitFor("the e-mail dialog") { dialog(this)?.view != null }
        return dialog(this)!!
    }

    @Test
    fun aSentMessageReachesTheServerAndLocksTheFeedbackTab() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // single() fails the test if the screen holds no FeedbackFragment or more than one.
        val tab = settings.supportFragmentManager.fragments.filterIsInstance<FeedbackFragment>().single()
        waitFor("the open feedback tab") { tab.text(R.id.tvGiveFeedback) == app.getString(R.string.give_feedback) }
        tab.requireView().findViewById<View>(R.id.btAddFeedback).performClick()
        // The form was started for a result; its intent is kept so that it can build the form here
        // and later hand the result back to settings.
        val toForm = shadowOf(settings).nextStartedActivityForResult
        val formScreen = Robolectric.buildActivity(FeedbackActivity::class.java, toForm.intent).setup()
        val form = formScreen.get()

        val sendIcon = form.findViewById<View>(R.id.ivNavRightIcon)
        // A message of only spaces leaves the send icon disabled.
        form.findViewById<EditText>(R.id.itFeedBackMsg).setText("   ")
        assertFalse(sendIcon.isEnabled)
        val emailDialog = form.send("The left stick drifts")
        assertTrue(sendIcon.isEnabled)
        val email = emailDialog.requireView().findViewById<EditText>(R.id.etValue)
        val ok = emailDialog.requireView().findViewById<View>(R.id.cvPositive)
        email.setText("player@mail")
        assertFalse(ok.isEnabled)
        email.setText("player@mail.test")
        assertTrue(ok.isEnabled)
        ok.performClick()

        waitFor("the form to close") { form.isFinishing }
        formScreen.pause().stop().destroy()
        // Exactly one line shows that the message reached the server once.
        assertEquals(1, feedbackFile.readLines().size)
        // The check depends on the key order email then message and on the absence of spaces in
        // the written JSON.
        assertTrue(feedbackFile.readText().contains("\"email\":\"player@mail.test\",\"message\":\"The left stick drifts\""))
        // The form finishes before it sets a result, so the platform hands back RESULT_CANCELED.
        shadowOf(settings).receiveResult(toForm.intent, Activity.RESULT_CANCELED, null)
        // Once the result arrives, the tab's label changes from give_feedback to
        // give_more_feedback.
        waitFor("the locked feedback tab") { tab.text(R.id.tvGiveFeedback) == app.getString(R.string.give_more_feedback) }

        // the lock is kept for the next visit; its button explains it instead of opening the form
        val again = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val lockedTab = again.supportFragmentManager.fragments.filterIsInstance<FeedbackFragment>().single()
        waitFor("the locked feedback tab") { lockedTab.text(R.id.tvFeedBackMsg) == app.getString(R.string.feedback_thank_you) }
        // started() drains every queued activity start, so the check below sees only what the tap
        // starts.
        started(FeedbackActivity::class.java)
        lockedTab.requireView().findViewById<View>(R.id.btAddFeedback).performClick()
        settle()
        // No form opens; the locked button shows a dialog in the tab's child fragment manager
        // instead.
        assertNull(started(FeedbackActivity::class.java))
        assertTrue(lockedTab.childFragmentManager.findFragmentByTag(AlertDialogV2::class.java.name) != null)
    }

    @Test
    fun aServerFailureShowsTheErrorAndKeepsTheForm() {
        // The server is stopped before the form opens, so sending fails.
        server.stop()
        val form = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // skip sends the message without an e-mail address
        form.send("The left stick drifts").requireView().findViewById<View>(R.id.cvNegative).performClick()

        waitFor("the error") {
            dialog(form)?.view?.findViewById<TextView>(R.id.tvTitle)?.text == app.getString(R.string.feedback_failed)
        }
        // The progress view is hidden again and the form does not finish, so the message is kept.
        assertEquals(View.GONE, form.findViewById<View>(R.id.llProgress).visibility)
        assertFalse(form.isFinishing)
    }
}
