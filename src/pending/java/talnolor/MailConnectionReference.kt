/*
 * Function-reference object of arity three, bound to a CalendarExporter, that exposes the
 * suspending forMail export as a plain function of Context, Connection and Continuation.
 */
package talnolor

import android.content.Context
import de.talnolor.data.Connection
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.FunctionReferenceImpl

internal class MailConnectionReference(calendarExporter: CalendarExporter) :
    FunctionReferenceImpl(
        3,
        calendarExporter,
        CalendarExporter::class.java,
        "forMail",
        "forMail(Landroid/content/Context;Lde/talnolor/data/Connection;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
        0
    ),
    Function3<Context, Connection, Continuation<Unit>, Any?> {
    override fun invoke(context: Context, connection: Connection, continuation: Continuation<Unit>): Any? {
        val result = CalendarExporter.exportForMail(context, ConnectionWrapper(connection), continuation)
        // Returns Unit when the export finished without suspending, and passes COROUTINE_SUSPENDED
        // through otherwise, so the caller knows to wait for the continuation.
        return if (result !== COROUTINE_SUSPENDED) Unit else result
    }
}
