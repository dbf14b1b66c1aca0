package de.talnolor.qrscanner.play;

public final class BuildConfig {
}
