/*
 * Routes a deep-link Uri whose path is "/startApp" (any letter case) to the framework's startApp,
 * passing the "appId" query value and all query parameters as a Bundle. process reports whether it
 * handled the Uri.
 */
package com.snail.android.lucky.launcher.schema;

import android.net.Uri;
import android.os.Bundle;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mpaas.framework.adapter.api.MPFramework;

import java.util.Set;

public class SchemaRouter {

  public static final String SCHEMA_PARAM_KEY_APP_ID = "appId";

  public boolean process(Uri uri){
    boolean isProcessed = true;
    LoggerFactory.getTraceLogger().info("SchemaRouter","process uri："+uri);
    // substring(1) drops the leading slash, so "/startApp" and "/STARTAPP" match. A null or empty
    // path falls through and process returns false.
    if(uri!=null && uri.getPath()!=null && uri.getPath().length()>0
        && "startApp".equalsIgnoreCase(uri.getPath().substring(1))){
      String appId = uri.getQueryParameter(SCHEMA_PARAM_KEY_APP_ID);
      Bundle params = getParams(uri);
      MPFramework.getMicroApplicationContext().startApp("",appId,params);
    }else{
      isProcessed = false;
    }

    return isProcessed;
  }

  /**
   * Copies each query parameter name to its first value as a String. Duplicate names keep only the
   * first value. "appId" is included as well.
   */
  public Bundle getParams(Uri uri){
    Bundle bundle = new Bundle();
    Set<String> names = uri.getQueryParameterNames();
    for (String name : names){
      bundle.putString(name , uri.getQueryParameter(name));
    }
    return bundle;
  }
}
