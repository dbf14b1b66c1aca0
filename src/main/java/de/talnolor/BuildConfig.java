package de.talnolor;

public final class BuildConfig {
}
