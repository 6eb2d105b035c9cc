/*
 * Drives the log-in screen under Robolectric against the server stubbed by StubRule. logIn types
 * an employee number and password into the two fields and clicks the button. Each test then waits
 * for the asynchronous reply and checks two things: which activity was started, and what was
 * written into the app's shared preferences. A good log-in must reach MainActivity with the
 * employee stored, and a later launch must skip the form. A wrong password must show the server's
 * message in a snackbar and leave nothing started or stored.
 */
package id.co.dravavel.retail

import android.content.Intent
import android.view.View
import android.widget.TextView
import id.co.dravavel.retail.Pages.Helper.AESEncryption.AesEnc
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager.pref
import id.co.dravavel.retail.Pages.Helper.UserSessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @get:Rule val stub = StubRule()

    /**
     * Returns the activity so the caller can later inspect the intents it started and the views it
     * shows once the server answers.
     */
    private fun logIn(empNo: String, password: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.txtUsername).text = empNo
        activity.findViewById<TextView>(R.id.txtPassword).text = password
        activity.findViewById<View>(R.id.btnLogin).performClick()
        return activity
    }

    /**
     * Searches the whole window for the Material snackbar's text view; it is null until a snackbar
     * appears, which is the condition the wrong-password test waits on.
     */
    private fun snackbarText(activity: LoginActivity): String? =
        activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    @Test
    fun rightCredentialsLandOnMainWithTheEmployeeStored() {
        val activity = logIn("100200", "rahasia1")
        // The next activity is started only after the reply arrives, so the test peeks without
        // consuming; nextStartedActivity on the following line removes it from the queue.
        waitFor("MainActivity") { shadowOf(activity).peekNextStartedActivity() != null }
        val next: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("100200", pref.empNo)
        assertEquals("Budi Santoso", pref.name)
        assertEquals("OPR", pref.groupCode)
        assertEquals(true, pref.isLoggedIn)
        // a session kept by UserSessionManager holds the password encrypted, as the log-in sends it
        val session = UserSessionManager.session
        session.UserSessionManager(activity)
        session.createUserLoginSession("100200", "Budi Santoso", "rahasia1", "OPR", "34-10101", "SPBU Cikini", "")
        assertEquals(AesEnc.encrypt("rahasia1"), session.preferences!!.getString(session.KEY_EMPPLOYEE_PASSWORD, null))
        // a logged-in user goes straight on to the hub
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The second launch enters no credentials; it relies on the logged-in flag the first
        // log-in left in preferences.
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        val activity = logIn("100200", "salah")
        waitFor("snackbar") { snackbarText(activity) != null }
        assertEquals("Wrong password", snackbarText(activity))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(false, pref.isLoggedIn)
    }
}
