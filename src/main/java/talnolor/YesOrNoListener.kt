package talnolor

/**
 * Receives the answer of a yes/no dialog ([ConfirmDialog.show]): [yes] is true only for the positive button;
 * [which] tells the dialog that asked apart when one listener serves several.
 */
fun interface YesOrNoListener {
    fun onYesOrNo(yes: Boolean, which: Int)
}

/** A [YesOrNoListener] that is told when the dialog is cancelled instead of getting a "no". */
interface CancelableYesOrNoListener : YesOrNoListener {
    fun onCancel()
}
