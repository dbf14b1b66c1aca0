/*
 * Reads the server's information for this client: links to the legal texts and the download page.
 */
package com.zalririx.sdk.api.services

import com.zalririx.sdk.api.domains.Info as InfoData
import com.zalririx.sdk.api.error.GetInfoError

interface Info {
    suspend fun getInfo(): ApiResult<InfoData, GetInfoError>
}
