/*
 * Keeps settings values in Compose snapshot state, so composables reading them recompose on
 * change. setEnabled writes this instance's flag, while setIndex writes the companion's index.
 */
package talnolor

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class SettingsState : SettingsStateSource {
    private var enabled by mutableStateOf(false)

    override fun setIndex(index: Int) {
        Companion.index = SettingIndex(index)
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    companion object {
        // Shared by all instances
        private var index by mutableStateOf(SettingIndex(defaultSettingIndex()))
    }
}
