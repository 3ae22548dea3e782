/* Stand-in for the mPaaS map adapter (apmap): the map view. No map tiles are drawn here: a plain view holding
   the map controller. */
package com.alipay.mobile.apmap;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/** The map view and its life-cycle calls. */
public class AdapterMapView extends FrameLayout {
    private final AdapterAMap map = new AdapterAMap();

    public AdapterMapView(Context context) {
        super(context);
    }

    public AdapterAMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
