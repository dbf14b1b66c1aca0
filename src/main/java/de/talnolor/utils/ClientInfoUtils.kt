package de.talnolor.utils

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import de.talnolor.resources.Text
import de.talnolor.android.R
import de.talnolor.data.app.ServersideClientInfo
import de.talnolor.utils.concurrency.alert
import talnolor.ClientInfoProvider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ClientInfoUtils {
    private suspend fun evaluateServersideClientInfo(context: Context, minimalState: ServersideClientInfo.VersionState) {
        val clientInfo = ClientInfoProvider.getCurrentClientInfo(context)
        // The dialog appears only when the current state is at or above minimalState in its
        // ordering; lower states show nothing.
        if (clientInfo.versionState >= minimalState) {
            var text = clientInfo.message
            if (clientInfo.url != null) {
                text += context.getString(R.string.haf_versionstate_link, clientInfo.url)
            }
            // Inflated without a parent because it becomes the dialog content; layout params of
            // its root are ignored.
            val messageView = LayoutInflater.from(context).inflate(R.layout.haf_layout_versionstatus, null) as TextView
            WebContentUtils.setHtmlText(messageView, text)
            // Not cancelable, so it can only be closed with the button.
            alert(
                context,
                Text.FromResource(R.string.haf_versionstate_title),
                view = messageView,
                positiveButton = Text.FromResource(R.string.haf_versionstate_button),
                cancelable = false
            )
        }
    }

    @JvmName("evaluateServersideClientInfo")
    fun evaluateServersideClientInfoJvm(context: Context, minimalState: ServersideClientInfo.VersionState) {
        // GlobalScope is tied to no lifecycle: the check goes on after the caller is gone and
        // holds the context until it finishes.
        GlobalScope.launch {
            evaluateServersideClientInfo(context, minimalState)
        }
    }
}
