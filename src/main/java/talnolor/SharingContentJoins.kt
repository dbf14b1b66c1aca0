package talnolor

import de.talnolor.data.Location
import de.talnolor.data.LocationContentStyle
import de.talnolor.data.StyledProductIcon

/*
 * The sharing providers' contents as [ConnectionTariffs.createProviderContent] names them. Most are declared
 * under other names (each known by its provider's cluster colours): the provider's content with the base class'
 * behaviour, read from the content style.
 */

/** TIER's e-bikes (tier colours, always a bike). */
typealias TierBikeContent = ClusterIconStyle2

/** Voi's e-scooters (voi colours and name). */
typealias VoiContent = ScooterClusterStyle

/** book-n-drive's cars (bookndrive colours, always a car). */
typealias BookNDriveContent = CarClusterItem

/** cityFlitzer's cars (cityflitzer colours). */
typealias CityFlitzerContent = CityflitzerLocationContent

/** DB Connect's bikes for companies (dbconnect_b2b colours). */
typealias ConnectB2bContent = RmvLocationItem

/** MVGmeinRad's bikes (mvgmeinrad colours, always a bike). */
typealias MeinRadContent = BikeLocationContentStyle

/** SHARE NOW's cars (sharenow colours). */
typealias ShareNowContent = ShareNowClusterContent

/** TIER's e-scooters. */
class TierContent(contentStyle: LocationContentStyle, location: Location?) : LocationContent(contentStyle, location)

/** Lime's e-scooters. */
class LimeContent(contentStyle: LocationContentStyle, location: Location?) : LocationContent(contentStyle, location)

/** nextbike's bikes. */
class NextbikeContent(contentStyle: LocationContentStyle, location: Location?) : LocationContent(contentStyle, location)

/** stadtmobil's cars. */
class StadtmobilContent(contentStyle: LocationContentStyle, location: Location?) : LocationContent(contentStyle, location)

/** stadtmobil's e-mobility cars. */
class StadtmobilCarContent(contentStyle: LocationContentStyle, location: Location?) : LocationContent(contentStyle, location)

/** stadtmobil's e-mobility bikes. */
class StadtmobilBikeContent(contentStyle: LocationContentStyle, location: Location?) : LocationContent(contentStyle, location)

/** The icon's name (its resource name), as the provider content reads it to tell cars from bikes. */
val StyledProductIcon.name: String?
    get() = iconResource
