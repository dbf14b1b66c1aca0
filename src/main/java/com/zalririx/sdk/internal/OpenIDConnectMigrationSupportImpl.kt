/*
 * The SDK's support for moving legacy sign-ins to OpenID Connect.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.oidc.OpenIDConnectMigrationSupport

internal object OpenIDConnectMigrationSupportImpl : OpenIDConnectMigrationSupport
