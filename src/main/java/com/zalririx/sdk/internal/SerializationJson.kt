/*
 * The SDK's JSON settings and the tables ReflectiveJson reads models with: serializers of
 * non-model value types, the one implementation of an interface the models name, and the known
 * subclasses of polymorphic interfaces.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Community
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.GeoJsonPoint
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.api.domains.Tag
import com.zalririx.sdk.api.domains.UserClientOption
import com.zalririx.sdk.api.domains.invoice.InvoiceConsumptionUser
import com.zalririx.sdk.api.domains.invoice.InvoiceItem
import com.zalririx.sdk.api.domains.invoice.TemporalStation
import com.zalririx.sdk.api.domains.invoice.Transaction
import com.zalririx.sdk.api.domains.journey.v3.JourneyCheckin
import com.zalririx.sdk.api.domains.journey.v3.JourneyCheckout
import com.zalririx.sdk.api.domains.journey.v3.JourneyLeg
import com.zalririx.sdk.api.domains.journey.v3.JourneyPTLeg
import com.zalririx.sdk.api.domains.journey.v3.JourneyPaymentProfile
import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import com.zalririx.sdk.api.domains.pass.GenericPass
import com.zalririx.sdk.api.domains.pass.Pass
import com.zalririx.sdk.api.domains.pass.PassInfo
import com.zalririx.sdk.api.domains.pass.tariff.Tariff
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.pass.zone.Zone
import com.zalririx.sdk.api.domains.user.UserDetails
import com.zalririx.sdk.api.domains.user.payment.BillingAccount
import com.zalririx.sdk.api.domains.user.payment.BillingAccountName
import com.zalririx.sdk.api.domains.user.payment.OwnerInfo
import com.zalririx.sdk.api.domains.user.payment.PaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodExpiry
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodId
import com.zalririx.sdk.api.domains.user.payment.PaymentProfile
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileName
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileRest
import com.zalririx.sdk.api.domains.user.payment.PaymentProvider
import com.zalririx.sdk.api.services.beout.BeOutNotificationPayload
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.services.tracking.domain.CommunityIdRest
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.api.services.tracking.domain.TravelAuthorization
import com.zalririx.sdk.api.services.tracking.domain.TravelAuthorizationMetadata
import com.zalririx.sdk.api.services.tracking.domain.TravelAuthorizationsAndTravelers
import com.zalririx.sdk.api.services.tracking.domain.Traveler
import com.zalririx.sdk.internal.adapters.https.model.JourneyCheckinRest
import com.zalririx.sdk.internal.adapters.https.model.JourneyCheckoutRest
import com.zalririx.sdk.internal.adapters.https.model.JourneyNonPTLegRest
import com.zalririx.sdk.internal.adapters.https.model.JourneyPTLegRest
import com.zalririx.sdk.internal.adapters.https.model.JourneyPaymentProfileRest
import com.zalririx.sdk.internal.adapters.https.model.JourneyV3CommunityRest
import com.zalririx.sdk.internal.adapters.https.model.JourneyV3Rest
import com.zalririx.sdk.internal.adapters.https.model.RouteInfoRest
import com.zalririx.sdk.internal.adapters.https.model.TimedStationRest
import com.zalririx.sdk.internal.domains.CommunityRest
import com.zalririx.sdk.internal.domains.CustomHeaders
import com.zalririx.sdk.internal.domains.GeoJsonPointRest
import com.zalririx.sdk.internal.domains.InstantRest
import com.zalririx.sdk.internal.domains.StationRest
import com.zalririx.sdk.internal.domains.TagRest
import com.zalririx.sdk.internal.domains.TariffRest
import com.zalririx.sdk.internal.domains.UserClientOptionRest
import com.zalririx.sdk.internal.domains.invoice.InvoiceConsumptionUserRest
import com.zalririx.sdk.internal.domains.invoice.InvoiceTransactionRest
import com.zalririx.sdk.internal.domains.invoice.JourneyBatchInvoiceItemRest
import com.zalririx.sdk.internal.domains.invoice.JourneyCorrectionInvoiceItemRest
import com.zalririx.sdk.internal.domains.invoice.JourneyInvoiceItemRest
import com.zalririx.sdk.internal.domains.invoice.TemporalStationRest
import com.zalririx.sdk.internal.domains.pass.tariff.TariffIdRest
import com.zalririx.sdk.internal.domains.pass.zone.ZoneRest
import com.zalririx.sdk.internal.domains.passinfo.GenericPassInfoRest
import com.zalririx.sdk.internal.domains.passinfo.HalfFarePassInfoRest
import com.zalririx.sdk.internal.domains.passinfo.SwissPassInfoRest
import com.zalririx.sdk.internal.domains.passinfo.TariffPassInfoRest
import com.zalririx.sdk.internal.domains.passinfo.VvvCardPassInfoRest
import com.zalririx.sdk.internal.domains.user.UserDetailsImpl
import com.zalririx.sdk.internal.domains.user.payment.AdyenPaymentProviderRest
import com.zalririx.sdk.internal.domains.user.payment.BillingAccountNameRest
import com.zalririx.sdk.internal.domains.user.payment.BillingAccountRest
import com.zalririx.sdk.internal.domains.user.payment.BillwerkPlusPaymentProviderRest
import com.zalririx.sdk.internal.domains.user.payment.DatatransPaymentProviderRest
import com.zalririx.sdk.internal.domains.user.payment.MobilePayPaymentProviderRest
import com.zalririx.sdk.internal.domains.user.payment.OwnerInfoRest
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodExpiryRest
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest
import com.zalririx.sdk.internal.domains.user.payment.PaymentProfileIdRest
import com.zalririx.sdk.internal.domains.user.payment.UnknownPaymentProviderRest
import com.zalririx.sdk.internal.domains.user.payment.methods.AmericanExpressPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.ApplePayPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.BancontactPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.ByjunoPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.ChinaUnionPayPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.DankortPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.EasyPayPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.GooglePayPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.JcbPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.KlarnaPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.MasterCardPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.MobilePayPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.PayPalPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.PostFinancePaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.RekaPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.SepaLastschriftPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.TwintPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.VisaPaymentMethodRest
import com.zalririx.sdk.internal.services.beout.BeOutStatusRest
import com.zalririx.sdk.internal.services.tracking.domain.Bike
import com.zalririx.sdk.internal.services.tracking.domain.OneTime
import com.zalririx.sdk.internal.services.tracking.domain.TravelAuthorizationImpl
import com.zalririx.sdk.internal.services.tracking.domain.TravelAuthorizationMetadataRestV3
import com.zalririx.sdk.internal.services.tracking.domain.TravelAuthorizationsAndTravelersRest
import com.zalririx.sdk.internal.services.tracking.domain.TrackerIdRest
import com.zalririx.sdk.internal.services.tracking.domain.UserTraveler
import java.net.URL
import java.util.UUID
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule

/**
 * Every table is built with mapOf, which keeps insertion order and keeps only the last value of a
 * repeated key, so listing a class twice drops its earlier entry without error. Because the types
 * are star-projected, nothing checks at compile time that a serializer fits its key class or that
 * a mapped class implements its interface; a mismatch shows only when a model is read. The
 * JourneyV3.Pass kinds come from the sealedSubclasses of JourneyV3Rest.Pass when the object
 * initializes, so a new sealed subclass joins by itself, while every other list must be extended
 * by hand. PaymentProvider alone has a default kind.
 */
