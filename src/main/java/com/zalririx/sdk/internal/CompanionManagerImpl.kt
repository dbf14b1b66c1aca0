/*
 * The SDK's companion manager.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.companion.CompanionManager

internal object CompanionManagerImpl : CompanionManager
