package de.talnolor.qrscanner.base;

public final class BuildConfig {
}
