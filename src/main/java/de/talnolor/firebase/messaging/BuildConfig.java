package de.talnolor.firebase.messaging;

public final class BuildConfig {
}
