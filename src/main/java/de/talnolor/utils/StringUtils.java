/*
 * Turns transit data such as durations, distances, coordinates, platforms, connection sections,
 * journey directions and request parameters into localized display text. Most formatters come in
 * pairs. A context-free method builds a Text from resource ids and format arguments, and a Context
 * overload resolves it with get(context) into a String. Both duration entry points end in the
 * minute-based formatDurationMinutes; pdb times are converted to minutes first. Several choices
 * read MainConfig.mainInstance on every call, so settings for mile distances, transfer length
 * format and subscription wording apply to the next call. Spanned and CharSequence results carry
 * HTML markup or drawable spans for icons.
 */
package de.talnolor.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import de.talnolor.android.R;
import de.talnolor.app.MainConfig;
import de.talnolor.data.ConSection;
import de.talnolor.data.DataUtils;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Journey;
import de.talnolor.data.JourneyConSection;
import de.talnolor.data.JourneyFrequency;
import de.talnolor.data.JourneyProperty;
import de.talnolor.data.MyCalendar;
import de.talnolor.data.Platform;
import de.talnolor.data.Stop;
import de.talnolor.data.StopSequence;
import de.talnolor.data.request.TalnolorRequestParams;
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams;
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams;
import de.talnolor.resources.Text;
import de.talnolor.utils.extension.DateFormatType;
import de.talnolor.utils.extension.DateTimeExt;

import talnolor.DrawableResSpan;
import talnolor.FlagUtils;
import talnolor.TextJoiner2;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.List;

public class StringUtils {

    /**
     * The no-break space U+00A0. The direction builders put it between the arrow and the name so
     * that a line wrap cannot split them.
     */
    public static final String NONBREAKING_SPACE = "\u00a0";

    /**
     * Builds the text as latitude value and unit, a space, then longitude value and unit. The
     * hemisphere label comes from the sign of the E6 integer, and the digits come from the
     * absolute double value, so 52.5 south and 52.5 north print the same number with different
     * labels.
     */
    public static String formatCoordinates(Context context, GeoPoint coord) {
        // The default-locale NumberFormat picks the decimal separator and grouping for the device
        // language. Up to five fraction digits are kept and trailing zeros are dropped.
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(5);

        String latUnit = context.getResources().getString(
                coord.getLatitudeE6() < 0 ? R.string.haf_geo_degree_south : R.string.haf_geo_degree_north);
        String longUnit = context.getResources().getString(
                coord.getLongitudeE6() < 0 ? R.string.haf_geo_degree_west : R.string.haf_geo_degree_east);

        return format.format(Math.abs(coord.getLatitude())) + latUnit + " " +
                format.format(Math.abs(coord.getLongitude())) + longUnit;
    }

    /**
     * Chooses the layout in formatDurationMinutes. CON_OVERVIEW and SHORT use combined hour-minute
     * templates, NORMAL appends separate hour and minute resources, and LONG uses plural resources
     * so the unit word agrees with the count.
     */
    public enum DurationFormatType {
        SHORT, NORMAL, LONG, CON_OVERVIEW
    }

    /**
     * Liefert eine formatierte lokalisierte Dauerbezeichnung der uebergebenen Minuten.
     *
     * @param context            Context fuer Ressourcenzugriffe.
     * @param minutes            Dauer in Minuten.
     * @param durationFormatType Formatart fuer die Dauer.
     * @return formatierte Dauerbezeichnung.
     * @see #formatDurationPdb(Context, int, de.talnolor.utils.StringUtils.DurationFormatType)
     */
    public static String formatDurationMinutes(Context context, int minutes, DurationFormatType durationFormatType) {
        // The context only resolves the Text built by the context-free overload; every formatting
        // decision happens there.
        return formatDurationMinutes(minutes, durationFormatType).get(context).toString();
    }

    /**
     * Liefert eine kurze formatierte lokalisierte Dauerbezeichnung der uebergebenen Minuten.
     *
     * @param context Context fuer Ressourcenzugriffe.
     * @param minutes Dauer in Minuten.
     * @return formatierte Dauerbezeichnung.
     */
    public static String formatDurationMinutes(Context context, int minutes) {
        return formatDurationMinutes(context, minutes, DurationFormatType.SHORT);
    }

