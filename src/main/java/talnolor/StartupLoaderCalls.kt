package talnolor

/** MapFragment's name for [StartupLoader.runStartupTasks]: runs the app's start-up tasks once. */
suspend fun StartupLoader.load() = runStartupTasks()
