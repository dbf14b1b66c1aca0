/*
 * Keeps a directory of downloaded asset files in step with a server list of asset versions.
 * syncStates reads the saved local version list and fetches the remote list at the same time, then
 * releases any callers waiting in updateAssetIfNeeded. updateAssetIfNeeded compares the two
 * versions for a name and, when needed, downloadAsset streams the file in and replaceAsset records
 * the new version in memory and in the state file. prefetchAssets and readAsset both go through
 * that check.
 */
package talnolor

import android.content.Context
import com.miravex.rmv30.data.models.AssetListResponse
import com.miravex.rmv30.data.models.AssetResponse
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okio.BufferedSource
import okio.buffer
import okio.sink
import okio.source
import talnolor.Timber
import java.io.File

class AssetRepository(private val context: Context, private val service: AssetService, private val moshi: Moshi, private val appConfig: AppConfig) {

    private val assetsDir = File(context.filesDir, "assets").apply { mkdirs() }
    private val stateFile = File(assetsDir, "state")

    // Completed once syncStates() has loaded the local and remote asset states
    private val mutex = CompletableDeferred<Unit>()

    // Serialises updates of localState and writes of the state file
    private val stateLock = Mutex()

    private var remoteState: AssetListResponse? = null
    /**
     * Starts empty, so until a successful read every name counts as version 0 locally.
     */
    private var localState = AssetListResponse(emptyList())


    fun getAssetFile(name: String) = File(assetsDir, name)

    suspend fun syncStates() = coroutineScope {
        listOf(
            async {
                // Each branch catches its own failure, so a missing state file or failed fetch
                // leaves that state at its initial value and still lets the deferred complete.
                val res = runCatching { localState = readLocalState() }
                Timber.i("AssetRepository: loaded local state! res=$res")
            },

            async {
                val res = runCatching {
                    remoteState = ResponseUnwrapper.unwrapResult(service.fetchAssetList(2))
                }
                Timber.i("AssetRepository: loaded remote state! res=$res")

            }

        ).awaitAll()

        return@coroutineScope mutex.complete(Unit)
    }


    suspend fun downloadAsset(name: String, version: Int) = withContext(Dispatchers.IO) {
        // The body is copied into a temp file in the cache directory, and that file is moved into
        // place only after the whole stream has been read.
        val tmp = ResponseUnwrapper.unwrapResult(service.fetchAsset(2, name, version)).source().use { src ->
            File.createTempFile("dl-", null, context.cacheDir).also { file ->
                file.sink().buffer().use { dst ->
                    src.readAll(dst)
                }
            }
        }
        File(assetsDir, name).apply {
            delete()
            tmp.renameTo(this)
        }

        replaceAsset(name, version)
    }

    private suspend fun readLocalState() = withContext(Dispatchers.IO) {
        stateFile.source().buffer().use {
            moshi.adapter(AssetListResponse::class.java).fromJson(it)!!
        }
    }

    private suspend fun saveLocalState(newState: AssetListResponse) = withContext(Dispatchers.IO) {
        stateFile.sink().buffer().use { osb ->
            moshi.adapter(AssetListResponse::class.java).toJson(osb, newState)
        }
        newState
    }

    /**
     * supervisorScope together with runCatching keeps one failed asset from cancelling the others
     * or the caller; each outcome goes to its group's onPrefetched.
     */
    suspend fun prefetchAssets(assets: Iterable<AssetGroup>) = supervisorScope {
        assets.flatMap { group ->
            group.names().map { name ->
                async {
                    val res = runCatching { updateAssetIfNeeded(name) }
                    Timber.i("AssetRepository: prefetched! name=$name res=$res")
                    group.onPrefetched(res, name)
                }
            }
        }.awaitAll()
    }

    /**
     * Returns true when a download happened, with absent versions counting as 0. Local 2 and
     * remote 3 downloads version 3; local 3 and remote 3 returns false; local 0 always downloads,
     * even when the remote has no entry and the version is 0.
     */
    suspend fun updateAssetIfNeeded(name: String): Boolean {
        // Waits for syncStates, so versions are never compared before both states are loaded.
        if (!mutex.isCompleted) {
            mutex.await()
        }

        val localVersion = getAssetVersion(name, localState)
        val remoteVersion = getAssetVersion(name, remoteState)
        if (remoteVersion <= localVersion && localVersion != 0) {
            Timber.i("AssetRepository: no update needed! name=$name")
            return false
        }

        Timber.i("AssetRepository: updating asset name=$name localVersion=$localVersion remoteVersion=$remoteVersion")

        downloadAsset(name, remoteVersion)
        return true
    }


    private suspend fun replaceAsset(name: String, version: Int) {
        stateLock.withLock {
            // The new entry goes first and older entries of the same name are dropped; localState
            // takes the value only after it has been written to the state file.
            localState = AssetListResponse(
                listOf(AssetResponse(name, name, version)) + localState.assets.filterNot { it.name == name }
            ).let { saveLocalState(it) }
        }
    }


    /**
     * Brings the asset up to date first, then gives the block an open reader on the file and
     * whether a download just happened.
     */
    suspend fun <T> readAsset(name: String, block: suspend (BufferedSource, Boolean) -> T): T {
        val update = updateAssetIfNeeded(name)
        return withContext(Dispatchers.IO) {
            File(assetsDir, name).source().buffer().use { block(it, update) }
        }
    }

    private fun getAssetVersion(name: String, assets: AssetListResponse?) =
        assets?.assets?.firstOrNull { it.name == name }?.version ?: 0


}
