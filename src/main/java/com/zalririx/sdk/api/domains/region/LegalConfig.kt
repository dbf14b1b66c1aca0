/*
 * Per-region legal setting holding a single flag for showing the revoke-consent declaration.
 */
package com.zalririx.sdk.api.domains.region

data class LegalConfig(
    val showRevokeConsentDeclaration: Boolean,
)
