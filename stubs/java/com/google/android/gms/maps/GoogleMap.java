package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Stand-in for a Google map: it keeps the camera centre and zoom limits and draws nothing. */
public final class GoogleMap {
    private LatLng target;
    private float minZoom = 2f;
    private float maxZoom = 21f;

    GoogleMap() {
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
    }

    /**
     * The value is only stored here; nothing clamps the zoom as the real map does.
     */
    public void setMinZoomPreference(float zoom) {
        minZoom = zoom;
    }

    public void setMaxZoomPreference(float zoom) {
        maxZoom = zoom;
    }
}
