/*
 * Mutable holder for the parameters of a location search, such as the centre location, bounding
 * box, product mask, POI categories, attribute and meta filters, limits, date and graph indices.
 * Most members are plain fields with getters and setters, but addPoiCategory and setProductMask
 * also set bits in locatingType, so the order of calls matters. getDate and setDate come from
 * DateTimeData. The copy constructor gives the new object its own sets, bounding-box points and
 * date, while location and the perimeter coordinate are shared with the source.
 */
package de.talnolor.data.request.location;

import android.text.TextUtils;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.Location;
import de.talnolor.data.MyCalendar;
import de.talnolor.proxy.datetime.DateTimeData;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class TalnolorLocationRequestParams implements DateTimeData {

    /**
     * Kind of object that xModeObjectQuery asks for, stored in xModeQueryType next to that query
     * string.
     */
    public enum XModeQueryType {
        BOOKEE, PLACE
    }

    public int maxRadius;

    public String typeFilter;
    public String attributeFilter;

    public int viewIndex;
    public int graphIndex;
    public int subGraphIndex;
    public int productMask;
    public Location location;
    public GeoPoint boundingBoxLL;
    public GeoPoint boundingBoxUR;
    /**
     * Final and never null, so copies and callers can always add to it. Because it is a set,
     * duplicate categories collapse into one entry.
     */
    public final Set<String> poiCategories = new HashSet<>();
    /**
     * Bit field sent with the request. Bit 2 is set by setProductMask when the mask is non-zero,
     * and bit 4 is set by addPoiCategory once any category is present.
     */
    public int locatingType;
    public boolean useMasts;
    public boolean useRegion;
    public boolean useGeoFeatureRequest;
    public MyCalendar date;
    /**
     * Starts at -1 rather than 0 and keeps that value until setZoom is called; role does the same.
     */
    public int zoom = -1;
    public int maxLocations;
    public final Set<String> poiAttributeFilter = new HashSet<>();
    public final Set<String> stationAttributeFilter = new HashSet<>();
    public int role = -1;
    public GeoPoint perimeterFilterCoordinate;
    /**
     * Boxed so that it can be null, which is kept apart from an accuracy of 0.
     */
    public Integer perimeterFilterCoordinateAccuracy;
    public final Set<String> stationMetaFilter = new HashSet<>();
    public String xModeObjectQuery;
    public XModeQueryType xModeQueryType;

    /**
     * A null collection is ignored. Each element goes through addPoiCategory, so null or empty
     * names are skipped and the POI bit is updated.
     */
    public void addAllPoiCategories(Collection<String> poiCategories) {
        if (poiCategories != null) {
            for (String category : poiCategories) {
                addPoiCategory(category);
            }
        }
    }

    public void addAllPoiCategories(String poiCategories) {
        if (poiCategories != null) {
            // The pipe is escaped because split takes a regex, in which a bare "|" means
            // alternation. For example "a||b" splits into "a", "" and "b"; the empty part is
            // skipped, which leaves {a, b}.
            addAllPoiCategories(Arrays.asList(poiCategories.split("\\|")));
        }
    }

    public void addPoiAttributeFilter(String filter) {
        poiAttributeFilter.add(filter);
    }

    public void addPoiCategory(String category) {
        if (!TextUtils.isEmpty(category)) {
            poiCategories.add(category);
        }

        // Checked after the add, so the bit is set whenever the set holds any category, even if
        // this call's category was empty. It is never cleared here.
        if (poiCategories.size() > 0) {
            // poi category bit
            locatingType |= 4;
        }
    }

    public void addStationAttributeFilter(String filter) {
        stationAttributeFilter.add(filter);
    }

    public void addStationMetaFilter(String filter) {
        stationMetaFilter.add(filter);
    }

    public String getAttributeFilter() {
        return attributeFilter;
    }

    public GeoPoint getBoundingBoxLL() {
        return boundingBoxLL;
    }

    public GeoPoint getBoundingBoxUR() {
        return boundingBoxUR;
    }

    @Override
    public MyCalendar getDate() {
        return date;
    }

    public int getGraphIndex() {
        return graphIndex;
    }

    public int getLocatingType() {
        return locatingType;
    }

    public Location getLocation() {
        return location;
    }

    public int getMaxLocations() {
        return maxLocations;
    }

    public int getMaxRadius() {
        return maxRadius;
    }

    public GeoPoint getPerimeterFilterCoordinate() {
        return perimeterFilterCoordinate;
    }

    public Integer getPerimeterFilterCoordinateAccuracy() {
        return perimeterFilterCoordinateAccuracy;
    }

    /**
     * Returns the live set rather than a copy, so changes made by the caller change this object;
     * the other collection getters do the same.
     */
    public Collection<String> getPoiAttributeFilter() {
        return poiAttributeFilter;
    }

    public Collection<String> getPoiCategories() {
        return poiCategories;
    }

    public int getProductMask() {
        return productMask;
    }

    public int getRole() {
        return role;
    }

    public Collection<String> getStationAttributeFilter() {
        return stationAttributeFilter;
    }

    public Collection<String> getStationMetaFilter() {
        return stationMetaFilter;
    }

    public int getSubGraphIndex() {
        return subGraphIndex;
    }

    public String getTypeFilter() {
        return typeFilter;
    }

    public int getViewIndex() {
        return viewIndex;
    }

    public String getXModeObjectQuery() {
        return xModeObjectQuery;
    }

    public XModeQueryType getXModeQueryType() {
        return xModeQueryType;
    }

    public int getZoom() {
        return zoom;
    }

    public boolean isUseGeoFeatureRequest() {
        return useGeoFeatureRequest;
    }

    public boolean isUseMasts() {
        return useMasts;
    }

    public boolean isUseRegion() {
        return useRegion;
    }

    public void setAttributeFilter(String attributeFilter) {
        this.attributeFilter = attributeFilter;
    }

    /**
     * Both corners are replaced together, so one corner cannot be set on its own.
     */
    public void setBoundingBox(GeoPoint boundingBoxLL, GeoPoint boundingBoxUR) {
        this.boundingBoxLL = boundingBoxLL;
        this.boundingBoxUR = boundingBoxUR;
    }

    @Override
    public void setDate(MyCalendar date) {
        this.date = date;
    }

    /**
     * The argument order (graph, subgraph, view) differs from the order in which the fields are
     * declared, so callers must follow the parameter names.
     */
    public void setGraphIndices(int graphIndex, int subGraphIndex, int viewIndex) {
        this.graphIndex = graphIndex;
        this.subGraphIndex = subGraphIndex;
        this.viewIndex = viewIndex;
    }

    public void setLocatingType(int type) {
        // Overwrites the whole value, including bits set earlier by addPoiCategory or
        // setProductMask. Call this first, or those bits are lost.
        locatingType = type;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setMaxLocations(int mMaxLocations) {
        this.maxLocations = mMaxLocations;
    }

    public void setMaxRadius(int maxRadius) {
        this.maxRadius = maxRadius;
    }

    public void setPerimeterFilterCoordinate(GeoPoint perimeterFilterCoordinate) {
        this.perimeterFilterCoordinate = perimeterFilterCoordinate;
    }

    public void setPerimeterFilterCoordinateAccuracy(Integer perimeterFilterCoordinateAccuracy) {
        this.perimeterFilterCoordinateAccuracy = perimeterFilterCoordinateAccuracy;
    }

    public void setProductMask(int productMask) {
        this.productMask = productMask;
        // A zero mask leaves locatingType unchanged; it does not clear a product bit that is
        // already set.
        if (productMask != 0)
            // product bit
            locatingType |= 2;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setTypeFilter(String typeFilter) {
        this.typeFilter = typeFilter;
    }

    public void setUseGeoFeatureRequest(boolean useGeoFeatureRequest) {
        this.useGeoFeatureRequest = useGeoFeatureRequest;
    }

    public void setUseMasts(boolean useMasts) {
        this.useMasts = useMasts;
    }

    public void setUseRegion(boolean useRegion) {
        this.useRegion = useRegion;
    }

    public void setXModeObjectQuery(String xModeObjectQuery) {
        this.xModeObjectQuery = xModeObjectQuery;
    }

    public void setXModeQueryType(XModeQueryType xModeQueryType) {
        this.xModeQueryType = xModeQueryType;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public TalnolorLocationRequestParams(TalnolorLocationRequestParams params) {
        // Copied as is, so the product and POI bits carry over even though the sets below are
        // filled with addAll rather than through addPoiCategory.
        locatingType = params.getLocatingType();
        // The reference is shared, not copied, so both objects point to the same Location.
        location = params.getLocation();
        if (params.getPoiCategories() != null) {
            this.poiCategories.addAll(params.getPoiCategories());
        }
        productMask = params.getProductMask();
        useMasts = params.isUseMasts();
        useRegion = params.isUseRegion();
        useGeoFeatureRequest = params.isUseGeoFeatureRequest();
        if (params.getBoundingBoxLL() != null) {
            // A new GeoPoint is built from the E6 latitude and longitude, so changing the copy's
            // corner does not affect the source.
            boundingBoxLL = new GeoPoint(params.getBoundingBoxLL().getLatitudeE6(), params.getBoundingBoxLL()
                    .getLongitudeE6());
        }

        if (params.getBoundingBoxUR() != null) {
            boundingBoxUR = new GeoPoint(params.getBoundingBoxUR().getLatitudeE6(), params.getBoundingBoxUR()
                    .getLongitudeE6());
        }

        if (params.getDate() != null) {
            // A new MyCalendar is built from the source date, so the copy gets its own date
            // object.
            date = new MyCalendar(params.getDate());
        }
        zoom = params.getZoom();
        maxRadius = params.getMaxRadius();
        maxLocations = params.getMaxLocations();

        if (params.getPoiAttributeFilter() != null) {
            poiAttributeFilter.addAll(params.getPoiAttributeFilter());
        }
        if (params.getStationAttributeFilter() != null) {
            stationAttributeFilter.addAll(params.getStationAttributeFilter());
        }

        // Shared reference, like location, unlike the bounding-box corners.
        perimeterFilterCoordinate = params.getPerimeterFilterCoordinate();
        perimeterFilterCoordinateAccuracy = params.getPerimeterFilterCoordinateAccuracy();

        role = params.getRole();

        if (params.getStationMetaFilter() != null) {
            stationMetaFilter.addAll(params.getStationMetaFilter());
        }
        graphIndex = params.getGraphIndex();
        subGraphIndex = params.getSubGraphIndex();
        viewIndex = params.getViewIndex();

        xModeObjectQuery = params.getXModeObjectQuery();
        xModeQueryType = params.getXModeQueryType();

        // Read through the fields directly; the value is the same as through the getters.
        typeFilter = params.typeFilter;
        attributeFilter = params.attributeFilter;
    }

    /**
     * Leaves zoom and role at -1, all sets empty, and every other field at zero, false or null.
     */
    public TalnolorLocationRequestParams() {
        // nothing to do
    }
}
