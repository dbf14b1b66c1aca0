package de.talnolor.proguard

/** Marks a class whose fields the library's own shrinker rules keep under their names. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class KeepFields
