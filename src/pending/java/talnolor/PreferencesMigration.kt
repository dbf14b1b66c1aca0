package talnolor

import android.content.SharedPreferences
import androidx.datastore.migrations.SharedPreferencesView

/**
 * Identity sentinel: only this exact instance means "migrate all keys", and an equal set built
 * elsewhere does not.
 */
internal val defaultKeys = mutableSetOf<String>()

/**
 * Constructor for creating an implementation of [SharedPrefsMigration] that migrates SharedPreferences keys to Preferences.
 *
 * @param produceSharedPreferences A function that will produce SharedPreferences that the data will be moved from.
 * @param keysToMigrate Keys that should be migrated. The default is to move all keys.
 */
public fun createMigration(
    produceSharedPreferences: () -> SharedPreferences,
    keysToMigrate: Set<String> = defaultKeys
): SharedPrefsMigration {
    // This is an identity check, so a caller's own empty set migrates nothing, because
    // shouldMigrate finds no missing key.
    return if (keysToMigrate === defaultKeys) {
        SharedPrefsMigration(
            produceSharedPreferences,
            shouldRunMigration = shouldMigrate(keysToMigrate),
            migrate = migrationAction(),
        )
    } else {
        SharedPrefsMigration(
            produceSharedPreferences,
            keysToMigrate,
            shouldMigrate(keysToMigrate),
            migrationAction(),
        )
    }
}

/**
 * Keys already in updates win, and only SharedPreferences entries absent there are copied. Values
 * of any other type are skipped.
 */
fun migrationAction(): suspend (SharedPreferencesView, Preferences) -> Preferences = {
        currentPrefs: SharedPreferencesView,
        updates: Preferences
    ->

    // Migrate SharedPreferences to Preferences
    val removeKeys = updates.asMap().keys.map { it.name }
    val migratedPreferences = currentPrefs
        .getAll()
        .filter { !removeKeys.contains(it.key) }

    val mutablePreferences = updates.toMutablePreferences()
    migratedPreferences.forEach { (key, value) ->
        when (value) {
            is Boolean -> mutablePreferences.set(booleanKey(key), value)
            is Float -> mutablePreferences.set(floatKey(key), value)
            is Int -> mutablePreferences.set(intKey(key), value)
            is Long -> mutablePreferences.set(longKey(key), value)
            is String -> mutablePreferences.set(stringKey(key), value)
            is Set<*> -> {
                // The element type is not checked, so this cast does not reject a set with
                // non-String elements.
                mutablePreferences.set(stringSetKey(key), value as Set<String>)
            }
        }
    }

    mutablePreferences.toPreferences()
}

// Migration runs when all keys are migrated or any requested key is not yet present
fun shouldMigrate(keys: Set<String>): suspend (Preferences) -> Boolean = { currentData: Preferences ->
    val removeKeys = currentData.asMap().keys.map { it.name }
    if (keys === defaultKeys) true else keys.any { !removeKeys.contains(it) }
}
