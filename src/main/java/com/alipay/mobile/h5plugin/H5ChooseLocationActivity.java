/*
 * Lets the user pick a nearby place on a map and returns it to the caller as an activity result.
 * Once location permission is granted, a one-shot location fix centres the map, places a marker
 * and starts a background search for places within 200 metres, ten per page. Results fill a
 * single-choice list, and scrolling down to the footer row loads the next page. Moving the map
 * re-centres the marker and restarts the search, while tapping a row moves the marker to that
 * place. All search state lives in one PoiSearchParam shared by the adapter, the listeners and the
 * search task.
 */
package com.alipay.mobile.h5plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.mobile.antui.basic.AUTitleBar;
import com.alipay.mobile.apmap.AdapterAMap;
import com.alipay.mobile.apmap.AdapterCameraUpdateFactory;
import com.alipay.mobile.apmap.AdapterMapView;
import com.alipay.mobile.apmap.model.AdapterBitmapDescriptorFactory;
import com.alipay.mobile.apmap.model.AdapterCameraPosition;
import com.alipay.mobile.apmap.model.AdapterLatLng;
import com.alipay.mobile.apmap.model.AdapterMarker;
import com.alipay.mobile.apmap.model.AdapterMarkerOptions;
import com.alipay.mobile.apmap.model.AdapterMyLocationStyle;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mpaasadapter.R;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

public class H5ChooseLocationActivity extends BaseFragmentActivity implements AdapterAMap.OnAdapterCameraChangeListener {
    private static final String TAG = "H5ChooseLocation";

    private View footerView;
    private ListView listView;
    private AdapterMapView mapView;
    private AdapterMarker marker;
    /**
     * Counts the camera-change-finish events that have been ignored; once it reaches 2, every
     * later event starts a new search.
     */
    private int skipCameraChangeCount = 0;
    /**
     * The current search. A new camera position cancels and replaces it, but scroll paging
     * replaces it only when it is null or finished, so scrolling does not start a second fetch
     * while one is running.
     */
    private PoiSearchAsyncTask currentSearchTask;
    private AMapLocationClient locationClient;

    private PoiSearchParam poiSearchParam = new PoiSearchParam();

    private BaseAdapter listAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            // The count covers only the place rows; the footer is added by ListView after them, so
            // it sits at position poiItems.size().
            return poiSearchParam.poiItems.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = LayoutInflater.from(H5ChooseLocationActivity.this).inflate(R.layout.item_poi, null);
                TextView title = (TextView) convertView.findViewById(R.id.title);
                TextView snippet = (TextView) convertView.findViewById(R.id.snippet);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.title = title;
                viewHolder.snippet = snippet;
                convertView.setTag(viewHolder);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();

