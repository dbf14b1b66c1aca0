/*
 * Stores the given count under AppPreferences.countKey in the application's preference data store
 * whenever run is called.
 */
package talnolor

class BadgeCountUpdater(
    private val owner: ApplicationDataViewModel,
    private val count: Int
) {
    suspend fun run() {
        PreferenceEdits.edit(AppPreferences.dataStore(owner.getApplication())) { preferences ->
            preferences.set(AppPreferences.countKey, count)
        }
    }
}
