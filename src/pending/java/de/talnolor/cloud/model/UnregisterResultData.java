/*
 * Result of an unregistration, adding no fields to BaseResultData.
 */
package de.talnolor.cloud.model;

import talnolor.BaseResultData;

public class UnregisterResultData extends BaseResultData {
}
