/*
 * Pass meta data of the VVV card kind.
 */
package com.zalririx.sdk.api.domains.pass

interface VvvCardPassMeta
