/*
 * Pass meta data of the SwissPass kind.
 */
package com.zalririx.sdk.api.domains.pass

interface SwissPassMeta
