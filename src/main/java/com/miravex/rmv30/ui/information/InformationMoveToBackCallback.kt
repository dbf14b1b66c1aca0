/*
 * Back-press handler, enabled at construction, that sends the task to the background instead of
 * finishing the activity.
 */
package com.miravex.rmv30.ui.information

import talnolor.OnBackCallback

class InformationMoveToBackCallback(
    private val activity: androidx.fragment.app.FragmentActivity
) : OnBackCallback(true) {
    override fun handleOnBackPressed() {
        activity.moveTaskToBack(false)
    }
}
