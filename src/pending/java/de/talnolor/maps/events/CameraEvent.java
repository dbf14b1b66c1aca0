package de.talnolor.maps.events;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.component.ZoomPositionBuilder;

import java.util.Arrays;

public interface CameraEvent {
    public ZoomPositionBuilder toZoomPositionBuilder();

    public GeoPoint getCenter();

    public GeoPoint[] getBounds();

    public Float getZoom();

    public Float getBearing();

    public Float getTilt();

    public boolean getUserInteraction();

    public boolean isAnimated();

    final class DefaultImpls
    {
        public static ZoomPositionBuilder toZoomPositionBuilder(CameraEvent cameraEvent)
        {
            // Padding is always reset to 0. Zoom, bearing and tilt are passed on even when they
            // are null.
            ZoomPositionBuilder zoomPositionBuilder = new ZoomPositionBuilder();
            GeoPoint[] bounds = cameraEvent.getBounds();
            // Bounds are set only when present; otherwise the builder keeps its own default.
            if (bounds != null)
            {
                // Copied, so later changes to the event's array cannot alter the builder.
                zoomPositionBuilder.setBoundsValue((GeoPoint[]) Arrays.copyOf(bounds, bounds.length));
            }
            zoomPositionBuilder.setZoomValue(cameraEvent.getZoom());
            zoomPositionBuilder.setBearingValue(cameraEvent.getBearing());
            zoomPositionBuilder.setTiltValue(cameraEvent.getTilt());
            zoomPositionBuilder.setPadding(0);
            return zoomPositionBuilder;
        }
    }

}
