/*
 * A JUnit rule and a polling helper shared by the tests: the rule gives each test its own stub
 * server and routes the app's requests there, and waitFor drives the main looper while replies
 * come back on other threads.
 */
package id.co.dravavel.retail

import android.os.Looper
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.stub.StartApp
import id.co.dravavel.retail.stub.StubServer
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the stub server on a free port for one test and points the app's ActionUrl at it, after
 * creating the manifest's content providers as the app's start does.
 */
class StubRule : ExternalResource() {
    lateinit var server: StubServer

    override fun before() {
        StartApp.createProviders(RuntimeEnvironment.getApplication())
        server = StubServer().start()
        // This is set only after start, because the server's url is known only once it is running.
        System.setProperty(ActionUrl.SETTING, server.url)
    }

    override fun after() {
        server.stop()
        System.clearProperty(ActionUrl.SETTING)
    }
}

/** Runs the main looper until [done] holds (network replies arrive on other threads). */
fun waitFor(what: String = "condition", done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!done()) {
        // After 20 seconds the check fails the test with an IllegalStateException naming what was
        // awaited.
        check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idle()
        // The short pause gives the other threads time to work between idles.
        Thread.sleep(10)
    }
    // One last idle runs whatever the condition's arrival left queued on the main looper.
    shadowOf(Looper.getMainLooper()).idle()
}
