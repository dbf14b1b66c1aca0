/*
 * Converts Boolean flag values into OutOfCommunityDialog commands for a downstream collector, so
 * true emits Show and false emits Hide, with one command per value, repeats included.
 */
package com.miravex.rmv30.ui.cibo

import kotlinx.coroutines.flow.FlowCollector

/** Maps the out-of-community flag to showing or hiding the dialog. */
public class OutOfCommunityDialogCollector(private val downstream: FlowCollector<OutOfCommunityDialog>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val outOfCommunityDialog: OutOfCommunityDialog =
            if (value) OutOfCommunityDialog.Show else OutOfCommunityDialog.Hide
        downstream.emit(outOfCommunityDialog)
    }
}
