/*
 * Collects the options for a server information request: a list of requested info names and flags
 * choosing which extra data to include. Every flag starts false and the info list starts empty, so
 * a new instance requests nothing until addInfo and the setters are used. The fields are public,
 * so they can also be set directly without the setters.
 */
package de.talnolor.data.request.information;

import java.util.ArrayList;
import java.util.List;

public class TalnolorServerInfoRequestParams {
    /**
     * Raw list of the names given to addInfo, in call order and with duplicates kept.
     */
    public List infos;
    public boolean withPlatforms;
    public boolean withAlerts;
    public boolean withFares;
    public boolean withTariffs;
    public boolean withHints;
    public boolean withCoordinates;
    public boolean withLines;
    public boolean withDetails;

    public TalnolorServerInfoRequestParams() {
        infos = new ArrayList();
    }

    public void addInfo(String infoName) {
        // No duplicate or null check. getInfos returns this same list, so changes made through it
        // also affect this object.
        infos.add(infoName);
    }

    public List getInfos() {
        return infos;
    }

    public boolean isWithPlatforms() {
        return withPlatforms;
    }

    public boolean isWithAlerts() {
        return withAlerts;
    }

    public boolean isWithFares() {
        return withFares;
    }

    public boolean isWithTariffs() {
        return withTariffs;
    }

    public boolean isWithHints() {
        return withHints;
    }

    public boolean isWithCoordinates() {
        return withCoordinates;
    }

    public boolean isWithLines() {
        return withLines;
    }

    public boolean isWithDetails() {
        return withDetails;
    }

    public void setWithPlatforms(boolean withPlatforms) {
        this.withPlatforms = withPlatforms;
    }

    public void setWithAlerts(boolean withAlerts) {
        this.withAlerts = withAlerts;
    }

    public void setWithFares(boolean withFares) {
        this.withFares = withFares;
    }

    public void setWithTariffs(boolean withTariffs) {
        this.withTariffs = withTariffs;
    }

    public void setWithHints(boolean withHints) {
        this.withHints = withHints;
    }

    public void setWithCoordinates(boolean withCoordinates) {
        this.withCoordinates = withCoordinates;
    }

    public void setWithLines(boolean withLines) {
        this.withLines = withLines;
    }

    public void setWithDetails(boolean withDetails) {
        this.withDetails = withDetails;
    }
}
