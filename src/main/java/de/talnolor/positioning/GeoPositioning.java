package de.talnolor.positioning;

import android.location.Location;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.MyCalendar;

/**
 * Geografische Position. Das ist die geographische Darstellung einer
 * Position. Sie enthält zusätzlich Angaben wie z.B. Genauigkeit etc.
 *
 */
public abstract class GeoPositioning {

    /**
     * For METERS a smaller value is better; for BINARY a larger one (see isMoreAccurateThan).
     */
    public enum AccuracyType {
        UNKNOWN, METERS, BINARY
    }
    public enum AltitudeType {
        UNKNOWN, METERS_NN, CM_RELATIVE
    }

    /**
     * Liefert den Zeitstempel der Positionierung
     * @return Zeitstempel
     */
    public abstract MyCalendar getTimestamp();

    /**
     * Liefert den Längengrad der lokalisierten Position
     * @return Längengrad in 1E6-facher Auslösung
     */
    public int getLongitude() {
        return getPoint().getLongitudeE6();
    }

    /**
     * Liefert den Breitengrad der lokalisierten Position
     * @return Breitengrad in 1E6-facher Auslösung
     */
    public int getLatitude() {
        return getPoint().getLatitudeE6();
    }

    /**
     * Liefert den Breitengrad der lokalisierten Position
     *
     * @return Breitengrad
     */
    public double getLatitudeDouble() {
        // E6 to degrees: 52520008 becomes 52.520008.
        return (double) getLatitude() / 1000000.0d;
    }

    /**
     * Liefert die Koordinaten der lokalisierten Position.
     *
     * @return Koordinaten
     */
    public abstract GeoPoint getPoint();

    /**
     * Liefert den Längengrad der lokalisierten Position
     *
     * @return Längengrad
     */
    public double getLongitudeDouble() {
        return (double) getLongitude() / 1000000.0d;
    }

    /**
     * Liefert den Namen des Providers, der die Lokalisierung vorgenommen hat.
     *
     * @return Name des Providers
     */
    public abstract String getProvider();

    /**
     * Liefert die Genauigkeit der Lokalisierung
     *
     * @return Genauigkeit (oder 0, wenn nicht bekannt)
     */
    public int getAccuracy() {
        // Base defaults mean unknown; subclasses override them.
        return 0;
    }

    /**
     * Liefert die Art der Genauigkeiteinheit.
     *
     * @return Art der Genauigkeit
     */
    public AccuracyType getAccuracyType() {
        return AccuracyType.UNKNOWN;
    }

    /**
     * Liefert die erkannte Höhe in der GPS-Position
     *
     * @return Höhe (oder 0, wenn nicht bekannt)
     */
    public int getAltitude() {
        return 0;
    }

    /**
     * Liefert die Art der Höheneinheit.
     *
     * @return Art der Höhe
     */
    public AltitudeType getAltitudeType() {
        return AltitudeType.UNKNOWN;
    }

    /**
     * Liefert die Geschwindigkeit, mit der sich das Gerät bewegte.
     *
     * @return Geschwindigkeit (oder 0, wenn nicht bekannt)
     */
    public float getSpeed() {
        return 0;
    }

    /**
     * Liefert die Pfeilrichtung.
     *
     * @return Pfeilrichtung (oder -1 wenn nicht bekannt)
     */
    public int getBearing() {
        // -1 means no bearing is known.
        return -1;
    }

    /**
     * Liefert Boolean, ob Indoor-Position
     *
     * @return Indoor (oder false, wenn nicht bekannt)
     */
    public boolean isIndoor() {
        return false;
    }

    /**
     * Liefert das Android-Location-Objekt dieser Positionierung.
     *
     * @return Location-Objekt
     */
    public abstract Location getLocation();

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": <Lat , Lon: " + ((double) getLatitude() / 1000000.0d) + ", " + ((double) getLongitude() / 1000000.0d) + "> <Bearing: " + getBearing() + ">";
    }

    /**
     * Prüft, ob diese Position genauer ist, als eine andere.
     *
     * @param otherPositioning Vergleichsposition
     * @return true, wenn genauer, false wenn ungenauer, unterschiedliche Einheit oder unbekannte Genauigkeit
     */
    public boolean isMoreAccurateThan(GeoPositioning otherPositioning) {
        // Positions with different accuracy types are never comparable, so the result is false in
        // both directions.
        if (getAccuracyType() != otherPositioning.getAccuracyType()) {
            return false;
        }
        switch (getAccuracyType()) {
            case METERS:
                // Equal accuracy counts as more accurate in both directions.
                return getAccuracy() <= otherPositioning.getAccuracy();

            case BINARY:
                return getAccuracy() >= otherPositioning.getAccuracy();
            case UNKNOWN:
                break;
        }
        return false;
    }

    /**
     * Prüft, ob diese Position neuerer, als eine andere ist.
     *
     * @param otherPositioning Vergleichsposition
     * @param delay            Verzögerung in Sekunden
     * @return true, wenn neuer, false wenn älter, unterschiedlich oder nicht angegeben.
     */
    public boolean isNewerThan(GeoPositioning otherPositioning, int delay) {
        // delay is in seconds. With delay 5, this position must be more than 5000 ms newer. A null
        // timestamp on either side gives false.
        return getTimestamp() != null && otherPositioning.getTimestamp() != null && getTimestamp().getTimeMillis() > otherPositioning.getTimestamp().getTimeMillis() + delay * 1000;
    }
}
