package talnolor

import android.os.Handler
import android.os.Looper
import java.util.TimerTask

/**
 * The home screen's periodic refresh while it is resumed: on the main thread, each module that loads content
 * reloads it when it has become stale ([RssRefreshable.refreshIfStale]).
 */
class MinuteTimerTask(private val homeScreen: HomeScreenFragment) : TimerTask() {
    private val handler = Handler(Looper.getMainLooper())

    override fun run() {
        handler.post {
            for (module in homeScreen.moduleAdapter.items) {
                if (module is RssRefreshable) {
                    module.refreshIfStale()
                }
            }
        }
    }
}
