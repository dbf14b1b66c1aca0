/*
 * Pass meta data of the tariff kind.
 */
package com.zalririx.sdk.api.domains.pass

interface TariffPassMeta
