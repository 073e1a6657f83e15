package com.vallavel.alliance

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

import com.vallavel.alliance.data.models.configuration.Includes
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.bootstrap.Environment
import com.vallavel.alliance.sys.privacy.util.AlliancePrivacyUtil
import com.vallavel.alliance.sys.user.UserProvider
import com.torsano.ComposeNodes
import com.torsano.server.StorytellerApiServer
import com.vallenix.server.BridgeServer
import tech.lanbelix.kero.stub.KeroServerStandIn

import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

import java.io.File
import java.time.Duration
import java.io.FileOutputStream

/**
 * Starts the app under Robolectric (see README): the Application and the launcher from the
 * manifest, with the local servers (web-view bridge, game) started and the deep link of -Dlink
 * (else the persona's first link) in the activity whose intent filter takes it. Optional: -Demail
 * and -Dticketing_id sign a user in first, -Dconsent sets the consent status (0 or 1),
 * -Dgoogle_ads=true includes Google Ads in the environment (as the configuration's includes.google_ads does),
 * -Dplay=<seconds> lets the screens play that long on the app's clock, -Dtap taps views (and Compose nodes) of the top screen
 * by id or text, -Dtype types and sends a text in its text field.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class ProgramStart {

    companion object {
        private val bridgeServer = BridgeServer()
        private val storytellerServer = StorytellerApiServer()
        private val gameServer = KeroServerStandIn()

        @BeforeClass
        @JvmStatic
        fun startServers() {
            System.setProperty("alliance.server", bridgeServer.start())
            System.setProperty("storyteller.server", storytellerServer.start())
            gameServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            bridgeServer.stop()
            storytellerServer.stop()
            gameServer.stop()
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        System.getProperty("email")?.let { UserProvider.signIn(it, System.getProperty("ticketing_id")) }
        System.getProperty("consent")?.let { AlliancePrivacyUtil.updateConsentStatus(it.toInt()) }
        System.getProperty("google_ads")?.let { CoreModule.env = Environment(Includes(googleAds = it.toBoolean())) }
        val link = System.getProperty("link")
        val intent = Intent(app, LauncherActivity::class.java).apply {
            link?.let { action = Intent.ACTION_VIEW; data = Uri.parse(it) }
        }
        // the activity whose intent filter takes the link, as the system would choose it (the launcher without one)
        link?.let { viewLink(app, Uri.parse(it)) }?.let { intent.setClassName(app, it) }
        println("start: ${intent.data ?: "no link"} -> ${intent.component?.className}")
        @Suppress("UNCHECKED_CAST")
        val first = Class.forName(intent.component!!.className) as Class<Activity>
        val screens = mutableListOf<Activity>(Robolectric.buildActivity(first, intent).setup().get())
        // a screen started for a result -> the screen on top that started it, and its intent
        val resultTo = mutableMapOf<Activity, Pair<Activity, Intent>>()
        fun followStarted() {
            while (true) {
                // the screens started since the last look, in the order they were started
                val queue = generateSequence { shadowOf(screens.last()).nextStartedActivityForResult }.toList().asReversed()
                if (queue.isEmpty()) break
                queue.forEach { started ->
                    val next = started.intent
                    println("started: ${next.component?.className} ${next.extras?.keySet()?.associateWith { next.extras?.get(it) } ?: ""}")
                    @Suppress("UNCHECKED_CAST")
                    val activityClass = Class.forName(next.component!!.className) as Class<Activity>
                    val starter = screens.lastOrNull { !it.isFinishing }
                    screens.add(Robolectric.buildActivity(activityClass, next).setup().get())
                    if (started.requestCode >= 0 && starter != null) resultTo[screens.last()] = starter to next
                }
            }
        }
        // a screen that finished hands its result to the screen that started it for one, as the system does
        fun handResults() = resultTo.filterKeys { it.isFinishing }.forEach { (screen, to) ->
            resultTo.remove(screen)
            shadowOf(to.first).receiveResult(to.second, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        }
        // lets the screens' background calls answer, and follows the screens they start (a player opens
        // once its story is loaded)
        fun settle() = repeat(30) {
            followStarted()
            handResults()
            // a frame's time, so that Compose screens compose and lay out what changed
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            screens.forEach { ComposeNodes.layOut(it.window.decorView) }
            followStarted()
            Thread.sleep(100)
        }
        settle()
        // the screens play on the app's clock (a story player moves through its pages)
        repeat((System.getProperty("play")?.toInt() ?: 0) * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            followStarted()
        }
        // -Dtap: taps, one after another, the views (or Compose nodes, by text or content description) of
        // the top screen with these ids or texts; -Dtype: types the text into the top screen's text field and sends it
        System.getProperty("tap")?.split(',')?.forEach { name ->
            val top = screens.last { !it.isFinishing }.window.decorView
            val view = find(top, name)
            val node = if (view == null) ComposeNodes.find(top, name) else null
            println("tap: $name" + if (view == null && node == null) " (not found)" else "")
            // the view or, for a label, the clickable view that holds it
            view?.let { generateSequence(it) { v -> v.parent as? View }.firstOrNull { v -> v.isClickable } ?: it }?.performClick()
            node?.let { ComposeNodes.tap(it) }
            settle()
        }
        System.getProperty("type")?.let { text ->
            val top = screens.last { !it.isFinishing }.window.decorView
            val field = findField(top)
            val typed = field == null && ComposeNodes.type(top, text)
            println("type: $text" + if (field == null && !typed) " (no text field)" else "")
            field?.setText(text)
            field?.onEditorAction(field.imeOptions and EditorInfo.IME_MASK_ACTION)
            settle()
            if (typed) ComposeNodes.send(top).also { settle() }
        }
        // each screen still open, the last one on top
        screens.filter { !it.isFinishing }.forEachIndexed { index, screen ->
            val root = screen.window.decorView
            println("screen ${index + 1}: ${screen.javaClass.name}")
            printTexts(root)
            if (root.width > 0 && root.height > 0) {
                val shot = File("target/screen-${index + 1}-${screen.javaClass.simpleName}.png")
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                FileOutputStream(shot).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("  screenshot: ${shot.absolutePath}")
            }
        }
    }

    private fun viewLink(app: Application, uri: Uri): String? {
        val view = Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_DEFAULT)
        val pm = app.packageManager
        return pm.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities.orEmpty().firstOrNull { activity ->
            shadowOf(pm).getIntentFiltersForActivity(ComponentName(app, activity.name)).any { it.match(app.contentResolver, view, false, "") >= 0 }
        }?.name
    }

    private fun find(view: View, name: String): View? {
        if (!view.isShown) return null
        val idName = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        if (idName == name || (view is TextView && view.text.toString().trim() == name)) return view
        return (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), name) } }
    }

    private fun findField(view: View): EditText? =
        if (!view.isShown) null
        else view as? EditText ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findField(group.getChildAt(it)) } }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        when (view) {
            is RootForTest -> composeTexts(view.semanticsOwner.unmergedRootSemanticsNode).forEach { println("  $it") }
            is WebView -> println("  web page: ${shadowOf(view).lastLoadedUrl}")
            is TextView -> if (view.text.isNotBlank()) println("  " + view.text.trim().replace(Regex("\\s*\n\\s*"), " | "))
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }

    private fun composeTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) + node.children.flatMap { composeTexts(it) }
}
