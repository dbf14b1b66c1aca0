/*
 * A final class that implements EosExternalProductReceiver and declares no members of its own.
 */
package talnolor;

import de.talnolor.ticketing.EosExternalProductReceiver;

public final class EosProductReceiver implements EosExternalProductReceiver {
}
