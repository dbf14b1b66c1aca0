/*
 * Support for moving a user signed in with a legacy token over to OpenID Connect.
 */
package com.zalririx.sdk.api.oidc

interface OpenIDConnectMigrationSupport
