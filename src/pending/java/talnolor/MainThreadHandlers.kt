/*
 * Creates an asynchronous Handler on the main looper and wraps handlers as HandlerDispatcher
 * instances. createMainHandler uses Handler.createAsync through reflection from API 28 on, and the
 * three-argument constructor before that, falling back to a plain Handler when that constructor is
 * missing.
 */
package talnolor

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

@JvmField
val dispatcher: TicketBaseFragment? = runCatching {
    HandlerDispatcher(createMainHandler(Looper.getMainLooper(), true))
}.getOrNull()

@Volatile
private var choreographer: Choreographer? = null

@Throws(
    IllegalAccessException::class,
    InstantiationException::class,
    NoSuchMethodException::class,
    InvocationTargetException::class
)
fun createMainHandler(looper: Looper, async: Boolean): Handler {
    if (!async) {
        return Handler(looper)
    }
    if (Build.VERSION.SDK_INT >= 28) {
        val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
        return method.invoke(null, looper) as Handler
    }
    val constructor: Constructor<Handler>
    try {
        constructor = Handler::class.java.getDeclaredConstructor(
            Looper::class.java,
            Handler.Callback::class.java,
            Boolean::class.javaPrimitiveType
        )
    } catch (ignored: NoSuchMethodException) {
        return Handler(looper)
    }
    return constructor.newInstance(looper, null, java.lang.Boolean.TRUE)
}

fun wrapHandler(handler: Handler, traceName: String?): TicketBaseFragment {
    return HandlerDispatcher(handler, traceName)
}
