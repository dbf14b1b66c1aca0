package de.talnolor.spf;

public final class R {
    private R() {
    }
}
