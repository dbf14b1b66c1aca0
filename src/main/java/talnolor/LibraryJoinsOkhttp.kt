package talnolor

import okhttp3.internal.concurrent.TaskRunner

/*
 * Joins: OkHttp 4 under the names the app's code uses (its copy of okhttp3.ConnectionPool). Members under
 * obfuscated names (TaskRunner.i for TaskRunner.INSTANCE) are called by their library names.
 */



