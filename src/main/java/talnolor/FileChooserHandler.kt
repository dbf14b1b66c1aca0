package talnolor

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Picks the files a web page's file input asks for: the page's request ([webView], [filePathCallback],
 * [fileChooserParams]) is kept while the system's chooser is open, and the chosen files (or none, when it is left)
 * go back to the page. A request that captures a photo first asks for the camera permission; the chooser opens
 * whatever the answer.
 */
class FileChooserHandler(caller: ResultCaller) {
    var webView: WebView? = null
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var fileChooserParams: FileChooserParams? = null

    val chooserLauncher: ActivityResultLauncher<FileChooserParams> =
        caller.registerForActivityResult(ChooseFiles) { uris ->
            filePathCallback?.onReceiveValue(uris)
            filePathCallback = null
        }

    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        caller.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            val params = fileChooserParams
            if (params != null) {
                chooserLauncher.launch(params)
            } else {
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            }
        }

    /** The chooser of a page's file input: its own intent in, the chosen files out. */
    private object ChooseFiles : ActivityResultContract<FileChooserParams, Array<Uri>?>() {
        override fun createIntent(context: Context, input: FileChooserParams): Intent = input.createIntent()

        override fun parseResult(resultCode: Int, intent: Intent?): Array<Uri>? = FileChooserParams.parseResult(resultCode, intent)
    }
}

/** Reading a page's file chooser request. */
object FileChooserParamsUtils {
    /** Whether the page asks to capture a new photo or video rather than pick an existing file. */
    @JvmStatic
    fun isCaptureEnabled(params: FileChooserParams): Boolean = params.isCaptureEnabled
}
