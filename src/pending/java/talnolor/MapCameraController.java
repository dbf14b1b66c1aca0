/*
 * Drives the map camera with three animators: one that starts at the current zoom, one that
 * rotates and tilts to follow a journey, and one that moves once to a point for the crosshair.
 * Each public zoom method takes the controller's lock, resets the other animators, starts one with
 * animateTo and posts whether the crosshair is enabled. The first move runs 300 ms later on the
 * main thread and is animated. When the map reports that animation done, update runs after another
 * 300 ms and moves again without animation, unless the animator skips animation, in which case it
 * stops.
 */
package talnolor;

import android.os.Handler;
import android.os.Looper;

import de.talnolor.app.MainConfig;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Location;
import de.talnolor.data.MatchingJourney;
import de.talnolor.map.viewmodel.LiveDataPosting;
import de.talnolor.map.viewmodel.MapViewModel;
import de.talnolor.maps.MapAnimationCallback;
import de.talnolor.maps.component.MapComponent;
import de.talnolor.maps.component.ZoomPositionBuilder;

public final class MapCameraController {

    /**
     * Delay in milliseconds before each posted camera step.
     */
    private final int CAMERA_ANIM_DURATION = 300;
    public final Handler mainHandler;
    public final MapViewModel viewModel;
    public final MapComponent mapComponent;
    /**
     * Read once at construction, and stays false when no live map configuration is present.
     */
    public boolean followTrain3D;

    public final CameraAnimator currentCamera;
    public final CameraAnimator centerCamera;
    public final CameraAnimator crosshairCamera;

    public MapCameraController(MapViewModel viewModel, MapComponent mapComponent) {
        mainHandler = new Handler(Looper.getMainLooper());

        this.viewModel = viewModel;
        this.mapComponent = mapComponent;
        Float zoomValue = viewModel.getZoomLevelState().getValue();
        // Starts at the view model's zoom, or at 0 when no zoom has been posted yet.
        currentCamera = new CameraAnimator(zoomValue != null ? zoomValue : 0, false, false, false, false);
        // Journey-following camera: it rotates with the bearing, tilts when animating and keeps
        // its zoom.
        centerCamera = new CameraAnimator(17, true, true, false, true);
        // Crosshair camera: it moves once and then resets in update because skipAnimation is set.
        crosshairCamera = new CameraAnimator(17, false, false, true, true);

        if (viewModel.getMapConfigLive().getValue() != null && viewModel.getMapConfigLive().getValue().getLiveMapConfiguration() != null) {
            followTrain3D = viewModel.getMapConfigLive().getValue().getLiveMapConfiguration().getFollowTrain3D();
        }

    }

    /**
     * Stops both journey cameras and moves the crosshair camera to the location. A null location
     * stops all three animators instead.
     */
    public final void zoomToLocation(Location location) {
        final CameraTarget target = location != null ? new CameraTarget(location) : null;
        synchronized (this) {
            // Sets blocking to true here, while zoomToJourney sets it to false.
            mapComponent.setBlockingCameraInteraction(true);
            currentCamera.reset();
            centerCamera.reset();
            // A given location is moved to by the crosshair camera, whichever camera was active.
            if (target != null) {
                crosshairCamera.animateTo(target);
            } else {
                crosshairCamera.reset();
            }
            // Crosshair visibility follows the config flag, which is passed a default of true.
            LiveDataPosting.postValue(viewModel.crosshairEnabledState, MainConfig.INSTANCE.getBoolean("EXPANDING_MAP_WITH_CROSSHAIR", true));
        }
    }

    /**
     * Follows a non-null journey with the center camera. A null journey falls back to
     * resetCamera(null), which stops all animators and posts the config crosshair value; the false
     * posted below is then the later value.
     */
    public final void zoomToJourney(MatchingJourney journey) {
        synchronized (this) {
            if (journey != null) {
                mapComponent.setBlockingCameraInteraction(false);
                crosshairCamera.reset();
                currentCamera.reset();
                centerCamera.animateTo(new CameraTarget(journey));
            } else {
                resetCamera(null);
            }
            LiveDataPosting.postValue(viewModel.crosshairEnabledState, false);
        }
    }


