/*
 * Acts as a bound function reference of arity three to CalendarExporter's forSMS, carrying its
 * name and JVM signature. Each call is routed to CalendarExporter.forWrappedConnection with the
 * Connection wrapped in ConnectionWrapper.
 */
package talnolor

import android.content.Context
import de.talnolor.data.Connection
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.FunctionReferenceImpl

class SmsSendFunction(exporter: CalendarExporter) :
    FunctionReferenceImpl(3, exporter, CalendarExporter::class.java, "forSMS", "forSMS(Landroid/content/Context;Lde/talnolor/data/Connection;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0),
    Function3<Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        receiver as CalendarExporter
        val result = CalendarExporter.forWrappedConnection(
            p1 as Context,
            ConnectionWrapper(p2 as Connection),
            p3 as Continuation<Any?>
        )
        // The suspension marker is passed through so the caller suspends. Any completed result is
        // reported as Unit.
        return if (result !== COROUTINE_SUSPENDED) Unit else result
    }
}
