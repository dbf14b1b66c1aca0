/*
 * Result of a data save, adding no fields to BaseResultData.
 */
package de.talnolor.cloud.model;

import talnolor.BaseResultData;

public class DataSaveResultData extends BaseResultData {
}
