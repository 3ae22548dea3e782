/*
 * Wraps a Cube JS task in the CKApp interface, holding the owning node, the task id and the DSL
 * bundle passed in by the factory. createPage builds a single-page view, callJsBridge forwards
 * calls to that view, and onDestroy asks the node's CubeSPALoadFinishPoint extension to drop the
 * task. Until createPage has produced a single view, bridge calls and getAppInstanceId return
 * null.
 */
package com.alipay.mobile.nebulax.engine.cube.spa;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.antcube.AntCube;
import com.alipay.mobile.nebulax.common.NXProxy;
import com.alipay.mobile.nebulax.common.utils.NXLogger;
import com.alipay.mobile.nebulax.engine.api.extensions.cube.CubeSPALoadFinishPoint;
import com.alipay.mobile.nebulax.kernel.extension.ExtensionPoint;
import com.alipay.mobile.nebulax.kernel.node.Node;
import com.alipay.mobile.nebulax.kernel.track.EventTracker;
import com.alipay.mobile.nebulax.kernel.track.TrackId;
import com.antfin.cube.cubecore.api.CKApp;
import com.antfin.cube.cubecore.api.CKSingleView;
import com.antfin.cube.cubecore.api.CKView;

public class CubeJsTaskApp implements CKApp {
	private static final String LOG_TAG = CubeJsTaskApp.class.getSimpleName() + ":CubeSpa";
	
	private String cubeJsTaskId;
	private Bundle params;

	/**
	 * Set only by createPage, when AntCube returns a CKSingleView.
	 */
	private CKSingleView singleView;

	/**
	 * Copied from the single view in createPage; stays null if no single view was created.
	 */
	private String appInstanceId = null;

	private Node node;


    public CubeJsTaskApp(Node node, String cubeJsTaskId, Bundle params) {
    	this.node = node;
        this.cubeJsTaskId = cubeJsTaskId;
	    this.params = params;
    }
	
	@Override
    public String getAppInstanceId() {
		return appInstanceId;
	}
	
	public void onCreate() {
    	NXLogger.d(LOG_TAG, "onCreate");
	}

	public void onPause() {
		
	}

	public void onResume() {
    	NXLogger.d(LOG_TAG, "onResume");
	}

	@Override
	public void onDestroy() {
    	NXLogger.d(LOG_TAG, "onDestroy");
    	// The load-finish extension bound to this node is created here so the task id can be
    	// removed when the app is destroyed.
    	CubeSPALoadFinishPoint cubeSPALoadFinishPoint = ExtensionPoint.as(CubeSPALoadFinishPoint.class).node(node).create();
		cubeSPALoadFinishPoint.removeCubeJs(cubeJsTaskId);
	}

	@Override
	public JSONObject callJsBridge(String funcName, JSONObject params) {
    	NXLogger.d(LOG_TAG, "callJsBridge");
		if (singleView != null) {
			return singleView.callJsBridge(funcName, params);
		}
		return null;
	}

	public String getJsfmError() {
    	NXLogger.d(LOG_TAG, "getJsfmError");
		return null;
	}

	@Override
	public CKView createPage(Activity activity, String url, int widthSpec, int heightSpec, Bundle params) {
		NXProxy.get(EventTracker.class).stub(node, TrackId.ck_spa_create_view);

		// The page is built from the bundle given at construction, not from this method's params;
		// url is not read, and the activity's base context is passed.
		CKView view = AntCube.createSinglePage(activity.getBaseContext(), null, widthSpec, heightSpec, this.params);
		if (view instanceof CKSingleView) {
			singleView = (CKSingleView)(view);
			appInstanceId = singleView.getAppInstanceId();
			NXLogger.d(LOG_TAG, "CubeKit.createSingleView success,appInstanceID is:\t" + appInstanceId);
		}
		// The task id becomes the view's tag. The value returned is singleView, which keeps its
		// previous value (null on the first call) when the created view is not a CKSingleView.
		view.setTag(cubeJsTaskId);
		return singleView;
	}
}
