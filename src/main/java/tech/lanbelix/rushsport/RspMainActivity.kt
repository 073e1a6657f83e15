package tech.lanbelix.rushsport

import android.content.Context

/**
 * What the older generation's models ask of its host screen: the app's context (given by
 * RspCore.init) and name.
 */
class RspMainActivity {
    companion object {
        private lateinit var context: Context

        fun init(applicationContext: Context) {
            context = applicationContext
        }

        fun appContext(): Context = context

        fun getAppName(): String = context.applicationInfo.loadLabel(context.packageManager).toString()
    }
}
