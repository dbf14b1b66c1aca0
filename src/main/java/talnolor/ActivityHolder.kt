package talnolor

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import de.talnolor.app.TalnolorViewNavigation
import kotlinx.coroutines.launch

/**
 * Where the one-field search module's searches run: the screen whose lifecycle they run in ([scopeOwner]), the
 * navigation that shows their results, and the voice input, whose recognised text is searched like typed text.
 */
class ActivityHolder(@JvmField val scopeOwner: Fragment, val navigation: TalnolorViewNavigation) {

    @JvmField
    val voiceLauncher: ActivityResultLauncher<Void?> = scopeOwner.registerForActivityResult(GetContentContract()) { text ->
        if (text != null) {
            scopeOwner.lifecycleScope.launch(block = SearchSuggestionsJob(this, text))
        }
    }
}
