/* Stand-in for the mPaaS map adapter (apmap): the map controller. No map tiles, markers or location layer are
   drawn here; camera moves reach the listener as on a map. */
package com.alipay.mobile.apmap;

import com.alipay.mobile.apmap.model.AdapterCameraPosition;
import com.alipay.mobile.apmap.model.AdapterMarker;
import com.alipay.mobile.apmap.model.AdapterMarkerOptions;
import com.alipay.mobile.apmap.model.AdapterMyLocationStyle;

/** Camera, markers and the user's location layer of one map view. */
public class AdapterAMap {
    /** Told when the camera moves. */
    public interface OnAdapterCameraChangeListener {
        void onCameraChange(AdapterCameraPosition position);

        void onCameraChangeFinish(AdapterCameraPosition position);
    }

    private final AdapterUiSettings uiSettings = new AdapterUiSettings();
    private OnAdapterCameraChangeListener cameraChangeListener;

    /** How the location layer would look; no layer is drawn here. */
    public void setMyLocationStyle(AdapterMyLocationStyle style) {
    }

    /** Shows or hides the location layer; no layer is drawn here. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public AdapterUiSettings getUiSettings() {
        return uiSettings;
    }

    /** Moves the camera and tells the listener that the move began and finished. */
    public void moveCamera(AdapterCameraUpdate update) {
        AdapterCameraPosition position = update.position;
        OnAdapterCameraChangeListener listener = cameraChangeListener;
        if (listener != null) {
            listener.onCameraChange(position);
            listener.onCameraChangeFinish(position);
        }
    }

    public void setOnCameraChangeListener(OnAdapterCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    /** The marker for these options; no marker is drawn here. */
    public AdapterMarker addMarker(AdapterMarkerOptions options) {
        return new AdapterMarker(options);
    }
}
