/*
 * Keeps a per-request log on disk: each request id gets a directory under the app's files dir
 * holding a request-info file, an optional request body, a response headers file and a response
 * body file whose extension comes from the Content-Type. logRequest first deletes the
 * lowest-sorted directories once the count limit is reached, then writes on the IO dispatcher and
 * refreshes a LiveData list of directory names. logResponse adds the response files later for the
 * same id. getRequest reads all files back into one entry, and open and share pass them to other
 * apps as FileProvider content URIs. While the logging preference is off, both write methods
 * return without touching disk.
 */
package de.talnolor.utils.logger

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import de.talnolor.app.TalnolorFileProvider
import de.talnolor.app.SimpleConfig
import de.talnolor.data.MyCalendar
import de.talnolor.utils.extension.flatten
import de.talnolor.utils.extension.toMap
import androidx.preference.PreferenceManager
import androidx.lifecycle.MutableLiveData
import java.io.File
import java.io.FileFilter
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RequestFileLogger(applicationContext: Context) : RequestLogger() {

    private val context = applicationContext

    /**
     * Holds the names of log directories that contain at least one file; it is null when the logs
     * root cannot be listed, for example before anything was written.
     */
    private val logsListSource = MutableLiveData<Array<String>?>()

    private val requestsList: LiveData<Array<String>?> = logsListSource

    /**
     * The preference is read on every call, so a change applies to the next request; it defaults
     * to off.
     */
    override fun isEnabled(): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean(LOGGING_ENABLED, false)

    override suspend fun logRequest(time: Long, requestId: String, url: String, requestBody: String?, httpMethod: String, headers: Map<String, List<String>>?) {
        if (!isEnabled()) {
            return
        }
        withContext(Dispatchers.IO) {
            // once the limit is reached, delete the first logs in sort order to make room for the new one
            requestsList.value?.let {
                // Sorting works on a copy so the array held by the LiveData keeps its order.
                val sortedList = it.copyOf()
                if (sortedList.size >= LOGS_COUNT_LIMIT) {
                    sortedList.sort()
                    // With a limit of 50 and 50 entries this deletes one directory, leaving 49
                    // before the new one is added; with 53 entries it deletes the first four in
                    // sort order.
                    for (logName in sortedList.copyOfRange(0, sortedList.size - LOGS_COUNT_LIMIT + 1)) {
                        getRequestDir(logName).deleteRecursively()
                    }
                    // Refreshing here keeps the deleted names out of the list that the next call
                    // reads.
                    refreshLogsList()
                }
            }
            // Each header's values are joined into one comma-separated string, and a null key is
            // stored as an empty string.
            val mappedHeaders = headers?.entries?.associate { (it.key ?: "") to it.value.joinToString(",") }
            RequestInfo(
                MyCalendar().setTimeMillis(time).formatDateTime(true),
                url,
                httpMethod,
                mappedHeaders
            ).write(getRequestFile(requestId, LOG_FILE_REQUEST_POSTFIX))
            // The body file exists only when a body was given, which is why getRequest returns a
            // null payload otherwise.
            requestBody?.let { FileWriter(getRequestFile(requestId, LOG_FILE_REQUEST_PAYLOAD_POSTFIX)).use { writer -> writer.write(it) } }
            // This runs after the files exist, because refreshLogsList skips directories that hold
            // no file.
            refreshLogsList()
        }
    }

    override suspend fun logResponse(requestId: String, body: ByteArray, headers: Map<String, List<String>>?) {
        if (!isEnabled()) {
            return
        }
        withContext(Dispatchers.IO) {
            // The helper writes the headers file and returns an open stream for the body, which
            // use closes after writing.
            logResponse(requestId, headers).use { it.write(body) }
        }
    }

    override fun getRequestsList(): LiveData<Array<String>?> = requestsList

    override fun getRequest(requestId: String): RequestLogEntry {
        // getRequestFile creates the directory, so an unknown id leaves an empty directory behind
        // before the throw; refreshLogsList does not list it.
        val requestInfo = if (getRequestFile(requestId, LOG_FILE_REQUEST_POSTFIX).exists()) {
            RequestInfo.read(getRequestFile(requestId, LOG_FILE_REQUEST_POSTFIX))
        } else {
            throw IllegalArgumentException("No logs found with ID = $requestId")
        }
        val requestPayloadLogFile = getRequestFile(requestId, LOG_FILE_REQUEST_PAYLOAD_POSTFIX)
        val requestPayload = if (requestPayloadLogFile.exists()) {
            requestPayloadLogFile.readText()
        } else {
            null
        }
        // The body file is found by name because its extension varies; the headers file ends in
        // "_RES_H.txt", which does not contain "_RES.", so it is never picked.
        val responseFile = findResponseFile(requestId)
        val response = responseFile?.inputStream()?.use { it.readBytes() }
        val responseHeadersFile = getRequestFile(requestId, LOG_FILE_RESPONSE_HEADERS_POSTFIX)
        val responseHeaders = if (responseHeadersFile.exists()) {
            FileReader(responseHeadersFile).use { it.readLines().toMap() }
        } else {
            null
        }
        return RequestLogEntry(requestId, requestInfo.time, requestPayload, requestInfo.httpMethod, requestInfo.headers, response, responseHeaders, requestInfo.url)
    }

    override fun open(activity: Activity, entry: RequestLogEntry) {
        findResponseFile(entry.id)?.let {
            val openFileIntent = Intent(Intent.ACTION_VIEW)
            // The chosen app receives a content URI rather than a raw path, and the read grant set
            // below lets it open that URI.
            val contentUri = FileProvider.getUriForFile(context, TalnolorFileProvider.getAuthority(context), it)
            // The MIME type comes from the logged Content-Type header.
            entry.responseHeaders?.let { headers ->
                openFileIntent.setDataAndType(contentUri, headers.parseMimeType())
            }
            openFileIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            try {
                activity.startActivity(Intent.createChooser(openFileIntent, "Open File"))
            } catch (e: ActivityNotFoundException) {
                // no app available for viewing the file
            }
        }
    }

    override fun refreshLogsList() {
        // list() returns null when the directory does not exist, and that null is posted as the
        // list value.
        val logsRoot = File(context.filesDir, LOG_FILES_DIR_NAME)
        // postValue is used because this is called from the IO dispatcher inside logRequest.
        logsListSource.postValue(
            logsRoot.list()?.filter {
                File(logsRoot, it).walk().any { entry -> entry.isFile }
            }?.toTypedArray()
        )
    }

    override fun share(scope: CoroutineScope, activity: Activity, headerText: String, entries: Array<RequestLogEntry>, separateFiles: Boolean) {
        scope.launch(Dispatchers.IO) {
            val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
            val logFileUris = ArrayList<Uri>()
            // Share files go to an external cache subdirectory, which is reused across shares.
            val logFilesDir = File(context.externalCacheDir, "logs")
            logFilesDir.mkdir()
            // Separate mode writes one readable text file per entry; otherwise one file carries
            // the header text and every raw log file of each entry is attached as is.
            if (separateFiles) {
                entries.forEach {
                    val file = File(logFilesDir, "$SHARE_FILE_NAME-${it.id}$SHARE_FILE_EXTENSION")
                    FileWriter(file).use { writer ->
                        writer.write(headerText)
                        writer.write("\n")
                        writer.write("## Timestamp ##\n${it.time}\n\n")
                        writer.write("## URL ##\n${it.url}\n\n")
                        writer.write("## Request Body ##\n${it.requestBody}\n\n")
                        // The response body is decoded as UTF-8, so binary responses appear
                        // garbled in the shared text.
                        it.response?.let { value -> writer.write("## Response Body ##\n${String(value, Charsets.UTF_8)}") }
                    }
                    logFileUris.add(FileProvider.getUriForFile(context, TalnolorFileProvider.getAuthority(context), file))
                }
            } else {
                val runtimeInfoFile = File(logFilesDir, "$SHARE_FILE_NAME-runtime-info$SHARE_FILE_EXTENSION")
                FileWriter(runtimeInfoFile).use { writer ->
                    writer.write(headerText)
                }
                logFileUris.add(FileProvider.getUriForFile(context, TalnolorFileProvider.getAuthority(context), runtimeInfoFile))

                entries.map { it.id }.forEach {
                    getRequestDir(it).listFiles().orEmpty().forEach { file ->
                        logFileUris.add(FileProvider.getUriForFile(context, TalnolorFileProvider.getAuthority(context), file))
                    }
                }

                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, logFileUris)
            }

            shareIntent.apply {
                type = "text/plain"
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, logFileUris)
                putExtra(Intent.EXTRA_SUBJECT, "Logs")
            }

            activity.startActivity(Intent.createChooser(shareIntent, "Share Logs"))
        }
    }

    /**
     * This only builds the path; when the directory is missing, listFiles returns null and
     * findResponseFile yields null.
     */
    private fun getRequestDir(requestId: String): File = File(context.filesDir, LOG_FILES_DIR_NAME + File.separator + requestId)

    private fun getRequestFile(requestId: String, fileNameTail: String): File =
        File(getRequestDir(requestId).apply { mkdirs() }, requestId + fileNameTail)

    private fun findResponseFile(requestId: String): File? =
        getRequestDir(requestId).listFiles(FileFilter { file -> file.isResponseFile() })?.firstOrNull()

    private fun logResponse(requestId: String, headers: Map<String, List<String>>?): FileOutputStream {
        // Null headers become an empty map, so the extension falls back to the default.
        val responseHeaders = headers?.entries?.associate { (it.key ?: "") to it.value.joinToString(",") } ?: emptyMap()
        // For "application/json; charset=utf-8" the type is "application/json", giving the file
        // "<id>_RES.json"; a type that neither map knows gives "<id>_RES.bin".
        val responseExtension = responseHeaders.parseMimeType()?.let {
            DEFINED_MIME_TYPE_EXTENSION_MAPPING[it]
                ?: MimeTypeMap.getSingleton().getExtensionFromMimeType(it)
        }
        val responseFile = getRequestFile(requestId, LOG_FILE_RESPONSE_POSTFIX + (responseExtension ?: DEFAULT_EXTENSION))
        FileWriter(getRequestFile(requestId, LOG_FILE_RESPONSE_HEADERS_POSTFIX)).use { it.write(responseHeaders.flatten()) }
        return responseFile.outputStream()
    }

    companion object {

        const val DEFAULT_EXTENSION = "bin"

        const val LOGGING_ENABLED = "logging_enabled"

        val DEFINED_MIME_TYPE_EXTENSION_MAPPING = mapOf(
            "application/json" to "json",
            "application/xml" to "xml"
        )

        const val LOG_FILE_REQUEST_POSTFIX = "_REQ_INFO.txt"
        const val LOG_FILE_REQUEST_PAYLOAD_POSTFIX = "_REQ_BODY.txt"
        const val LOG_FILE_RESPONSE_POSTFIX = "_RES."
        const val LOG_FILE_RESPONSE_HEADERS_POSTFIX = "_RES_H.txt"
        /**
         * Read once when the companion is first initialised; a config without the key gives 50.
         */
        val LOGS_COUNT_LIMIT = SimpleConfig.current.getInt("LOGS_COUNT_LIMIT", 50)

        const val LOGS_CACHE_DIR_NAME = "logs"
        const val LOG_FILES_DIR_NAME = "hci_logs"

        const val SHARE_FILE_NAME = "request-response"
        const val SHARE_FILE_EXTENSION = ".txt"

        /**
         * Only the first comma-separated value is kept and any parameters after ';' are dropped;
         * the lookup needs the exact key "Content-Type".
         */
        private fun Map<String, String>?.parseMimeType(): String? = this?.get("Content-Type")?.split(',')?.firstOrNull()?.split(';')?.firstOrNull()

        private fun File.isResponseFile() = name.contains(LOG_FILE_RESPONSE_POSTFIX)

    }

}
