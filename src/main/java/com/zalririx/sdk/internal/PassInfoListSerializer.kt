/*
 * The passes of a traveller, by kind.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.pass.PassInfo

internal object PassInfoListSerializer : PolymorphicListSerializer<PassInfo>(PassInfo::class)
