/*
 * Result of a logout, adding no fields to BaseResultData.
 */
package de.talnolor.cloud.model;

import talnolor.BaseResultData;

public class LogoutResultData extends BaseResultData {
}