    /**
     * Follows a journey with the current camera at a zoom no lower than the map's present one. For
     * example, a map at 12 with zoomLevel 15 gives 15, and a map at 16 gives 16. This method
     * leaves camera-interaction blocking unchanged.
     */
    public final void zoomToJourneyWithZoom(MatchingJourney journey, int zoomLevel) {
        synchronized (this) {
            float targetZoomLevel = (float) Math.max(mapComponent.getZoomLevel(), zoomLevel);
            if (journey != null) {
                crosshairCamera.reset();
                // The crosshair camera is stopped, but its stored zoom and builder zoom are raised
                // to at least the target.
                crosshairCamera.zoom = Math.max(crosshairCamera.zoom, targetZoomLevel);
                crosshairCamera.builder.setZoom(targetZoomLevel);
                centerCamera.reset();
                // currentCamera has keepZoom false, so this zoom holds only for its first,
                // animated move; later moves take the map's zoom.
                currentCamera.zoom = Math.max(currentCamera.zoom, targetZoomLevel);
                currentCamera.builder.setZoom(targetZoomLevel);
                currentCamera.animateTo(new CameraTarget(journey));
            } else {
                resetCamera(null);
            }
            LiveDataPosting.postValue(viewModel.crosshairEnabledState, false);
        }
    }

    /**
     * Stops both journey cameras. If the center camera was following and a journey is given, the
     * crosshair camera moves once to that journey's position. Otherwise all three animators stop.
     */
    public final void resetCamera(MatchingJourney journey) {
        final CameraTarget target = journey != null ? new CameraTarget(journey) : null;
        synchronized (this) {
            mapComponent.setBlockingCameraInteraction(true);
            // Read before the resets below clear it.
            boolean wasCenter = centerCamera.active;
            currentCamera.reset();
            centerCamera.reset();
            if (target != null && wasCenter) {
                crosshairCamera.animateTo(target);
            } else {
                crosshairCamera.reset();
            }
            LiveDataPosting.postValue(viewModel.crosshairEnabledState, MainConfig.INSTANCE.getBoolean("EXPANDING_MAP_WITH_CROSSHAIR", true));
        }
    }


    /**
     * Each constructor sets only one of the two fields, and moveCamera checks the journey before
     * the location.
     */
    public static final class CameraTarget {
        public MatchingJourney journey;
        public Location location;

        public CameraTarget(MatchingJourney journey) {
            this.journey = journey;
        }

        public CameraTarget(Location location) {
            this.location = location;
        }
    }

    /**
     * One camera behaviour: its flags are fixed at construction, while active and pending change
     * through animateTo, update and reset. Both state fields are volatile and are read by steps
     * posted to the main thread.
     */
    public final class CameraAnimator {
        public final ZoomPositionBuilder builder;
        public final boolean rotating;
        public final boolean tiltOnAnimate;
        public final boolean skipAnimation;
        public final boolean keepZoom;
        /**
         * A one-slot array passed to getPosition when rotating; moveCamera reads slot 0 afterwards
         * as a direction index.
         */
        public final int[] bearingRef = new int[1];

        public float zoom;

        public volatile boolean active;
        public volatile boolean pending;

        public CameraAnimator(float zoom, boolean rotating, boolean tiltOnAnimate, boolean skipAnimation, boolean keepZoom) {
            this.builder = new ZoomPositionBuilder().setZoomValue(zoom);
            this.zoom = zoom;
            this.rotating = rotating;
            this.tiltOnAnimate = tiltOnAnimate;
            this.skipAnimation = skipAnimation;
            this.keepZoom = keepZoom;
        }

