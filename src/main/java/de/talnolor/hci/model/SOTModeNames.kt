/*
 * Supplies the HCISOTMode serializer through a no-argument function object whose shared instance
 * is INSTANCE. Each call to invoke calls createAnnotatedEnumSerializer afresh with the enum's
 * values, a name array and a matching array of per-constant annotations.
 */
package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer
import kotlin.jvm.internal.Lambda

/**
 * Creates the serializer of [HCISOTMode] from the names of its constants.
 */
public class SOTModeNames : Lambda<KSerializer<HCISOTMode>>(0), () -> KSerializer<HCISOTMode> {
  override fun invoke(): KSerializer<HCISOTMode> {
    // The name and annotation arrays are positional and each holds 20 entries; every annotation
    // entry is null, as is the last argument.
    return createAnnotatedEnumSerializer("de.talnolor.hci.model.HCISOTMode", HCISOTMode.values(),
        arrayOf<String?>("AT_CHANGE_STOP", "AT_CORRECTION_POINT", "AT_DESTINATION", "AT_LAST_USABLE_STOP",
        "AT_PASSED_STOP", "BEFORE_PASSED_STOP", "BEFORE_TRAVEL", "CHECK_COMPLETE_TRAIN", "ERROR",
        "ERROR_ALL_TRAINS_FILTERED", "ERROR_IN_RECONSTRUCTION", "ERROR_SEARCH_FROM_TRAIN_AT_DESTINATION",
        "ERROR_SEARCH_FROM_TRAIN_BEFORE_START", "ERROR_SEARCH_FROM_TRAIN_NO_TIME_AT_ARRIVAL_STATION",
        "ERROR_STAY_IN_CURRENT_CONNECTION", "ERROR_TRAIN_CANCELLED", "FROM_START", "IN_TRAIN",
        "TO_BE_DEFINED_IN_SERVER", "UNKNOWN"),
        arrayOf<Array<Annotation>?>(null, null, null, null, null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null), null)
  }

  public companion object {
    @JvmField
    public val INSTANCE: SOTModeNames = SOTModeNames()
  }
}
