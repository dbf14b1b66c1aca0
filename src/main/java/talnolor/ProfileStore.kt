package talnolor

import android.content.Context

/**
 * What the profile screens are given of the profile store ([ConnectionOptionsFragment] makes it from the
 * application context for [NewProfileViewModel]): the context they read texts with. The profiles themselves are
 * kept by ProfileStorage.getStorage().
 */
class ProfileStore(val context: Context)
