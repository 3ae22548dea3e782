/* Stand-in for the mPaaS map adapter (apmap): the map controller. No map tiles are drawn here; the camera,
   markers and listeners behave as on a map. */
package com.alipay.mobile.apmap;

import com.alipay.mobile.apmap.model.AdapterCameraPosition;
import com.alipay.mobile.apmap.model.AdapterMarker;
import com.alipay.mobile.apmap.model.AdapterMarkerOptions;
import com.alipay.mobile.apmap.model.AdapterMyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/** Camera, markers and the user's location layer of one map view. */
public class AdapterAMap {
    /** Told when the camera moves. */
    public interface OnAdapterCameraChangeListener {
        void onCameraChange(AdapterCameraPosition position);

        void onCameraChangeFinish(AdapterCameraPosition position);
    }

    private final AdapterUiSettings uiSettings = new AdapterUiSettings();
    private final List<AdapterMarker> markers = new ArrayList<>();
    private AdapterMyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private AdapterCameraPosition cameraPosition;
    private OnAdapterCameraChangeListener cameraChangeListener;

    public void setMyLocationStyle(AdapterMyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public AdapterUiSettings getUiSettings() {
        return uiSettings;
    }

    /** Moves the camera and tells the listener that the move began and finished. */
    public void moveCamera(AdapterCameraUpdate update) {
        cameraPosition = update.position;
        OnAdapterCameraChangeListener listener = cameraChangeListener;
        if (listener != null) {
            listener.onCameraChange(cameraPosition);
            listener.onCameraChangeFinish(cameraPosition);
        }
    }

    public AdapterCameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setOnCameraChangeListener(OnAdapterCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public AdapterMarker addMarker(AdapterMarkerOptions options) {
        AdapterMarker marker = new AdapterMarker(options);
        markers.add(marker);
        return marker;
    }

    public List<AdapterMarker> getMarkers() {
        return markers;
    }
}
