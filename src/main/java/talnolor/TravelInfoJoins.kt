package talnolor

import de.talnolor.data.AltitudeInfo
import de.talnolor.data.ConSection
import de.talnolor.data.EcoInformation

/** The trip's CO2 emission, as the connection views read it (negative when unknown). */
val EcoInformation.co2Value: Double get() = cO2Emission

/** The trip's CO2 rating class, as the connection views read it (null when unknown). */
val EcoInformation.co2Rating: Int? get() = rating

/** The section's altitude profile, as the travel infos read it. */
val ConSection.altitudeInfo2: AltitudeInfo get() = altitudeInfo

/** The metres climbed along the section. */
val AltitudeInfo.ascent: Int? get() = positive

/** The metres descended along the section. */
val AltitudeInfo.descent: Int? get() = negative

/** The usable time of the trip (time to work, read, ...), as the travel infos show it. */
val ConnectionDescription.timeWork: String? get() = durationMinutes
