package de.talnolor.mapboxmap;

public final class BuildConfig {
}
