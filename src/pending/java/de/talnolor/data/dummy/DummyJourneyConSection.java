/*
 * Adds an empty StopSequence and the Journey dummy to the fixed-value section.
 */
package de.talnolor.data.dummy;

import de.talnolor.data.Journey;
import de.talnolor.data.JourneyConSection;
import de.talnolor.data.StopSequence;

public class DummyJourneyConSection extends DummyConSection implements
		JourneyConSection {
	/**
	 * One sequence per instance; DummyFactory shares a single instance, so every caller sees the
	 * same sequence.
	 */
	public final StopSequence stopSequence = new StopSequence();

	@Override
	public StopSequence getStopSequence() {
		return stopSequence;
	}

	@Override
	public Journey getJourney() {
		return Journey.Companion.getDummy();
	}

	@Override
	public String getName() {
		return "-";
	}

}