internal object SerializationJson {
    /**
     * Value types written by their own serializer wherever a model names them.
     */
    val contextual: Map<KClass<*>, KSerializer<*>> = mapOf(
        Instant::class to InstantSerializer,
        InstantRest::class to InstantSerializer,
        Duration::class to DurationSerializer,
        UUID::class to UUIDSerializer,
        URL::class to URLSerializer,
    )

    /**
     * Interfaces the models name, read as their one implementation.
     */
    val implementations: Map<KClass<*>, KClass<*>> = mapOf(
        CommunityId::class to CommunityIdRest::class,
        TrackerId::class to TrackerIdRest::class,
        Tag::class to TagRest::class,
        TariffId::class to TariffIdRest::class,
        UserClientOption::class to UserClientOptionRest::class,
        Zone::class to ZoneRest::class,
        GeoJsonPoint::class to GeoJsonPointRest::class,
        Station::class to StationRest::class,
        Community::class to CommunityRest::class,
        Tariff::class to TariffRest::class,
        UserDetails::class to UserDetailsImpl::class,
        PaymentProfileId::class to PaymentProfileIdRest::class,
        PaymentProfileName::class to com.zalririx.sdk.api.domains.user.payment.PaymentProfileNameRest::class,
        PaymentProfile::class to PaymentProfileRest::class,
        PaymentMethodId::class to PaymentMethodIdRest::class,
        PaymentMethodExpiry::class to PaymentMethodExpiryRest::class,
        BillingAccountName::class to BillingAccountNameRest::class,
        BillingAccount::class to BillingAccountRest::class,
        OwnerInfo::class to OwnerInfoRest::class,
        Transaction::class to InvoiceTransactionRest::class,
        TemporalStation::class to TemporalStationRest::class,
        InvoiceConsumptionUser::class to InvoiceConsumptionUserRest::class,
        JourneyV3::class to JourneyV3Rest::class,
        JourneyV3.Community::class to JourneyV3CommunityRest::class,
        JourneyV3.Zone::class to JourneyV3Rest.Zone::class,
        JourneyCheckin::class to JourneyCheckinRest::class,
        JourneyCheckout::class to JourneyCheckoutRest::class,
        JourneyPaymentProfile::class to JourneyPaymentProfileRest::class,
        JourneyPTLeg.RouteInfo::class to RouteInfoRest::class,
        JourneyPTLeg.TimedStation::class to TimedStationRest::class,
        TravelAuthorization::class to TravelAuthorizationImpl::class,
        TravelAuthorizationMetadata::class to TravelAuthorizationMetadataRestV3::class,
        TravelAuthorizationsAndTravelers::class to TravelAuthorizationsAndTravelersRest::class,
        BeOutNotificationPayload::class to BeOutStatusRest::class,
    )

