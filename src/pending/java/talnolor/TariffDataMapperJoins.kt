package talnolor

import de.talnolor.hci.model.HCITariffRef

/*
 * TariffDataMapper's names (another version's tariff models) of this version's fields. Written by H6; only names
 * that exist nowhere else.
 */

/** The fare set the reference points at (its position in the result's fareSetL). */
val HCITariffRef.fareSetIndex: Int? get() = fareSetX

/** The fare the reference points at (its position in the fare set's fare list). */
val HCITariffRef.fareIndex: Int? get() = fareX

/** The ticket the reference points at (its position in the fare's ticketL). */
val HCITariffRef.ticketIndex: Int? get() = ticketX
