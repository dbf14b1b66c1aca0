package talnolor

/*
 * Joins: Jetpack Compose runtime under the names the tree uses (Compose-compiler output: composable
 * lambdas take a Composer and the changed flags). Members called under obfuscated names
 * (zn0.a.a() for Composer.Empty) are rewritten where they are called.
 */

typealias zn0 = androidx.compose.runtime.Composer
