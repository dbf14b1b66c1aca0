/*
 * Adds the IV-section members to the fixed-value section: unknown type, no content style or
 * traffic information, not hidden and not available.
 */
package de.talnolor.data.dummy;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.IVConSection;
import de.talnolor.data.LocationContentStyle;
import de.talnolor.data.TrafficInformation;

public class DummyIVConSection extends DummyConSection implements IVConSection {
	/**
	 * Overrides the parent's non-null id with null, so readers of this section must cope with a
	 * missing section id.
	 */
	@Override
	public String getSectionId() {
		return null;
	}

	@Override
	public LocationContentStyle getContentStyle() {
		return null;
	}

	@Override
	public TalnolorDataTypes.IVGisType getType() {
		return TalnolorDataTypes.IVGisType.UNKNOWN;
	}

	@Override
	public boolean isHidden() {
		return false;
	}

	@Override
	public TrafficInformation getTrafficInformation() {
		return null;
	}

	@Override
	public boolean isAvailable() {
		return false;
	}
}