    /**
     * Liefert eine formatierte lokalisierte Dauerbezeichnung der uebergebenen Minuten.
     *
     * @param minutes            Dauer in Minuten.
     * @param durationFormatType Formatart fuer die Dauer.
     * @return formatierte Dauerbezeichnung.
     * @see #formatDurationPdb(int, de.talnolor.utils.StringUtils.DurationFormatType)
     */
    public static Text formatDurationMinutes(int minutes, DurationFormatType durationFormatType) {
        // Integer division and remainder split the total, e.g. 135 gives hours 2 and mins 15. Java
        // truncates toward zero, so -30 gives hours 0 and mins -30, and -30 then reaches the
        // minutes-only branches.
        int hours = (minutes / 60);
        int mins = (minutes % 60);

        // CON_OVERVIEW drops the hour part below one hour. For example, 45 uses the minutes-only
        // template with 45, while 135 passes 2 and 15 to the combined template.
        if (durationFormatType == DurationFormatType.CON_OVERVIEW) {
            if (hours == 0) {
                return new Text.FromResource(R.string.haf_duration_overview_minutes, mins);
            }
            return new Text.FromResource(R.string.haf_duration_overview, hours, mins);
        }
        // SHORT always passes both values, even a zero hour. The result is the short hour-minute
        // text nested as the argument of a second short template.
        if (durationFormatType == DurationFormatType.SHORT) {
            return new Text.FromResource(R.string.haf_duration_short, new Text.FromResource(R.string.haf_duration_short_format, hours, mins));
        }

        // NORMAL and LONG build the result piece by piece from an empty Text, appending with
        // TextKt.plus.
        Text text = new Text.FromString("");
        if (hours > 0) {
            if (durationFormatType != DurationFormatType.LONG) {
                text = TextKt.plus(text, new Text.FromResource(R.string.haf_duration_hours, hours));
            } else {
                // The hour count is passed twice: once to choose the plural form and once as the
                // format argument.
                text = TextKt.plus(text, new Text.FromPlurals(R.plurals.haf_plural_hours, hours, hours));
            }
        }

        // Minutes are left out on full hours, so 120 yields only the hour part. A zero duration
        // still yields a minutes part, so the result is never empty. The space separator is added
        // only when an hour part comes before it.
        if (mins > 0 || hours == 0) {
            if (hours > 0) {
                text = TextKt.plus(text, " ");
            }
            if (durationFormatType != DurationFormatType.LONG) {
                text = TextKt.plus(text, new Text.FromResource(R.string.haf_duration_minutes, mins));
            } else {
                text = TextKt.plus(text, new Text.FromPlurals(R.plurals.haf_plural_minutes, mins, mins));
            }
        }

        return text;
    }

    /**
     * Liefert eine formatierte lokalisierte Dauerbezeichnung der uebergebenen Pdb-Zeit.
     *
     * @param context    Context fuer Ressourcenzugriffe.
     * @param pdbTime    Dauer als Pdb-Zeit.
     * @param formatType Formatart fuer die Dauer.
     * @return formatierte Dauerbezeichnung.
     */
    public static String formatDurationPdb(Context context, int pdbTime, DurationFormatType formatType) {
        return formatDurationPdb(pdbTime, formatType).get(context).toString();
    }

    /**
     * Liefert eine kurze formatierte lokalisierte Dauerbezeichnung der uebergebenen Pdb-Zeit.
     *
     * @param context Context fuer Ressourcenzugriffe.
     * @param pdbTime Dauer als Pdb-Zeit.
     * @return formatierte Dauerbezeichnung.
     */
    public static String formatDurationPdb(Context context, int pdbTime) {
        return formatDurationPdb(context, pdbTime, DurationFormatType.SHORT);
    }

    /**
     * Liefert eine formatierte lokalisierte Dauerbezeichnung der uebergebenen Pdb-Zeit.
     *
     * @param pdbTime    Dauer als Pdb-Zeit.
     * @param formatType Formatart fuer die Dauer.
     * @return formatierte Dauerbezeichnung.
     */
    public static Text formatDurationPdb(int pdbTime, DurationFormatType formatType) {
        // DataUtils.toMinutes converts the pdb time, and the result is formatted exactly like a
        // plain minute value with the same format type.
        return formatDurationMinutes(DataUtils.toMinutes(pdbTime), formatType);
    }

    public static String formatPlatformLong(Context context, Platform platform, int platformText) {
        Text text = formatPlatformLong(platform, platformText);
        // A null from the Text overload passes through as null rather than as an empty string.
        return text != null ? text.get(context).toString() : null;
    }

    /**
     * Returns null, not an empty Text, when there is no platform or its display name is empty or
     * the placeholder "---". getTravelInfos relies on that null to leave out the platform part.
     */
    public static Text formatPlatformLong(Platform platform, int platformText) {
        if (platform == null) {
            return null;
        }

        String displayName = platform.getDisplayName();
        if (TextUtils.isEmpty(displayName) || "---".equals(displayName)) {
            return null;
        }

        // platformText must be a format resource that takes two arguments: the long type label
        // first and the display name second.
        return new Text.FromResource(platformText, getLongIdForPlatform(platform), displayName);
    }

    public static String formatPlatform(Context context, Platform platform, int platformText) {
        // No null check is needed here, because the Text overload returns an empty Text in the
        // cases where formatPlatformLong returns null.
        return formatPlatform(platform, platformText).get(context).toString();
    }

    /**
     * Filters the same way as formatPlatformLong, but a missing or placeholder platform yields an
     * empty Text and the label is the short type id.
     */
    public static Text formatPlatform(Platform platform, int platformText) {
        if (platform == null) {
            return new Text.FromString("");
        }

        String displayName = platform.getDisplayName();
        if (TextUtils.isEmpty(displayName) || "---".equals(displayName)) {
            return new Text.FromString("");
        }

        Text symbolId = getShortIdForPlatform(platform);
        return new Text.FromResource(platformText, symbolId, displayName);
    }

