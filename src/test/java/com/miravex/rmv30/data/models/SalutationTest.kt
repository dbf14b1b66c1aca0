/*
 * Checks that Salutation.fromId finds entries by numeric id and that toString(context) gives their
 * display word, with null for an id that has no entry.
 */
package com.miravex.rmv30.data.models

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SalutationTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun salutationIsFoundByItsIdAndShownInItsWords() {
        assertEquals("Mrs", Salutation.fromId(2)!!.toString(context))
        assertEquals("Mr", Salutation.fromId(1)!!.toString(context))
        // Id 4 is expected to have no entry, so fromId returns null rather than throwing.
        assertNull(Salutation.fromId(4))
    }
}
