/*
 * Implements ConSection with fixed placeholder values: fresh empty GisData and StyledLine objects,
 * constant numbers, the shared stop from DummyFactory at both ends, and a null change rating and
 * text. Message handling is inherited from DummyMessageHolder. setGisData discards its argument,
 * so getGisData never reflects a write.
 */
package de.talnolor.data.dummy;

import de.talnolor.data.AltitudeInfo;
import de.talnolor.data.ConSection;
import de.talnolor.data.GisData;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Stop;
import de.talnolor.data.StyledLine;
import de.talnolor.data.StyledProductIcon;

public class DummyConSection extends DummyMessageHolder implements ConSection {

	@Override
	public GisData getGisData() {
		return new GisData();
	}

	@Override
	public boolean isCancelled() {
		return false;
	}

	@Override
	public StyledLine getOverviewStyle() {
		return new StyledLine();
	}

	@Override
	public int getChangeDuration() {
		return 5;
	}

	@Override
	public StyledLine getDetailStyle() {
		return new StyledLine();
	}

	@Override
	public String getSectionId() {
		// Non-null id; DummyIVConSection overrides this and returns null instead.
		return "NotNull";
	}

	@Override
	public Stop getArrivalStop() {
		// Arrival and departure return the very same Stop instance held by DummyFactory.
		return DummyFactory.getStop();
	}

	@Override
	public int getDuration() {
		return 10;
	}

	@Override
	public Stop getDepartureStop() {
		return DummyFactory.getStop();
	}

	@Override
	public boolean hasProblems(boolean pautomatic) {
		return false;
	}

	@Override
	public int getDistance() {
		return 10;
	}

	@Override
	public StyledProductIcon getIcon() {
		// Falls back to the icon StyledProductIcon builds from three empty strings.
		return StyledProductIcon.fallbackIcon("", "", "");
	}

	@Override
	public String getName() {
		return "-";
	}

	@Override
	public TalnolorDataTypes.ChangeRating getChangeRating() {
		return null;
	}

    @Override
    public String getChangeText() {
        return null;
    }

	@Override
	public void setGisData(GisData gisData) {
		// ignore
	}

	@Override
	public AltitudeInfo getAltitudeInfo() {
		// All four constructor arguments are zero.
		return new AltitudeInfo(0, 0, 0, 0);
	}
}