    /**
     * Erzeugt die lokalisierte Langbezeichnung des Plattformtyps.
     *
     * @param platform Plattformdatenobjekt.
     * @return Bezeichnung des Plattformtyps oder ein Leertext.
     */
    public static Text getLongIdForPlatform(Platform platform) {
        int tag;
        // IGNORE and INFO get tag 0 and therefore an empty label. Any type not listed falls back
        // to the generic haf_platform_u label.
        switch (platform.getPlatformType()) {
            case PLATFORM:
                tag = R.string.haf_platform_pl;
                break;
            case STOP_PLATFORM:
                tag = R.string.haf_platform_st;
                break;
            case GATE:
                tag = R.string.haf_platform_ga;
                break;
            case PIER:
                tag = R.string.haf_platform_pi;
                break;
            case PARKING_LOT:
                tag = R.string.haf_platform_sl;
                break;
            case FLOOR:
                tag = R.string.haf_platform_fl;
                break;
            case CHECK_IN:
                tag = R.string.haf_platform_ci;
                break;
            case CHECK_OUT:
                tag = R.string.haf_platform_co;
                break;
            case IGNORE:
            case INFO:
                tag = 0;
                break;
            default:
                tag = R.string.haf_platform_u;
                break;
        }
        // Zero works as the no-label marker because Android never assigns 0 as a resource id.
        return tag != 0 ? new Text.FromResource(tag) : new Text.FromString("");
    }

    /**
     * Erzeugt die lokalisierte Kurzbezeichnung des Plattformtyps.
     *
     * @param platform Plattformdatenobjekt
     * @return Kurzbezeichnung des Plattformtyps oder ein Leertext.
     */
    public static Text getShortIdForPlatform(Platform platform) {
        int tag;
        // Mirrors getLongIdForPlatform case by case with the short label resources, so both
        // switches need the same cases when a platform type is added.
        switch (platform.getPlatformType()) {
            case PLATFORM:
                tag = R.string.haf_platform_short_pl;
                break;
            case STOP_PLATFORM:
                tag = R.string.haf_platform_short_st;
                break;
            case GATE:
                tag = R.string.haf_platform_short_ga;
                break;
            case PIER:
                tag = R.string.haf_platform_short_pi;
                break;
            case PARKING_LOT:
                tag = R.string.haf_platform_short_sl;
                break;
            case FLOOR:
                tag = R.string.haf_platform_short_fl;
                break;
            case CHECK_IN:
                tag = R.string.haf_platform_short_ci;
                break;
            case CHECK_OUT:
                tag = R.string.haf_platform_short_co;
                break;
            case IGNORE:
            case INFO:
                tag = 0;
                break;
            default:
                tag = R.string.haf_platform_short_u;
                break;
        }
        return tag != 0 ? new Text.FromResource((tag)) : new Text.FromString("");
    }

    /**
     * Erzeugt eine lokalisierte Beschreibung der Abfahrts- oder Ankunftsplattform eines Halts.
     *
     * @param context   Context fuer Ressourcenzugriffe.
     * @param stop      Halt.
     * @param departure True fuer die Abfahrtsplattform, False fuer die Ankunftsplattform.
     * @return Beschreibung oder Leerstring, falls keine Plattform vorhanden ist.
     */
    public static String getPlatformDescription(Context context, Stop stop, boolean departure) {
        Platform platform;
        if (departure) {
            platform = stop.getDeparturePlatform();
        } else {
            platform = stop.getArrivalPlatform();
        }
        // A stop without the requested platform gives an empty string rather than a sentence with
        // a blank name.
        if (platform == null) {
            return "";
        }
        String displayName = platform.getDisplayName();
        // The departure or arrival block template receives the resolved long type label and the
        // display name. Unlike formatPlatformLong, this method does not filter an empty or "---"
        // display name.
        return context.getString(departure ? R.string.haf_descr_stop_departure_platform_block
                : R.string.haf_descr_stop_arrival_platform_block, getLongIdForPlatform(platform).get(context), displayName);
    }

    /**
     * Erzeugt eine lokalisierte Textbeschreibung zu einer Ankunfts- oder Abfahrtszeit.
     *
     * @param context            Context zum Aufloesen der Ressourcen.
     * @param time               Zeit; negativ, wenn keine Zeit vorhanden ist.
     * @param showPlaceholderFlg True, es soll ein Platzhaltertext erzeugt werden, wenn keine Zeit vorhanden ist. False,
     *                           dann wird in diesem Fall ein Leerstring geliefert.
     * @return formatierte Zeit, Platzhaltertext oder Leerstring.
     */
    public static String getStopTime(Context context, int time, boolean showPlaceholderFlg) {
        // A negative time means no time is known. The placeholder flag decides between the
        // placeholder resource and an empty string.
        if (time < 0) {
            return showPlaceholderFlg ? context.getString(R.string.haf_stop_time_placeholder) : "";
        }
        // The time value becomes the second constructor argument of a MyCalendar with 0 as the
        // first, and only the clock time is formatted.
        return getNiceTime(context, new MyCalendar(0, time));
    }

    /**
     * Formatiert ein Datum nach den applikations- und orts-spezifischen Anforderungen
     * <p/>
     * Hinweis: Verwende je nach Anwendungsfall folgende Methode:
     * <PRE>
     * {@link StringUtils#getNiceDate(Context, MyCalendar, boolean, de.talnolor.utils.extension.DateFormatType)}.
     * </PRE>
     *
     * @param context        Context
     * @param calendarObject DateTime
     * @return Formatiertes Datum
     */
    public static String getNiceDate(Context context, MyCalendar calendarObject) {
        // Uses absolute dates, no weekday and the NORMAL format.
        return getNiceDate(context, calendarObject, false, DateFormatType.NORMAL);
    }