        /**
         * moveCamera does nothing until animateTo sets active again. Steps that are already posted
         * still run, but they find the animator inactive.
         */
        public final void reset() {
            active = false;
            pending = false;
        }

        /**
         * While a first move is still pending, ignorePending true makes moveCamera skip this
         * update.
         */
        public final void updateFromJourney(MatchingJourney journey) {
            synchronized (this) {
                moveCamera(true, new CameraTarget(journey));
            }
        }

        /**
         * Second step, reached through the map animation callback. The crosshair camera stops
         * here; the other animators clear pending and move without animation.
         */
        public final void update(CameraTarget target) {
            if (skipAnimation) {
                reset();
            } else {
                pending = false;
                moveCamera(false, target);
            }
        }

        /**
         * Requires a loaded map, an active animator and a non-null target. With ignorePending
         * true, it also waits until the pending first move is done.
         */
        public final synchronized void moveCamera(boolean ignorePending, CameraTarget target) {
            if (mapComponent.isMapLoaded() && active && (!pending || !ignorePending) && (target != null)) {
                long now = System.currentTimeMillis();
                // Only rotating animators ask getPosition for a bearing; the others pass null.
                int[] trainBearing = rotating ? bearingRef : null;
                GeoPoint point = null;
                if (target.journey != null) {
                    point = target.journey.getPosition(now, trainBearing, false);
                } else if (target.location != null) {
                    point = target.location.getGeoPoint();
                }
                if (point != null) {
                    ZoomPositionBuilder boundsBuilder = builder.setBoundsValue(point);
                    float finalBearing = 0;
                    if (rotating) {
                        // direction index in 32 steps, turned into a map bearing in degrees
                        finalBearing = trainBearing[0] * 360f / 32f;
                        // Examples: index 8 gives 90 - 90 = 0. Index 0 gives -90, negated to 90.
                        // Index 24 gives 270 - 90 = 180, negated to -180, plus 360 = 180.
                        finalBearing -= 90;
                        finalBearing = -finalBearing;
                        if (finalBearing < 0) {
                            finalBearing += 360;
                        }
                        // This check changes the result only for indices outside 0 to 31. For
                        // example, -32 gives 450, which is reduced to 90.
                        if (finalBearing < 0) {
                            finalBearing += 360;
                        } else if (finalBearing > 360) {
                            finalBearing -= 360;
                        }
                    }
                    // Only the pending first move is animated.
                    boundsBuilder.setBearingValue(finalBearing).setIsAnimated(pending);
                    // A non-tilting animator is always flat. A tilting one sets 90 on its first
                    // move and keeps whatever tilt the builder holds afterwards.
                    if (!tiltOnAnimate) {
                        builder.setTilt(0);
                    } else if (pending) {
                        builder.setTilt(90);
                    }
                    if (!keepZoom && !pending) {
                        // Without keepZoom, moves after the pending first move use the map's current zoom.
                        builder.setZoom(mapComponent.getZoomLevel());
                    }
                    // The same builder instance is passed on every move, so settings from earlier
                    // moves persist unless overwritten above.
                    viewModel.moveCamera(builder);
                }
            }
        }

        /**
         * Called from the map animation callback; it schedules update after the delay on the main
         * thread.
         */
        public final void postApply(CameraTarget target) {
            mainHandler.postDelayed(() -> update(target), CAMERA_ANIM_DURATION);
        }


        /**
         * First step posted by animateTo. pending is still true at this point, so this move is
         * animated and may tilt.
         */
        public final void applyNow(CameraTarget target) {
            moveCamera(false, target);
        }

        /**
         * Marks the animator active and pending, installs a callback that schedules the second
         * step, then posts the first move. Each call adds new posted steps without removing
         * earlier ones.
         */
        public final void animateTo(CameraTarget target) {
            pending = true;
            active = true;
            MapAnimationCallback callback = () -> postApply(target);
            builder.setCallback(callback);
            mainHandler.postDelayed(() -> applyNow(target), CAMERA_ANIM_DURATION);
        }
    }
}
