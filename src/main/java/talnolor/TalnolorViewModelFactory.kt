package talnolor

import android.content.Context

/** What a screen's plain view model is made with: the context its texts and resources are read from. */
class TalnolorViewModelFactory(val context: Context)