    /**
     * Formatiert ein Datum nach den applikations- und orts-spezifischen Anforderungen
     *
     * @param context          Context
     * @param calendarObject   DateTime
     * @param useRelativeDates wird als erster Schalter an die Datumsformatierung weitergegeben.
     * @param dateFormatType   Formatart des Datums.
     * @return Formatiertes Datum
     */
    @SuppressLint("StringFormatMatches")
    public static String getNiceDate(Context context, MyCalendar calendarObject, boolean useRelativeDates, DateFormatType dateFormatType) {
        // Adds showWeekday false and passes everything else through unchanged.
        return getNiceDate(context, calendarObject, useRelativeDates, false, dateFormatType);
    }

    /**
     * Formatiert ein Datum nach den applikations- und orts-spezifischen Anforderungen
     *
     * @param context        Context
     * @param calendarObject DateTime
     * @return Formatiertes Datum
     */
    @SuppressLint("StringFormatMatches")
    public static String getNiceDate(Context context, MyCalendar calendarObject, boolean useRelativeDates, boolean showWeekday, DateFormatType dateFormatType) {
        // All date formatting goes through DateTimeExt.getDateString. Note that its argument order
        // differs from this method's: the date-time comes first, and the format type comes before
        // the two switches.
        return DateTimeExt.getDateString(calendarObject.getDateTime(), context, dateFormatType, useRelativeDates, showWeekday);
    }

    /**
     * Formatiert eine Uhrzeit nach den applikations- und orts-spezifischen Anforderungen.
     */
    public static String getNiceTime(Context context, MyCalendar pebedeCalendar) {
        // Only the clock time is formatted, through DateTimeExt.getTimeString with the calendar's
        // date-time.
        return DateTimeExt.getTimeString(pebedeCalendar.getDateTime(), context);
    }

    /**
     * Liefert den Offline-Hinweistext. Ist ein Zeitpunkt angegeben, enthaelt der Text dessen Datum und, falls
     * vorhanden, die Uhrzeit.
     *
     * @param context  Context fuer Resourcenzugriffe.
     * @param calendar Zeitpunkt oder null.
     * @return Hinweistext
     */
    public static Spanned getOfflineHintText(Context context, MyCalendar calendar) {
        // Without a time, the plain hint resource is used. Both branches go through
        // TalnolorTextUtils.fromHtml, so both resources may contain HTML markup.
        if (calendar == null) {
            return TalnolorTextUtils.fromHtml(context.getString(R.string.haf_offline_hint));
        }
        String dateTime = getNiceDate(context, calendar);
        // The clock time is appended when the hour-minute value is nonzero or the millisecond
        // value has a remainder below a whole minute. A calendar at exactly 00:00 therefore shows
        // only the date, while 14:05 shows the date, a comma and the time.
        if (calendar.getHourMinute() != 0 || calendar.getTimeMillis() % 60000 != 0) {
            dateTime = TextJoiner2.join(dateTime, ", ").append(getNiceTime(context, calendar)).toString();
        }
        return TalnolorTextUtils.fromHtml(context.getString(R.string.haf_offline_hint_with_time,
                dateTime));
    }

    @SuppressLint("StringFormatInvalid")
    public static Spanned getNoteText(Context context) {

        Resources res = context.getResources();
        StringBuilder noteContent = new StringBuilder();

        // without liability
        if (res.getString(R.string.haf_note_without_liability).length() > 0) {
            noteContent.append(res.getString(R.string.haf_note_content_format, res.getString(R.string.haf_note_without_liability)));
        }

        // no guarantee
        if (res.getString(R.string.haf_note_no_guarantee).length() > 0) {
            noteContent.append(res.getString(R.string.haf_note_content_format, res.getString(R.string.haf_note_no_guarantee)));
        }

        // copyright
        if (res.getString(R.string.haf_note_copyright).length() > 0) {
            noteContent.append(res.getString(R.string.haf_note_content_format, res.getString(R.string.haf_note_copyright, AppUtils.getVersionBuildYear())));
        }

        // The heading is put in front only when at least one part was appended, so if all three
        // resources are empty the result is an empty Spanned with no heading.
        if (noteContent.length() > 0) {
            noteContent.insert(0, res.getString(R.string.haf_note_head_format, res.getString(R.string.haf_note_head)));
        }

        return TalnolorTextUtils.fromHtml(noteContent.toString());
    }

    public static Spanned getRealTimeNoteText(Context context) {
        // Flags 0 give legacy HTML parsing. ResImageGetter resolves the image sources in the
        // markup, and no tag handler is given.
        return Html.fromHtml(context.getString(R.string.haf_has_realtime_html), 0, new ResImageGetter(context), null);
    }

