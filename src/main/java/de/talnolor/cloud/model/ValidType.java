package de.talnolor.cloud.model;

/**
 * Whether the cloud accepted a login's user and password.
 */
public enum ValidType {
    TRUE,
    FALSE
}