    /**
     * Known kinds of the polymorphic interfaces, told apart by their "type" field.
     */
    val polymorphic: Map<KClass<*>, List<KClass<*>>> = mapOf(
        PaymentMethod::class to listOf(
            AmericanExpressPaymentMethodRest::class, ApplePayPaymentMethodRest::class,
            BancontactPaymentMethodRest::class, ByjunoPaymentMethodRest::class,
            ChinaUnionPayPaymentMethodRest::class, DankortPaymentMethodRest::class,
            EasyPayPaymentMethodRest::class, GooglePayPaymentMethodRest::class,
            JcbPaymentMethodRest::class, KlarnaPaymentMethodRest::class,
            MasterCardPaymentMethodRest::class, MobilePayPaymentMethodRest::class,
            PayPalPaymentMethodRest::class, PostFinancePaymentMethodRest::class,
            RekaPaymentMethodRest::class, SepaLastschriftPaymentMethodRest::class,
            TwintPaymentMethodRest::class, VisaPaymentMethodRest::class,
        ),
        PaymentProvider::class to listOf(
            AdyenPaymentProviderRest::class, DatatransPaymentProviderRest::class,
            MobilePayPaymentProviderRest::class, BillwerkPlusPaymentProviderRest::class,
        ),
        PassInfo::class to listOf(
            GenericPassInfoRest::class, HalfFarePassInfoRest::class, SwissPassInfoRest::class,
            TariffPassInfoRest::class, VvvCardPassInfoRest::class,
        ),
        InvoiceItem::class to listOf(
            JourneyInvoiceItemRest::class, JourneyBatchInvoiceItemRest::class, JourneyCorrectionInvoiceItemRest::class,
        ),
        JourneyLeg::class to listOf(JourneyPTLegRest::class, JourneyNonPTLegRest::class),
        JourneyV3.Pass::class to JourneyV3Rest.Pass::class.sealedSubclasses,
        Traveler::class to listOf(UserTraveler::class, Bike::class, OneTime::class),
        Pass::class to listOf(GenericPass::class),
    )

    /**
     * What a kind this SDK does not know is read as.
     */
    val polymorphicDefaults: Map<KClass<*>, KClass<*>> = mapOf(
        PaymentProvider::class to UnknownPaymentProviderRest::class,
    )

    /**
     * Built once, when the object is first used, and then shared: RetrofitFactory hands it to
     * ReflectiveConverterFactory, so these settings reach the converter of that Retrofit instance,
     * and changing a flag here changes decoding for every endpoint that converter serves, not for
     * a single model.
     */
    val json: Json = Json {
        // Keys in the JSON that a model does not declare are skipped instead of failing the
        // decode, so a field the server adds leaves decoding of the rest of the response
        // unaffected. The reverse does not hold: a key the model requires but the JSON lacks still
        // fails, unless the model gives that property a default.
        ignoreUnknownKeys = true
        // Lenient parsing accepts input outside strict JSON, such as unquoted string literals and
        // quoted boolean literals, so such payloads decode instead of throwing.
        isLenient = true
        // This module carries a single contextual registration. The contextual table above is a
        // separate map and is not registered here, so a contextual lookup through this module
        // finds only CustomHeaders.
        serializersModule = SerializersModule {
            // ReflectiveSerializer.of builds the serializer from the reified type, and any
            // property or call that asks this Json for the contextual serializer of CustomHeaders
            // receives that instance.
            contextual(CustomHeaders::class, ReflectiveSerializer.of<CustomHeaders>())
        }
    }
}
