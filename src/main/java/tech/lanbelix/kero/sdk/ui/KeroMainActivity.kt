/*
 * Entry activity for the SDK screen. It draws edge to edge, starts KeroApp, recovers the launch
 * Params from its intent and reports the opt-in choice. It then sets MainContent as its Compose
 * content inside KeroApp.Root.
 */
package tech.lanbelix.kero.sdk.ui

import analytics.OptInReporter
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import app.KeroApp

class KeroMainActivity : ComponentActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        KeroApp.start(applicationContext)
        // API 33 and later use the typed getParcelableExtra overload. On either path a missing
        // extra yields default Params, and their null optIn is reported as "Not specified".
        val params: KeroLauncher.Params = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
             intent.getParcelableExtra("PARAMS", KeroLauncher.Params::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("PARAMS")
        } ?: KeroLauncher.Params()
        // Report Opt In
        OptInReporter(this).report(params.optIn?.toString() ?: "Not specified")

        setContent {
            KeroApp.Root {
                MainContent(params, this)
            }
        }
    }
}
