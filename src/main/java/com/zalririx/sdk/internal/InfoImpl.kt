/*
 * The server's information for this client. Each answer also sets the event clock's offset to the
 * server time and tells whether this client version is still supported.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Info as InfoData
import com.zalririx.sdk.api.services.ApiResult
import com.zalririx.sdk.api.services.Info
import com.zalririx.sdk.internal.adapters.https.ZalririxApi
import com.zalririx.sdk.internal.adapters.json.InfoRest

internal class InfoImpl(
    private val api: ZalririxApi,
    private val clock: ServerClock,
) : Info {
    override suspend fun getInfo() = fetch().map { InfoData(it.downloadPageUrl, it.gtcMetaUrl, it.ppMetaUrl, it.wrwMetaUrl) }

    suspend fun fetch(): ApiResult<InfoRest, com.zalririx.sdk.api.error.CommonErrors> {
        val start = System.currentTimeMillis()
        val result = apiCall { api.getInfo() }
        if (result is ApiResult.Success) clock.onServerTime(result.data.time, start, System.currentTimeMillis())
        return result
    }
}