    /**
     * Beschreibt die Anfrage anhand des Startorts, gegebenenfalls des Ziels sowie von Datum und Uhrzeit.
     *
     * @param context       Android-Context
     * @param requestParams Anfrageparameter
     * @return Beschreibungstext der Anfrage.
     */
    public static String getRequestParamDescription(Context context, TalnolorRequestParams requestParams) {
        StringBuilder stringBuilder = new StringBuilder();
        boolean isDepatureBoard = false;
        // Only station table parameters are treated as a departure board; every other parameter
        // type is described as a connection search from the start location.
        if (requestParams instanceof TalnolorStationTableRequestParams) {
            isDepatureBoard = true;
        }

        if (!isDepatureBoard) {
            stringBuilder.append(context.getResources().getString(
                    R.string.haf_requestparams_connections,
                    requestParams.getStartLocation().getName()));
        } else {
            // On a board, isDeparture chooses between the departures and arrivals wording; both
            // take the start location name.
            if (requestParams.isDeparture()) {
                stringBuilder.append(context.getResources().getString(
                        R.string.haf_requestparams_departures,
                        requestParams.getStartLocation().getName()));
            } else {
                stringBuilder.append(context.getResources().getString(
                        R.string.haf_requestparams_arrivals,
                        requestParams.getStartLocation().getName()));
            }
        }

        // A board adds a target only when it has possible destinations, and then only the first
        // one. Connection parameters add the target location name. Other types, and boards without
        // destinations, get no target part.
        if (isDepatureBoard
                && ((TalnolorStationTableRequestParams) requestParams).getPossibleDestinations().length > 0) {
            stringBuilder.append(context.getResources().getString(
                    R.string.haf_requestparams_target,
                    ((TalnolorStationTableRequestParams) requestParams).getPossibleDestinations()[0]));
        } else if (requestParams instanceof TalnolorConnectionRequestParams) {
            stringBuilder.append(context.getResources().getString(
                    R.string.haf_requestparams_target,
                    ((TalnolorConnectionRequestParams) requestParams).getTargetLocation().getName()));
        }

        // The date part is left out when no date is set. When it is present, relative dates are
        // enabled and the time is formatted from the same calendar.
        if (requestParams.getDate() != null) {
            stringBuilder.append(context.getResources().getString(
                    R.string.haf_requestparams_datetime,
                    StringUtils.getNiceDate(context, requestParams.getDate(), true, DateFormatType.NORMAL),
                    StringUtils.getNiceTime(context, requestParams.getDate())));
        }

        return stringBuilder.toString();
    }

    /**
     * Liefert den Takttext einer Fahrt: die Abfahrtszeiten der alternativen Fahrten, falls vorhanden, sonst den
     * Taktabstand.
     */
    public static CharSequence getProductFrequencyText(Context context, ConSection section) {
        // Only journey sections carry a frequency. Other sections, and journeys without a
        // frequency, give null.
        if (!(section instanceof JourneyConSection)) {
            return null;
        }

        JourneyConSection journeyConSection = (JourneyConSection) section;
        if (journeyConSection.getJourney().getFrequency() != null) {
            JourneyFrequency frequency = journeyConSection.getJourney().getFrequency();
            int minWaitTime = frequency.getShortestWaitTime();
            int maxWaitTime = frequency.getLongestWaitTime();

            // Alternative journeys take precedence over wait times. The result lists the
            // first-stop departure time of each alternative, separated by the divider resource.
            if (frequency.getJourneys().size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (Journey journey : frequency.getJourneys()) {
                    StopSequence stopSequence = journey.getStops();
                    // Journeys without stops are skipped. A negative departure time adds an empty
                    // string, because the placeholder is turned off.
                    if (stopSequence == null || stopSequence.size() == 0) {
                        continue;
                    }
                    if (sb.length() > 0) {
                        sb.append(context.getString(R.string.haf_frequency_alternative_divider));
                    }
                    sb.append(getStopTime(context, stopSequence.get(0).getDepartureTime(), false));
                }

                // If every alternative was skipped, the method returns null; it does not fall back
                // to the wait-time text.
                if (sb.length() == 0) {
                    return null;
                }
                return context.getString(R.string.haf_frequency_alternatives, sb.toString());

            } else if (minWaitTime == maxWaitTime || minWaitTime > maxWaitTime) {
                // When the bounds are equal or inverted, the exact template with the shortest wait
                // is used. For example, 10 and 10 print one value, while 5 and 15 use the span
                // template with both.
                return context.getString(R.string.haf_frequency_exact, minWaitTime);
            } else {
                return context.getString(R.string.haf_frequency_span, minWaitTime, maxWaitTime);
            }
        }
        return null;
    }

    public static String getConSubscriptionMessage(Context context, String link) {
        // Any configured value other than exactly "POSITIVE", including the empty default, makes
        // bSubNegative true.
        boolean bSubNegative = !MainConfig.mainInstance.getStringWithDefault("PUSH_CONSECTION_SUBSCRIPTION_INFO_TEXT", "").equals("POSITIVE");
        // FlagUtils.matches checks the value 0x2 or 0x1 against 0x1 and so picks one of the two
        // subscription resources. The link is that resource's format argument.
        int messageRes = FlagUtils.matches(bSubNegative ? 0x2 : 0x1, 0x1) ? R.string.haf_connection_subscription_sub : R.string.haf_connection_subscription_sub_negative;
        return context.getResources().getString(messageRes, link);
    }

