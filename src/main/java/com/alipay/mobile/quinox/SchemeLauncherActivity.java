/*
 * Handles an incoming deep-link intent: onCreate reads the data URI and finds the sending package
 * from the referrer, then hands both to a SchemeLauncher whose verify() answers through callbacks.
 * Depending on the callback, the activity finishes at once, waits on a dialog, or forwards the
 * original extras, categories and URI to LauncherActivity in a new task and then finishes.
 * StartupSafeguard flags are set on attach, cleared while a dialog is shown and set again after a
 * confirmed launch. Several lifecycle overrides swallow framework exceptions, and onStop schedules
 * a finish so the activity does not linger once hidden.
 */
package com.alipay.mobile.quinox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;

import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.quinox.schema.SchemeLauncher;
import com.alipay.mobile.quinox.startup.StartupParam;
import com.alipay.mobile.quinox.startup.StartupSafeguard;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SchemeLauncherActivity extends Activity {

    private static final String TAG = "SchemeLauncherActivity";
	
	/**
	 * Intent that started this activity; the forwarding callbacks copy its extras, data and
	 * categories into the intent for LauncherActivity.
	 */
	private Intent launchIntent;

    private boolean isHotStart;
    
    private String emptyValue = ""; 
    
    /**
     * Host of an android-app referrer, set in onCreate; stays null when there is no referrer or it
     * uses another scheme.
     */
    private String sourcePackageName;
    
    private String schemeName;
    
    /**
     * Both schemeName and schemeUrl stay null when the intent carries no data URI; the callbacks
     * log and track schemeUrl as it stands.
     */
    private String schemeUrl;
    
    /**
     * Looper for the delayed finish runnables posted from onAllow and onStop, so they run on the
     * UI thread.
     */
    final Looper mainLooper = Looper.getMainLooper();
    
	private int launchCount = 0;
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Any exception from the framework's configuration handling is dropped so it cannot crash
		// this short-lived activity.
		try {
			super.onConfigurationChanged(newConfig);
		} catch (Exception e) {
		}
    }
	
	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		// Exceptions from the orientation request are dropped, so the portrait request in onCreate
		// cannot abort startup.
		try {
		    super.setRequestedOrientation(requestedOrientation);
        } catch (Exception e) {
        }
    }
	
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
		// mark startup as pending until the scheme has been handled
		StartupSafeguard startupSafeguard = StartupSafeguard.getInstance();
		// Both flags are cleared in onDialogShow while the user decides, and set again after
		// onDialogConfirm has launched and finished.
		startupSafeguard.setStartupPending(true);
		startupSafeguard.setStartupCrash(true);
	}

    /**
     * Activity 入口
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through the override above, so a failure here is swallowed rather than thrown out
        // of onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 获取拉起app的intent
        launchIntent = getIntent();

        // 启动协议的uri
        Uri schemeUri = launchIntent.getData();
        LoggerFactory.getTraceLogger().info(TAG, "isHotstart=" + isHotStart);
        
		// Only logs whether a non-empty URI arrived; the extra read is wrapped so a throw while
		// reading extras is logged instead of crashing.
		if (schemeUri != null && !TextUtils.isEmpty(schemeUri.toString())) {
			try {
                launchIntent.getStringExtra("schemeSourceFrom");
			} catch (Throwable e) {
				LoggerFactory.getTraceLogger().error(TAG, "startSchemeTracker, err="+e);
			}
		}else{
			LoggerFactory.getTraceLogger().info(TAG, "uri is null");
		}
		 
		// scheme链接
		schemeUrl = null;
		if (schemeUri != null) {
			schemeUrl = schemeUri.toString(); 
			schemeName = schemeUri.getScheme();
		}
        
        try {
            launchIntent.getStringExtra("schemeSourceFrom");
		} catch (Throwable e) {
			LoggerFactory.getTraceLogger().error(TAG, "initClusterId, err="+e);
		}
		
		// Empty string stands in for a missing URI only in the log line below.
		String tempUrl = "";
		if( schemeUri == null ){
	        tempUrl = "";
	    }else{
	        tempUrl = schemeUri.toString();
	    }
	    // The package that sent the scheme, from the referrer the system passes (android-app://<package>).
	    // The sender's own referrer extras would come first in getReferrer, so they are dropped.
	    launchIntent.removeExtra(Intent.EXTRA_REFERRER);
	    launchIntent.removeExtra(Intent.EXTRA_REFERRER_NAME);
	    Uri referrer = getReferrer();
	    if (referrer != null && "android-app".equals(referrer.getScheme())) {
	        sourcePackageName = referrer.getHost();
	    }
	    String tempBundleId = sourcePackageName;
	    LoggerFactory.getTraceLogger().info(TAG, "addBehavor, url="+tempUrl+",bundleId="+tempBundleId);
	    
	    //校验scheme
	    SchemeLauncher schemeLauncher = new SchemeLauncher(SchemeLauncherActivity.this, schemeUri, schemeUrl, schemeName, new SchemeLauncher.SchemeLauncherCallback() {
			
			@Override
			public void onDialogShow() {
				// Both seed IDs are exposed when the dialog appears; onDialogConfirm and
				// onDialogCancel later report clicks under the first and second of them.
				Map<String, String> params = new HashMap<String, String>();
	            params.put("scheme", schemeUrl);
	            SpmTracker.expose(this, "a248.b6016.c19574.d35475", "monitor", params);
	            SpmTracker.expose(this, "a248.b6016.c19574.d35476", "monitor", params);
	            
	        	//scheme要弹框时所调用的setStartupPending(false);        
	        	StartupSafeguard.getInstance().setStartupPending(false);
	        	StartupSafeguard.getInstance().setStartupCrash(false);
	        	
	            // The launch source is recorded only if nothing has set it yet, so an earlier
	            // source is never overwritten.
	            if ((StartupParam.getInstance().getLaunchSourceClass() == null) && (StartupParam.getInstance().getLaunchSourceUri() == null)){
	            	StartupParam.getInstance().setLaunchSourceClass(SchemeLauncherActivity.this.getClass().getName());
	            	if (SchemeLauncherActivity.this.getIntent()!=null && SchemeLauncherActivity.this.getIntent().getData()!=null){
	                    StartupParam.getInstance().setLaunchSourceUri(SchemeLauncherActivity.this.getIntent().getData().toString());
	            	}
	            }
			}
			
			@Override
			public void onDialogDismiss() {
				SchemeLauncherActivity.this.finish();
			}
			
			@Override
			public void onDialogConfirm() {
				LoggerFactory.getTraceLogger().info(TAG, "doScheme mScheme = "+schemeUrl);
				Intent intent = new Intent();
	       		// Forwards by class name; extras are copied first so the keys put afterwards
	       		// override any same-named keys from the sender.
	       		intent.setClassName(SchemeLauncherActivity.this, "com.alipay.mobile.quinox.LauncherActivity");  
	       		intent.putExtras(launchIntent);
	       		// 将scheme链接放回intent
	       		intent.putExtra("launcherSchemeUri", launchIntent.getData());
	       		intent.putExtra("isFromSchemeRouter", true);
	       		// Marks that the user confirmed through a dialog, which onAllow does not add.
	       		intent.putExtra("schemeDialogShow", true);
	       		
	            // 获取scheme跳转app的来源
	            try {
	                String fromPackName = sourcePackageName;
	                LoggerFactory.getTraceLogger().info(TAG, "fromPackageName="+fromPackName);
	                // The source package is passed on only when it is non-empty and not this app
	                // itself, so self-launches are not reported as external.
	                if (!TextUtils.isEmpty(fromPackName) && !fromPackName.equals(getPackageName())) {
	                	intent.putExtra("sourcePackageName", fromPackName);
	                }
	            } catch (Throwable e) {
	            	LoggerFactory.getTraceLogger().error(TAG, e);
	            }
	            
	       		// Categories from the incoming intent are copied one by one since putExtras does
	       		// not carry them.
	       		Set<String> cats = launchIntent.getCategories();
	       		if (cats != null) {
	       		    for ( String s : cats) {
	       		        intent.addCategory(s);
	       		    }
	       		}
	       		// setFlags replaces any flags, leaving only FLAG_ACTIVITY_NEW_TASK on the
	       		// forwarded intent.
	       		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	       		
	       		String outOfControlSwitch = getOutOfControlSwitch();
                boolean isOutOfControl = "0".equals(outOfControlSwitch);
                SharedPreferences huaweiMinusSchemeSp = getSharedPreferences("huaweiMinusSchemeSp", Context.MODE_PRIVATE);
                boolean isHuaweiMinusSwitchOpen = "true".equals(huaweiMinusSchemeSp.getString("huawei_minus_scheme_switch", "false"));
                boolean isHuaweiMinusScreenScheme = isHuaweiMinusScreenScheme(launchIntent.getData());
	       		startActivity(intent);
	       		
                SharedPreferences spAni = getSharedPreferences("SchemeVerifyReg", Context.MODE_PRIVATE);
                String switchAni = spAni.getString("transition_animation_swith", "" );
                boolean switchOpen = true;
                // Only the stored value "open" keeps the system transition; a missing or any other
                // value suppresses the animation.
                if(!TextUtils.isEmpty(switchAni)&&switchAni.equals("open")){
                    switchOpen = false;
                }
                if(switchOpen){
                    overridePendingTransition(0, 0);
                }
	           
	       		// Logged as a click under the seed ID exposed in onDialogShow, carrying the scheme
	       		// URL as an extra parameter.
	       		Behavor behaviorBegin = new Behavor();
				behaviorBegin.setLoggerLevel(3);
				behaviorBegin.setBehaviourPro( "monitor" );
				behaviorBegin.setSeedID("a248.b6016.c19574.d35475");
				behaviorBegin.addExtParam("scheme", schemeUrl);
				LoggerFactory.getBehavorLogger().click(behaviorBegin);
				LoggerFactory.getTraceLogger().info(TAG, "click PositiveButton");
				
				// Finish comes before the safeguard flags are set again, so they are re-armed only
				// after the forward has been started.
				SchemeLauncherActivity.this.finish();
				
				//启动成功，重新打开safeguard
				StartupSafeguard.getInstance().setStartupPending(true);
				StartupSafeguard.getInstance().setStartupCrash(true);
			}
			
			@Override
			public void onDialogCancel() {
				Behavor behaviorB = new Behavor();
				behaviorB.setLoggerLevel(3);
				behaviorB.setSeedID("a248.b6016.c19574.d35476");
				behaviorB.setBehaviourPro( "monitor" );
				behaviorB.addExtParam("scheme", schemeUrl);
				LoggerFactory.getBehavorLogger().click(behaviorB);
				LoggerFactory.getTraceLogger().info(TAG, "click NegativeButton");
	            
				SchemeLauncherActivity.this.finish();
				
			}
			
			@Override
			public void onAllow() {
                LoggerFactory.getTraceLogger().info(TAG, "isAllowScheme");
                LoggerFactory.getTraceLogger().info(TAG, "doScheme mScheme = "+schemeUrl);
                Intent mIntent = new Intent();
                String mActivityName = "com.alipay.mobile.quinox.LauncherActivity";
                mIntent.setClassName(SchemeLauncherActivity.this, mActivityName);
                mIntent.putExtras(launchIntent);
                mIntent.putExtra("launcherSchemeUri", launchIntent.getData());
                mIntent.putExtra("isFromSchemeRouter", true);
                
                // 获取scheme跳转app的来源
                try {
                    String fromPackName = sourcePackageName;
                    LoggerFactory.getTraceLogger().info(TAG, "fromPackageName="+fromPackName);
                    if (!TextUtils.isEmpty(fromPackName) && !fromPackName.equals(getPackageName())) {
                        mIntent.putExtra("sourcePackageName", fromPackName);
                    }
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error(TAG, e);
                }
                
                Set<String> cats = launchIntent.getCategories();
                if (cats != null) {
                    for ( String s : cats) {
                        mIntent.addCategory(s);
                    }
                }
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                
                String outOfControlSwitch = getOutOfControlSwitch();
                boolean isOutOfControl = "0".equals(outOfControlSwitch);

                SharedPreferences huaweiMinusSchemeSp = getSharedPreferences("huaweiMinusSchemeSp", Context.MODE_PRIVATE);
                boolean isHuaweiMinusSwitchOpen = "true".equals(huaweiMinusSchemeSp.getString("huawei_minus_scheme_switch", "false"));
                boolean isHuaweiMinusScreenScheme = isHuaweiMinusScreenScheme(launchIntent.getData());
                
                startActivity(mIntent);

                SharedPreferences spAni = getSharedPreferences("SchemeVerifyReg", Context.MODE_PRIVATE);
                String switchAni = spAni.getString("transition_animation_swith", "" );
                boolean switchOpen = true;
                if(!TextUtils.isEmpty(switchAni)&&switchAni.equals("open")){
                    switchOpen = false;
                }
                if(switchOpen){
                    overridePendingTransition(0, 0);
                }
                
                // This path does not finish right away; the activity finishes after 2000 ms,
                // unless onStop's 300 ms finish gets there first once the new activity covers it.
                new Handler(mainLooper).postDelayed(new Runnable(){  
                      public void run() {
                          try {
                              LoggerFactory.getTraceLogger().info(TAG, "postDelayed 2000 finish");
                              SchemeLauncherActivity.this.finish();
                        } catch (Throwable e) {
                            LoggerFactory.getTraceLogger().error(TAG, e);
                        }
                    }  
                }, 2000); 
                // Same first-source-wins rule as in onDialogShow.
                if ((StartupParam.getInstance().getLaunchSourceClass() == null) && (StartupParam.getInstance().getLaunchSourceUri() == null)){
                    StartupParam.getInstance().setLaunchSourceClass(SchemeLauncherActivity.this.getClass().getName());
                    if (SchemeLauncherActivity.this.getIntent()!=null && SchemeLauncherActivity.this.getIntent().getData()!=null){
                        StartupParam.getInstance().setLaunchSourceUri(SchemeLauncherActivity.this.getIntent().getData().toString());
                    }
                }
			}
			
			@Override
			public void onRefuse() {
                LoggerFactory.getTraceLogger().info(TAG, "mIsAllowScheme is 2");
				// A refused scheme is not forwarded; the activity simply closes.
				SchemeLauncherActivity.this.finish();
			}
		});
	    // Hands the referrer-derived package, possibly null, to the launcher before verification
	    // starts.
	    schemeLauncher.setOutBundleId(sourcePackageName);
	    schemeLauncher.verify();
    }
    
    @Override
    protected void onStop() {
        super.onStop(); 
        LoggerFactory.getTraceLogger().info(TAG, "SchemeLauncherActivity onStop");
          	// Once hidden, the activity finishes 300 ms later, whichever callback path is still
          	// pending.
          	new Handler(mainLooper).postDelayed(new Runnable(){  
                  public void run() {                  
                      try {
                          LoggerFactory.getTraceLogger().info(TAG, "onstop postDelayed 300 finish");
                        SchemeLauncherActivity.this.finish();
                    } catch (Throwable e) {
                        LoggerFactory.getTraceLogger().error(TAG, e);
                    }
                  }  
              }, 300); 
    }
    
    @Override
    protected void onResume() {
        // If super.onResume throws, the error is logged and the mCalled flag is set by reflection
        // instead.
        try {
            super.onResume();
        } catch (Throwable th) {
            LoggerFactory.getTraceLogger().error(TAG, "onResume, th="+th);
            // mark the super call as done so the framework does not complain about it
            try {
            	getDeclaredFieldInHierarchy(this.getClass(), "mCalled").set(this, new Boolean(true));
            } catch (Throwable th2) {
            	LoggerFactory.getTraceLogger().info(TAG, "oth="+th2);
            }
        }
    }

    /**
     * Walks from cls up through its superclasses and returns the first declaration of fieldName,
     * made accessible; throws NoSuchFieldException naming the starting class when no class in the
     * chain declares it.
     */
    private static Field getDeclaredFieldInHierarchy(Class cls, String fieldName) throws NoSuchFieldException {
        Field field = null;
        Class klass = cls;
        while (field == null && klass != null) {
            try {
                field = klass.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                // Moving to the superclass here is what ends the loop: at Object's parent klass
                // becomes null.
                klass = klass.getSuperclass();
            }
        }
        if (field != null) {
        	field.setAccessible(true);
        	return field;
        }
        throw new NoSuchFieldException(cls.getName() + "." + fieldName);
	}

    @Override
    public void finish(){
    	super.finish();
    	
    	// Suppresses the closing animation for every exit path, since all of them end here.
    	overridePendingTransition(0, 0);
        // The exception is never thrown; it only lets the warning below carry the stack of whoever
        // called finish.
        Exception e = new Exception();

        LoggerFactory.getTraceLogger().warn(TAG, "SchemeLauncherActivity finish just print callstack ", e);
	}
    
    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        try {
            // A throw while building the panel menu returns false, so no panel is shown instead of
            // crashing.
            return super.onCreatePanelMenu(featureId, menu);
        } catch ( Throwable e ){
        }
        return false;
    }

    /**
     * 判定这个scheme是不是华为minus一屏准备更新appindex的scheme
     * @param uri
     * @return
     */
    private boolean isHuaweiMinusScreenScheme(Uri uri){
        // Returns false for a null or empty URI, a missing regex preference, no match, or any
        // throw during the check.
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            LoggerFactory.getTraceLogger().info(TAG, "isHuaweiMinusScreenScheme, uri is null");
            return false;
        }
        try {
            SharedPreferences huaweiMinusSchemeSp = getSharedPreferences("huaweiMinusSchemeSp", Context.MODE_PRIVATE);
            String regString = huaweiMinusSchemeSp.getString("huawei_minus_scheme_regex","");
            if(!TextUtils.isEmpty(regString)){
                String decodeUri = decodeUriToLowerCase(uri);
                 
                // Stored patterns are comma-separated, so a single pattern cannot hold a literal
                // comma; matchesAnyRegex URL-decodes each one, letting a comma be stored encoded.
                List<String> minusRegList = Arrays.asList(regString.split(","));
                if(matchesAnyRegex(decodeUri, minusRegList)){
                    return true;
                }
            }
        } catch (Throwable t){
            LoggerFactory.getTraceLogger().error(TAG, "isHuaweiMinusScreenScheme, error="+t);
        }

        return false;
    }
    
    /**
     * 对Uri最多解码5次
     * @param uri 被解码的Uri
     * @return 解码后的小写Uri
     */
    private static String decodeUriToLowerCase(Uri uri) {
        String decodeUri = uri.toString();
        int maxNum = 5; //解码次数上限
        boolean decodeStatus = true;
        // Without an error the loop runs exactly five decodes; extra passes leave plain text alone
        // except that each "+" becomes a space.
        while(decodeStatus && maxNum > 0) {
            try{
                decodeUri = URLDecoder.decode(decodeUri, "UTF-8");
                maxNum--;
            } catch (Throwable t) {
                // A malformed escape such as "%zz" makes URLDecoder throw; all earlier decodes are
                // then dropped and the raw URI, lowercased, is used.
                decodeUri = uri.toString().toLowerCase();
                decodeStatus = false;
                LoggerFactory.getTraceLogger().info(TAG, "decode Error");
            }
        }
        return decodeUri.toLowerCase();
    }

    private String getOutOfControlSwitch(){
        SharedPreferences sp = getSharedPreferences("schemeOutofControlSp", Context.MODE_PRIVATE);
        // Returns an empty string when the preference has never been written.
        return sp.getString("out_of_safeguard_control_switch", "");
    }
    
    private static boolean matchesAnyRegex(String uri, List<String> regExps){
        try {
            for (String regExp : regExps){
                if (uri.matches(URLDecoder.decode(regExp, "UTF-8"))){
                    return true;
                }
            }
            return false;
        } catch(Throwable t){
            // An invalid pattern throws here and makes the whole check false, even if a later
            // pattern in the list would have matched.
            LoggerFactory.getTraceLogger().error(TAG, "isSchemeMatchReg, error="+t);
            return false;
        }
    }
}
