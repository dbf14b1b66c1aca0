package talnolor

/** The name some of the app's classes give AndroidX's activity result contract. */
typealias ResultContract<I, O> = androidx.activity.result.contract.ActivityResultContract<I, O>
