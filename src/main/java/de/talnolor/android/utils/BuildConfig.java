package de.talnolor.android.utils;

public final class BuildConfig {
}
