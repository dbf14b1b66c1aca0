package de.talnolor.slidinguppanel.library;

public final class BuildConfig {
}