            PoiItem poiItem = poiSearchParam.poiItems.get(position);
            holder.title.setText(poiItem.getTitle());
            holder.snippet.setText(poiItem.getSnippet());
            // Re-checks the stored selection when its row is bound, so after a reset position 0
            // shows as checked once the new results arrive.
            if (position == poiSearchParam.selectionPosition) {
                listView.setItemChecked(position, true);
            }
            return convertView;
        }
    };


    @Override
    public void onCameraChange(AdapterCameraPosition adapterCameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(AdapterCameraPosition adapterCameraPosition) {
        // The first two finish events only bump the counter. From the third on, the marker follows
        // the camera centre, the list is emptied and the search restarts at page 1 around the new
        // point.
        if (skipCameraChangeCount < 2) {
            skipCameraChangeCount++;
        } else {
            H5Log.e(TAG, "onCameraChangeFinish " + adapterCameraPosition.target);
            marker.setPosition(adapterCameraPosition.target);
            poiSearchParam.longitude = adapterCameraPosition.target.getLongitude();
            poiSearchParam.latitude = adapterCameraPosition.target.getLatitude();
            poiSearchParam.reset();
            listAdapter.notifyDataSetChanged();
            // Cancelling matters because onPostExecute discards the results of a cancelled task,
            // so an older search cannot append its places to the new list.
            if (currentSearchTask != null) {
                currentSearchTask.cancel(true);
            }
            currentSearchTask = new PoiSearchAsyncTask(this);
            currentSearchTask.execute();
            // Re-adds the footer if an earlier search removed it after reaching the last page.
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView, null, false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooselocation);

        footerView = LayoutInflater.from(this).inflate(R.layout.item_footer, null);
        listView = (ListView) findViewById(R.id.pois);
        listView.setAdapter(listAdapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // Records the choice for the select button and moves the marker, but not the
                // camera, to the tapped place.
                listView.setItemChecked(position, true);
                poiSearchParam.selectionPosition = position;
                PoiItem poiItem = poiSearchParam.poiItems.get(position);
                if (poiItem != null) {
                    marker.setPosition(new AdapterLatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()));
                }
            }
        });

        listView.addFooterView(footerView, null, false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
                // The footer row is at position poiItems.size(), so when it is the last visible
                // row the list has been scrolled to its end; with 10 places, for example, the
                // footer is row 10. Because isLoadingData starts true and reset sets it true, no
                // paging happens until the first search completes. Once the footer has been
                // removed after the last page, the last visible row is at most size minus one, and
                // paging stops.
                if (!poiSearchParam.isLoadingData
                        && absListView.getLastVisiblePosition() == poiSearchParam.poiItems.size()) {
                    if (currentSearchTask == null || currentSearchTask.getStatus() == AsyncTask.Status.FINISHED) {
                        currentSearchTask = new PoiSearchAsyncTask(H5ChooseLocationActivity.this);
                        currentSearchTask.execute();
                    }
                }
            }
        });

        mapView = new AdapterMapView(this);
        mapView.onCreate(savedInstanceState);
        // Without the location permission, the map is not shown until onRequestPermissionsResult
        // receives a grant.
        if (LocationUtil.checkPermissions(this)) {
            requestLocationAndLaunchMap();
        } else {
            LocationUtil.requestPermissions(this);
        }

        AUTitleBar titleBar = (AUTitleBar) findViewById(R.id.title_bar);
        titleBar.setRightButtonText("选择");
        titleBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PoiItem poiItem = null;
                // With an empty list there is nothing to return, so the result carries success
                // false; otherwise the place at selectionPosition is sent with its coordinates,
                // address, name and id. Both cases use RESULT_OK, so callers must read the success
                // extra to tell them apart.
                if (!poiSearchParam.poiItems.isEmpty()) {
                    poiItem = poiSearchParam.poiItems.get(poiSearchParam.selectionPosition);
                }

                if (poiItem != null) {
                    Intent data = new Intent();
                    data.putExtra("longitude", poiItem.getLatLonPoint().getLongitude());
                    data.putExtra("latitude", poiItem.getLatLonPoint().getLatitude());
                    data.putExtra("address", poiItem.getSnippet());
                    data.putExtra("name", poiItem.getTitle());
                    data.putExtra("poiId", poiItem.getPoiId());
                    data.putExtra("success", true);
                    setResult(RESULT_OK, data);
                } else {
                    Intent data = new Intent();
                    data.putExtra("success", false);
                    setResult(RESULT_OK, data);
                }
                finish();
            }
        });
    }

    /**
     * Asks for a single location fix. The callback stores the coordinates first, so that addMap
     * and the first search both use them, and then moves to the main thread to add the map and
     * start the search.
     */
    private void requestLocationAndLaunchMap() {
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);

        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(final AMapLocation aMapLocation) {
                poiSearchParam.longitude = aMapLocation.getLongitude();
                poiSearchParam.latitude = aMapLocation.getLatitude();

                H5Utils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        addMap();
                        currentSearchTask = new PoiSearchAsyncTask(H5ChooseLocationActivity.this);
                        currentSearchTask.execute();
                    }
                });
            }
        });
        locationClient.startLocation();
    }

    private void addMap() {
        try {
            FrameLayout mapContainer = (FrameLayout) findViewById(R.id.map_container);
            mapContainer.addView(mapView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            AdapterMyLocationStyle myLocationStyle = new AdapterMyLocationStyle();
            myLocationStyle.radiusFillColor(Color.TRANSPARENT);
            myLocationStyle.strokeColor(Color.TRANSPARENT);

            AdapterAMap aMap = mapView.getMap();
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setMyLocationEnabled(true);
            aMap.getUiSettings().setZoomControlsEnabled(false);

            double latitude = poiSearchParam.latitude;
            double longitude = poiSearchParam.longitude;

            // The camera starts on the fixed point at zoom 17 with no tilt or bearing, and the
            // marker is then placed on the same point.
            aMap.moveCamera(AdapterCameraUpdateFactory.newCameraPosition(new AdapterCameraPosition(new AdapterLatLng(latitude, longitude), 17f, 0, 0)));
            aMap.setOnCameraChangeListener(this);
            marker = aMap.addMarker(new AdapterMarkerOptions().position(new AdapterLatLng(latitude, longitude)).icon(AdapterBitmapDescriptorFactory.fromResource(R.drawable.marker)));
        } catch (Throwable throwable) {
            H5Log.e(TAG, "open H5MapActivity fail", throwable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationClient stays null when permission was never granted, hence the null checks
        // before releasing each resource.
        if (currentSearchTask != null) {
            currentSearchTask.cancel(true);
        }
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 0 is handled: a grant starts the location flow, and a refusal closes
        // the activity without setting a result.
        if (requestCode == 0) {
            if (LocationUtil.checkPermissions(this)) {
                requestLocationAndLaunchMap();
            } else {
                finish();
            }
        }
    }

    /**
     * Fetches the next page around the point in poiSearchParam in the background and appends it on
     * the main thread; it keeps the activity only until the search object is built.
     */
    private class PoiSearchAsyncTask extends AsyncTask<Void, Void, PoiResult> {
        private Context context;

        PoiSearchAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected PoiResult doInBackground(Void[] params) {
            // A task cancelled before it runs returns at once and leaves isLoadingData as it is.
            if (isCancelled()) {
                return null;
            }
            // Set here as well as by reset, so the scroll listener sees that a load is in
            // progress.
            poiSearchParam.isLoadingData = true;

            // The keyword, type and city are all empty strings, so the search is defined only by
            // the 200 metre circle set below and by the page number.
            PoiSearch.Query query = new PoiSearch.Query("", "", "");
            query.setPageNum(poiSearchParam.nextSearchPageNo);
            query.setPageSize(10);

            PoiSearch poiSearch = new PoiSearch(context, query);
            // drop the activity reference once the search object holds it
            context = null;
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(poiSearchParam.latitude, poiSearchParam.longitude), 200));
            try {
                return poiSearch.searchPOI();
            } catch (AMapException e) {
                H5Log.w(TAG, "searchPOI exception", e);

            }
            return null;
        }

        @Override
        protected void onPostExecute(PoiResult poiResult) {
            super.onPostExecute(poiResult);
            // Results of a cancelled task are discarded without touching the shared state, which a
            // new camera position will already have reset.
            if (isCancelled()) {
                return;
            }
            // A failed search clears the loading flag but keeps the page number, so scrolling to
            // the footer again retries the same page.
            if (poiResult == null) {
                poiSearchParam.isLoadingData = false;
                return;
            }

            poiSearchParam.totalPageCount = poiResult.getPageCount();
            poiSearchParam.poiItems.addAll(poiResult.getPois());
            poiSearchParam.nextSearchPageNo++;

            // The footer goes once nextSearchPageNo passes the reported page count, e.g. a count
            // of 3 removes it when nextSearchPageNo becomes 4.
            if (poiSearchParam.nextSearchPageNo > poiSearchParam.totalPageCount) {
                listView.removeFooterView(footerView);
            }

            listAdapter.notifyDataSetChanged();
            poiSearchParam.isLoadingData = false;

        }
    }

    private static class ViewHolder {
        TextView title, snippet;
    }

    /**
     * Search state for the current centre: the coordinates, the selected row, the page the next
     * fetch asks for (starting at 1), the page count last reported and the places gathered so far.
     */
    private static class PoiSearchParam {
        private double latitude;
        private double longitude;
        private int selectionPosition = 0;
        private boolean isLoadingData = true;
        private int nextSearchPageNo = 1;
        private int totalPageCount = 0;
        private List<PoiItem> poiItems = new ArrayList<>();

        /**
         * Returns to the state before the first page of a new search but keeps latitude and
         * longitude, which the caller sets first.
         */
        private void reset() {
            selectionPosition = 0;
            isLoadingData = true;
            nextSearchPageNo = 1;
            totalPageCount = 0;
            poiItems.clear();
        }
    }
}
