/*
 * Empty interface for app configuration that declares no members.
 */
package de.talnolor.app.config;

public interface AppConfiguration {
}
