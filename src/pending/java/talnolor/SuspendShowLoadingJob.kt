package talnolor

class SuspendShowLoadingJob(
    val owner: JourneyDetailsViewModel3,
    val showLoading: Boolean,
) {

    /**
     * Suspends until the preferences edit has been written.
     */
    suspend operator fun invoke() {
        owner.preferencesStore.edit { preferences ->
            preferences[PreferenceKeys.SHOW_LOADING] = showLoading
        }
    }
}