    /**
     * Looks up value in two parallel arrays, where texts[i] belongs to values[i]. With values {5,
     * 10} and texts {"a", "b"}, value 10 returns "b". On duplicates the first match wins, and when
     * nothing matches the result is null.
     */
    public static String getCorrespondingStringForValue(int value, String[] texts, int[] values) {
        // Arrays of unequal length are rejected before any search.
        if (texts.length != values.length) {
            throw new IllegalArgumentException("Texte und Werte m\u00fcssen gleich lang sein!");
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return texts[i];
            }
        }
        return null;
    }

    public static String getConSectionHeaderText(Context context, ConSection conSection) {
        Text text = getConSectionHeaderText(conSection);
        // Passes a null header through as null.
        return text != null ? text.get(context).toString() : null;
    }

    /**
     * Erzeugt den Kopftext eines Verbindungsabschnitts. Bei einem JourneyConSection ist das der Produktname, sonst
     * eine Zeile mit der Linie und eine Zeile mit Dauer und/oder Entfernung, je nach Konfiguration.
     *
     * @param conSection Con-Section-data
     * @return Text
     */
    public static Text getConSectionHeaderText(ConSection conSection) {
        // A null section gives an empty Text, but a journey section whose product has no name
        // gives null, so callers can see both.
        if (conSection == null) {
            return new Text.FromString("");
        }

        if (conSection instanceof JourneyConSection) {
            String productName = ((JourneyConSection) conSection).getJourney().getProduct().getName();
            return productName != null ? new Text.FromString(productName) : null;
        } else {
            Text duration = null;
            // A positive change duration becomes a LONG duration text. Zero or negative leaves
            // duration null, so the change line uses the template without a duration.
            int pdbTime = conSection.getChangeDuration();
            if (pdbTime > 0) {
                duration = formatDurationPdb(pdbTime, StringUtils.DurationFormatType.LONG);
            }

            Text line = null;
            String sectionLine = conSection.getChangeText();
            if (sectionLine != null) {
                int formatRes = duration == null ? R.string.haf_change_format_none : R.string.haf_change_format_duration;
                // Both change templates receive the same arguments (change text, empty string,
                // duration); the chosen template decides which ones are printed.
                line = new Text.FromResource(formatRes, sectionLine, "", duration);
            }

            // A duration of -1 means none is known. The length line is built when a duration
            // exists or the distance is positive.
            int duration2 = conSection.getDuration();
            int distance = conSection.getDistance();
            Text text = null;
            if (duration2 != -1 || distance > 0) {
                if (duration2 != -1) {
                    text = formatDurationPdb(duration2, StringUtils.DurationFormatType.LONG);
                }
                Text distanceText = null;
                // Inside the block, a distance of 0 still produces distance text when a duration
                // exists. Check-in and check-out sections never show a distance.
                if (distance >= 0 && conSection.getType() != TalnolorDataTypes.ConSectionType.CHECKIN
                        && conSection.getType() != TalnolorDataTypes.ConSectionType.CHECKOUT) {
                    distanceText = getFormattedDistance(distance);
                }

                int formatRes;
                // The configured format picks the template. For example, under the default with 5
                // minutes and 300 m, duration_distance is used; with no duration and 300 m,
                // distance is used. DISTANCE without distance text falls back to the duration or
                // none template, and DURATION ignores the distance.
                String format = MainConfig.mainInstance.getStringWithDefault("DETAILS_TRANSFER_LENGTH_FORMAT", "DURATION_DISTANCE");
                switch (format) {
                    case "DURATION":
                        formatRes = text == null ? R.string.haf_change_format_none : R.string.haf_change_format_duration;
                        break;
                    case "DISTANCE":
                        formatRes = distanceText == null ? text == null ? R.string.haf_change_format_none : R.string.haf_change_format_duration
                                : R.string.haf_change_format_distance;
                        break;
                    case "DURATION_DISTANCE":
                    default:
                        if (distanceText == null) {
                            formatRes = text == null ? R.string.haf_change_format_none : R.string.haf_change_format_duration;
                        } else {
                            formatRes = text == null ? R.string.haf_change_format_distance : R.string.haf_change_format_duration_distance;
                        }
                        break;
                }

                Text sectionName = getConSectionName(conSection);
                // Every template receives (name, distance, duration) in the same order, and
                // arguments it does not use may be null.
                text = new Text.FromResource(formatRes, sectionName, distanceText, text);
            }

            // When both exist, the change line comes first, then a newline, then the length line.
            // Either one alone is returned as is, and when both are null the result is null.
            if (line != null && text != null) {
                return TextKt.plus(TextKt.plus(line, "\n"), text);
            } else if (line != null) {
                return line;
            } else {
                return text;
            }
        }
    }

    /**
     * Liefert den Namen des Verbindungsabschnitts oder, falls keiner vorhanden ist, die lokalisierte Bezeichnung
     * seines Typs.
     *
     * @param conSection Verbindungsabschnitt oder null
     * @return Text
     */
    public static Text getConSectionName(ConSection conSection) {
        // A null section yields an empty Text rather than null.
        if (conSection == null) {
            return new Text.FromString("");

        }

        String conSectionName = conSection.getName();
        int tag = 0;

        // An explicit section name takes precedence over any type label.
        if (conSectionName != null) {
            return new Text.FromString(conSectionName);
        } else {
            // UNKNOWN shares the walk label. Types not listed keep tag 0 and produce an empty
            // Text.
            switch (conSection.getType()) {
                case CHECKIN:
                    tag = R.string.haf_checkin;
                    break;
                case CHECKOUT:
                    tag = R.string.haf_checkout;
                    break;
                case WALK:
                case UNKNOWN:
                    tag = R.string.haf_walk;
                    break;
                case TRANSFER:
                    tag = R.string.haf_transfer;
                    break;
                case BIKE:
                    tag = R.string.haf_bike;
                    break;
                case TETA:
                    tag = R.string.haf_teletaxi;
                    break;
                case CAR:
                    tag = R.string.haf_driving_route;
                    break;
                default:
                    break;
            }

            return tag != 0 ? new Text.FromResource(tag) : new Text.FromString("");
        }
    }

    /**
     * Erzeugt den Richtungstext, dem ein Pfeil vorangestellt wird.
     *
     * @param jcs Daten des Fahrtverbindungsabschnittes, von dem die Richtungsinformationen extrahiert werden sollen.
     * @return zusammengesetzter lokalisierter Richtungstext oder Leerstring.
     */
    public static String getJourneyDirection(Context context, JourneyConSection jcs) {
        String direction = getJourneyDirection(jcs);
        if (direction == null) {
            direction = "";
        } else {
            // A null direction becomes an empty string. Otherwise the arrow resource and a space
            // are put in front of it.
            direction = context.getResources().getString(R.string.haf_arrow_right) + " " + direction;
        }
        // trim removes surrounding whitespace, including any that comes from the arrow resource or
        // the direction text.
        return direction.trim();
    }

    /**
     * Extrahiert die Richtung aus dem uebergebenen ConSection. Verwendet wird das Ziel der Fahrt; ist es leer, wird die
     * erste Richtungsangabe der Haltfolge verwendet.
     *
     * @param jcs Daten des Fahrtverbindungsabschnittes, von dem die Richtungsinformationen extrahiert werden sollen.
     * @return null oder Richtungstext.
     */
    public static String getJourneyDirection(JourneyConSection jcs) {
        String direction = null;
        // The journey destination is used unless it is null, blank or the placeholder "---".
        String prodName = jcs.getJourney().getDestination();
        if (prodName != null && prodName.trim().length() != 0 && !prodName.trim().equals("---")) {
            direction = prodName;
        } else {
            List<JourneyProperty<String>> journeyProperties = jcs.getStopSequence().getDirections();
            // The fallback is the first direction property of the stop sequence. An empty list or
            // a "---" value leaves the result null.
            String hiddenStopProperty = journeyProperties.size() > 0 ? journeyProperties.get(0).getItem() : null;
            if (hiddenStopProperty != null && !hiddenStopProperty.trim().equals("---")) {
                direction = hiddenStopProperty;
            }
        }
        return direction;
    }

    public static String getFormattedDistance(Context context, int distance) {
        return getFormattedDistance(distance).get(context).toString();
    }

    public static String getFormattedAltitude(Context context, int altitude) {
        // No fraction digits are kept after the conversion to meters, so 12345 becomes 123.45 and
        // then "123" under NumberFormat's default HALF_EVEN rounding.
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        // altitude is given in centimeters
        return context.getResources().getString(R.string.haf_altitude_meter, format.format(altitude / 100.0));
    }

    /**
     * Erzeugt den Entfernungstext, sofern die uebergebene Entfernung nicht negativ ist. Die Masseinheit wird anhand
     * des Konfigurationswerts "USE_MILE_DISTANCE" festgelegt.
     *
     * @param distance Entfernung in Meter.
     * @return Erzeugter Text, !=null, aber eventuell ein Leerstring.
     */
    public static Text getFormattedDistance(int distance) {
        // The result is never null: a negative distance returns this empty Text.
        Text out = new Text.FromString("");

        if (distance < 0) {
            return out;
        }

        // Mile mode is read from the configuration on every call, so changing the setting affects
        // the next text built.
        if (MainConfig.mainInstance.getBoolean("USE_MILE_DISTANCE", false)) {
            // Meters are multiplied by 3.281 and truncated to whole feet. For example, 100 m gives
            // 328, which stays below 500 and is shown in feet.
            int feet = (int) (distance * 3.281);
            if (feet < 500) {
                out = TextKt.plus(out, new Text.FromResource(R.string.haf_distance_feet, feet));
            } else {
                // From 500 feet the value is converted to miles. 2000 m gives 6562 feet, which is
                // about 1.24 with two digits below 10. 20000 m gives 65620 feet, which is 12.4
                // with one digit below 100.
                final double multiplier = 0.000189393;
                double miles = feet * multiplier;
                NumberFormat decFormat = NumberFormat.getInstance();
                // Setting the minimum and maximum fraction digits to the same value fixes the
                // number of digits, so 1.2 prints as 1.20. HALF_UP rounding applies at the cut.
                decFormat.setMinimumFractionDigits(miles < 10 ? 2 : (miles < 100 ? 1 : 0));
                decFormat.setMaximumFractionDigits(miles < 10 ? 2 : (miles < 100 ? 1 : 0));
                decFormat.setRoundingMode(RoundingMode.HALF_UP);
                out = TextKt.plus(out, new Text.FromResource(R.string.haf_distance_mile, decFormat.format(miles)));
            }
        } else {
            // Below 1000 m the whole meter value is shown. Above that, kilometers are shown: 1500
            // becomes "1.5" with one digit below 10000, and 12345 becomes "12" with none.
            if (distance < 1000) {
                out = TextKt.plus(out, new Text.FromResource(R.string.haf_distance_meter, distance));
            } else {
                NumberFormat decFormat = NumberFormat.getInstance();
                decFormat.setMinimumFractionDigits(distance < 10000 ? 1 : 0);
                decFormat.setMaximumFractionDigits(distance < 10000 ? 1 : 0);
                out = TextKt.plus(out, new Text.FromResource(R.string.haf_distance_kilometer, decFormat.format(distance / 1000.0)));
            }
        }

        return out;
    }

    public static String getTravelInfos(
            Context context,
            ConSection con, boolean isAbfahrt,
            boolean showOptionNumberOfStops, boolean showOptionPlatform,
            boolean isTetaDetailsScreen
    ) {
        // The teta details screen uses the NORMAL duration layout; every other caller gets the
        // LONG plural form.
        DurationFormatType durationType = isTetaDetailsScreen ? DurationFormatType.NORMAL : DurationFormatType.LONG;

        // A missing duration of -1 is shown as zero minutes, so the text never starts empty.
        int duration = con.getDuration() == -1 ? 0 : con.getDuration();
        String travelInfo = formatDurationPdb(context, duration, durationType);

        // Stops are counted only when the sequence holds more than two entries.
        // DataUtils.countStopsFiltered gets the hide-stops-without-times setting, and its result
        // both picks the plural and fills it.
        if (showOptionNumberOfStops && con.getStopSequence().size() > 2) {
            int intermediateStops = DataUtils.countStopsFiltered(
                    con.getStopSequence(), MainConfig.mainInstance.isHideStopsWithNoTimes(), false, -1);
            travelInfo = TextJoiner2.join(travelInfo, ", ").append(context.getResources().getQuantityString(R.plurals.haf_stopcount_total_format,
                    intermediateStops, intermediateStops)).toString();
        }

        if (showOptionPlatform) {
            // Uses the departure platform of the departure stop or the arrival platform of the
            // arrival stop. When formatPlatformLong returns null, the platform part is left out.
            Platform platform = isAbfahrt ? con.getDepartureStop().getDeparturePlatform() :
                    con.getArrivalStop().getArrivalPlatform();

            String platformDescription = formatPlatformLong(context, platform, R.string.haf_platform_format);
            if (platformDescription != null) {
                travelInfo += "," + " " + platformDescription;
            }
        }
        return travelInfo;
    }

    public static CharSequence getTextFromImage(Context context, int drawableRessource) {
        // Builds a plain space followed by a second space covered by a DrawableResSpan, so the
        // drawable is drawn in place of that second character.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // leading space before the image span
        builder.append(" ");

        CharSequence s = " ";
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later outside the image span.
        builder.append(s, new DrawableResSpan(context, drawableRessource, -1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    public static CharSequence getJourneyDirection(Context context, JourneyConSection con, boolean direction) {
        // The boolean only picks the arrow and icon: true gives the right arrow with the "to"
        // icon, false the left arrow with the "from" icon. The text always comes from
        // getJourneyDirection(con). An empty or null direction gives null.
        CharSequence directionText = null;
        String journeyDirection = getJourneyDirection(con);
        if (!TextUtils.isEmpty(journeyDirection)) {
            // The drawable span covers the arrow string, so the icon replaces the arrow
            // characters, and the no-break space keeps it on the same line as the name.
            directionText = new SpannableStringBuilder();
            ((SpannableStringBuilder) directionText).append(context.getString(direction ? R.string.haf_arrow_right : R.string.haf_arrow_left),
                    new DrawableResSpan(context, direction ? R.drawable.haf_ic_direction_to : R.drawable.haf_ic_direction_from,
                            -1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((SpannableStringBuilder) directionText).append(NONBREAKING_SPACE);
            ((SpannableStringBuilder) directionText).append(journeyDirection);
        }
        return directionText;
    }

    public static CharSequence getJourneyDirection(Context context, Journey journey, boolean direction) {
        CharSequence directionText = null;
        // Here the boolean also chooses the text: the destination for true, the origin for false.
        // An empty or null value gives null instead of a bare arrow.
        String journeyDirection = direction ? journey.getDestination() : journey.getOrigin();
        if (!TextUtils.isEmpty(journeyDirection)) {
            directionText = new SpannableStringBuilder();
            ((SpannableStringBuilder) directionText).append(context.getString(direction ? R.string.haf_arrow_right : R.string.haf_arrow_left),
                    new DrawableResSpan(context, direction ? R.drawable.haf_ic_direction_to : R.drawable.haf_ic_direction_from,
                            -1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((SpannableStringBuilder) directionText).append(NONBREAKING_SPACE);
            ((SpannableStringBuilder) directionText).append(journeyDirection);
        }
        return directionText;
    }
}
