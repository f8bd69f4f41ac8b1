/*
 * Hooks SSConfig setup into AndroidX App Startup: the initializer has no dependencies, initializes
 * SSConfig with the application context and hands back the SSConfig object as its result.
 */
package kr.co.sysavan.sscore

import android.app.Application
import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer

class SSCore {
    @Keep
    class AndroidXStartUpInitializer : Initializer<SSConfig> {
        override fun dependencies() = emptyList<Class<Initializer<*>>>()

        override fun create(context: Context): SSConfig {
            SSConfig.loggerLazy.value.info("AndroidXStartUpInitializer:create()")
            val applicationContext = context.applicationContext as Application
            SSConfig.initialize(applicationContext)
            return SSConfig
        }
    }

}
