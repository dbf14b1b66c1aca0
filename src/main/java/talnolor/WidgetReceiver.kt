package talnolor

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import de.talnolor.widget.services.LegacyWidgetWorker

/**
 * The departure widget's provider (manifest receiver): the launcher's update asks the widget worker to fill the
 * widgets.
 */
class WidgetReceiver : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        LegacyWidgetWorker.Scheduler.enqueue(context, null, false)
    }

    companion object {
        /** The ids of this app's widgets on the home screen. */
        fun getTalnolorWidgetIds(context: Context): IntArray =
            AppWidgetManager.getInstance(context)
                .getAppWidgetIds(ComponentName(context, WidgetReceiver::class.java))
    }
}
