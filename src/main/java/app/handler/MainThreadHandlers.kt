/*
 * Builds an asynchronous Handler on a given Looper through reflection, and keeps a coroutine
 * dispatcher made this way on the main looper.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainThreadHandlers {

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * runCatching turns any reflection or creation failure into a null dispatcher instead of
     * failing object initialization.
     */
    private val mainHandlerDispatcher =
        runCatching { createHandler(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrNull()

    // Creates an asynchronous Handler, falling back to a plain Handler where that is not available
    @JvmStatic
    fun createHandler(mainLooper: Looper): Handler {
        // From API 28 the static createAsync is looked up and invoked. Older versions try the
        // three-argument constructor with async set to true, and fall back to a plain Handler only
        // when that constructor is missing.
        return if (Build.VERSION.SDK_INT >= 28) {
            val asyncMethod = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            asyncMethod.invoke(null, mainLooper) as Handler
        } else {
            val asyncHandlerCons: Constructor<Handler>
            try {
                asyncHandlerCons = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java, Handler.Callback::class.java, Boolean::class.java
                )
            } catch (e: NoSuchMethodException) {
                return Handler(mainLooper)
            }

            asyncHandlerCons.newInstance(mainLooper, null, true)
        }
    }

}
