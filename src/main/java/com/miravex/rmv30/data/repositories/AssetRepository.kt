/*
 * Keeps downloaded asset files in an app-private directory and decides when to refresh them by
 * comparing a saved local version list with a remote overview. initialize loads both lists at the
 * same time and then completes a deferred, and updateIfNeeded waits on that deferred so version
 * checks start only after both loads have been tried. A download is written to a temp file and
 * moved into place, and then the new version is recorded and the state file is rewritten. useAsset
 * and prefetchAssets build on updateIfNeeded: the first reads the file afterwards, and the second
 * runs many updates in parallel and reports each result.
 */
package com.miravex.rmv30.data.repositories

import android.content.Context
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.data.models.AssetListResponse
import com.miravex.rmv30.data.models.AssetResponse
import com.miravex.rmv30.data.services.AssetService
import com.miravex.rmv30.util.getOrThrow
import com.squareup.moshi.Moshi
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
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
import timber.log.Timber

@Singleton
class AssetRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val service: AssetService,
    private val moshi: Moshi,
    private val appConfig: AppConfig,
) {
    internal var remoteState: AssetListResponse? = null
    internal val assetsDir = File(context.filesDir, "assets").apply { mkdirs() }
    private val stateFile = File(assetsDir, "state")

    internal var localState = AssetListResponse(emptyList())
    private val initializer = CompletableDeferred<Unit>()
    private val stateMutex = Mutex()

    /**
     * A failure in either load is caught and only logged. A missing state file leaves localState
     * empty, and a failed overview leaves remoteState null. The Boolean returned comes from
     * complete, which is true only on the first call.
     */
    suspend fun initialize(): Boolean = coroutineScope {
        awaitAll(
            async {
                val res = runCatching { localState = loadState() }
                Timber.i("AssetRepository: loaded local state! res=$res")
            },
            async {
                val res = runCatching { remoteState = service.overview(2).getOrThrow() }
                Timber.i("AssetRepository: loaded remote state! res=$res")
            }
        )
        initializer.complete(Unit)
    }

    internal suspend fun loadState(): AssetListResponse =
        withContext(Dispatchers.IO) {
            stateFile.source().buffer().use {
                // The !! throws if the file holds JSON null, and initialize catches that.
                moshi.adapter(AssetListResponse::class.java).fromJson(it)!!
            }
        }

    private suspend fun saveState(state: AssetListResponse): AssetListResponse =
        withContext(Dispatchers.IO) {
            stateFile.sink().buffer().use {
                moshi.adapter(AssetListResponse::class.java).toJson(it, state)
            }; state
        }

    private fun versionInState(name: String, state: AssetListResponse?): Int {
        // A null state or an absent name gives 0, which updateIfNeeded reads as not present
        // locally.
        return state?.assets?.find { it.name == name }?.version ?: return 0
    }

    internal suspend fun updateLocalAssetToVersion(name: String, version: Int) {
        // The new entry goes first and any older entry with that name is dropped, so each name
        // appears once. The state is saved before it is assigned to localState.
        stateMutex.withLock {
            localState = AssetListResponse(
                listOf(AssetResponse(name, name, version))
                        + localState.assets.filterNot { it.name == name }
            ).let { saveState(it) }
        }
    }

    private suspend fun downloadAndSaveAsset(name: String, version: Int) =
        withContext(Dispatchers.IO) {
            Timber.i("AssetRepository: downloading asset name=$name version=$version")
            val response = service.downloadAsset(2, name, version)
            val tempFile = response.getOrThrow().source().use { source ->
                val tempFile = File.createTempFile("dl-", null, context.cacheDir)
                tempFile.sink().buffer().use { sink ->
                    source.readAll(sink)
                }
                tempFile
            }
            // Deleting any existing file first lets the temp file take the asset's name.
            File(assetsDir, name).also { file ->
                file.delete(); tempFile.renameTo(file)
            }
            updateLocalAssetToVersion(name, version)
        }

    suspend fun updateIfNeeded(name: String): Boolean {
        if (!initializer.isCompleted) initializer.await()
        val localVersion = versionInState(name, localState)
        val remoteVersion = versionInState(name, remoteState)
        // Examples: local 3 and remote 3 gives no download; local 2 and remote 5 downloads version
        // 5; local 0 and remote 0 still downloads version 0. If the overview failed, remote is 0,
        // so any present local asset is kept.
        if (remoteVersion <= localVersion && localVersion != 0) {
            Timber.i("AssetRepository: no update needed! name=$name")
            return false
        }
        Timber.i("AssetRepository: updating asset name=$name localVersion=$localVersion remoteVersion=$remoteVersion")
        downloadAndSaveAsset(name, remoteVersion)
        return true
    }

    /**
     * Updates the asset if needed, then passes its content and whether it was updated to [useSource].
     */
    suspend fun <T> useAsset(name: String, useSource: suspend (BufferedSource, Boolean) -> T): T {
        val updated = updateIfNeeded(name)
        // The file is opened only after the update check, so useSource sees the newest downloaded
        // content.
        return withContext(Dispatchers.IO) {
            File(assetsDir, name).source().buffer().use {
                useSource(it, updated)
            }
        }
    }

    /**
     * supervisorScope keeps one failing prefetch from cancelling the others. Each name's Result,
     * whether success or failure, is passed to its source's assetPrefetchingHandleResult.
     */
    suspend fun prefetchAssets(sources: Iterable<AssetPrefetching>) = supervisorScope {
        sources.flatMap { source ->
            source.assetPrefetchingNames().map { name ->
                async {
                    val res = runCatching { updateIfNeeded(name) }
                    res.exceptionOrNull()?.let { e ->
                        Timber.e(e, "AssetRepository: prefetch failed! name=$name")
                    }
                    Timber.d("AssetRepository: prefetched! name=$name res=$res")
                    source.assetPrefetchingHandleResult(res, name)
                }
            }
        }.awaitAll()
    }

    /**
     * The backing file for the given asset name.
     */
    fun file(name: String) = File(assetsDir, name)
}
