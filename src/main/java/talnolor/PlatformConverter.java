/*
 * Converts an HciPlatform into the app's Platform model by translating its HCI type code into a
 * TalnolorDataTypes.PlatformType and carrying its text over unchanged. The class is abstract and
 * holds only a static helper, so callers use it without creating an instance. A null input yields
 * null, while a missing or unrecognised type code still produces a Platform, typed as UNKNOWN.
 */
package talnolor;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Platform;
import de.talnolor.hci.model.HciPlatform;
import de.talnolor.hci.model.HciPlatformType;

public abstract class PlatformConverter {

    /**
     * A null HciPlatform returns null rather than an empty Platform, so callers must handle a null
     * result.
     */
    public static Platform toPlatform(HciPlatform hciPlatform) {
        if (hciPlatform == null) {
            return null;
        } else {
            HciPlatformType hciType = hciPlatform.type;
            TalnolorDataTypes.PlatformType lhsPlatformType;
            // A platform with text but no type code is kept and marked UNKNOWN instead of being
            // dropped.
            if (hciType == null) {
                lhsPlatformType = TalnolorDataTypes.PlatformType.UNKNOWN;
            } else {
                // Each listed HCI code maps to exactly one PlatformType. A new HciPlatformType
                // constant added without a case here falls through to UNKNOWN.
                switch(hciType) {
                case PL:
                    lhsPlatformType = TalnolorDataTypes.PlatformType.PLATFORM;
                    break;
                case ST:
                    lhsPlatformType = TalnolorDataTypes.PlatformType.STOP_PLATFORM;
                    break;
                case GA:
                    lhsPlatformType = TalnolorDataTypes.PlatformType.GATE;
                    break;
                case PI:
                    lhsPlatformType = TalnolorDataTypes.PlatformType.PIER;
                    break;
                case SL:
                    lhsPlatformType = TalnolorDataTypes.PlatformType.PARKING_LOT;
                    break;
                case FL:
                    lhsPlatformType = TalnolorDataTypes.PlatformType.FLOOR;
                    break;
                case CI:
                    lhsPlatformType = TalnolorDataTypes.PlatformType.CHECK_IN;
                    break;
                case CO:
                    lhsPlatformType = TalnolorDataTypes.PlatformType.CHECK_OUT;
                    break;
                case X:
                    lhsPlatformType = TalnolorDataTypes.PlatformType.IGNORE;
                    break;
                case H:
                    lhsPlatformType = TalnolorDataTypes.PlatformType.INFO;
                    break;
                default:
                    lhsPlatformType = TalnolorDataTypes.PlatformType.UNKNOWN;
                }
            }
            // The text is passed through as is, so a null text ends up in the Platform unchanged.
            final Platform platform = new Platform(hciPlatform.text, lhsPlatformType);
            return platform;
        }
    }
}
