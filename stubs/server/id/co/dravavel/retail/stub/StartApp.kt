/*
 * The start: Robolectric is the app's host here. Starts the stub server, launches the manifest's
 * launcher activity, prints the texts of its first screen and draws it to
 * target/screenshots/first-screen.png. Run: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package id.co.dravavel.retail.stub

import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import id.co.dravavel.retail.Helper.ActionUrl
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Runs the manifest's launcher activity under Robolectric against a local StubServer, whose url
 * goes into the ActionUrl.SETTING property before launch. It then prints each TextView's text, or
 * its hint in parentheses, and draws the decor view at 480×800 to a PNG. The server is stopped in
 * finally even if the launch fails.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val server = StubServer().start()
        System.setProperty(ActionUrl.SETTING, server.url)
        try {
            val context = RuntimeEnvironment.getApplication()
            createProviders(context)
            val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            val name = launch.component!!.className
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(name) as Class<android.app.Activity>, launch).setup().get()
            println("stub server at ${server.url}; first screen: $name")
            val root = activity.window.decorView
            texts(root).forEach { println("  text: $it") }
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 480, 800)
            val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val out = File("target/screenshots/first-screen.png").apply { parentFile!!.mkdirs() }
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  picture: ${out.absolutePath}")
        } finally {
            server.stop()
        }
    }

    private fun texts(v: View): List<String> = when {
        v is TextView -> listOfNotNull((v.text?.toString() ?: "").ifEmpty { v.hint?.toString()?.let { "($it)" } })
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        /** What Android does at process start and Robolectric does not: creates each content provider the manifest declares. */
        @JvmStatic
        fun createProviders(context: Context) {
            for (p in context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()) {
                @Suppress("UNCHECKED_CAST")
                Robolectric.setupContentProvider(Class.forName(p.name) as Class<ContentProvider>, p.authority)
            }
        }
    }
}
