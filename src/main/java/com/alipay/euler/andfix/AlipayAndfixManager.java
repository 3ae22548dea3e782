/*
 * Decides at startup and on native crashes whether to wipe all hot patches. One lazily created
 * instance wraps a PatchManager and the instant-run manager. init first inspects the newest native
 * crash log in the app's "crash" directory, then initializes both managers and runs API-level
 * change handling. A crash log, read from disk or delivered by the crash upload listener, triggers
 * cleanup of every patch manager when it carries a valid startup-crash marker, or otherwise when
 * it matches an optional clean pattern loaded from shared preferences. getInstance returns null
 * until createInstance has run.
 */
package com.alipay.euler.andfix;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.android.phone.mobilecommon.dynamicrelease.processor.hotpatch.ApiLevelChanged;
import com.alipay.dexpatch.DexPatchManager;
import com.alipay.euler.andfix.patch.PatchManager;
import com.alipay.instantrun.compat.AInstantRunManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.nativecrash.NativeCrashHandlerApi;
import com.alipay.mobile.quinox.startup.StartupSafeguard;
import com.alipay.mobile.quinox.utils.StreamUtil;
import com.alipay.mobile.quinox.utils.StringUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

public class AlipayAndfixManager {
	/**
	 * Volatile so the double-checked locking in createInstance never publishes a partly
	 * constructed instance to other threads.
	 */
	private static volatile AlipayAndfixManager instance;
	static final String TAG = "DynamicRelease_AndFix";
	private PatchManager patchManager;

    private Context context;
    private Pattern cleanPattern;
    private boolean cleanPatternLoaded = false;

    private AlipayAndfixManager(Context ctx) {
        LoggerFactory.getTraceLogger().debug(TAG, "AlipayAndfixManager() => new PatchManager()");
        // The application context is kept when available; ctx itself is the fallback when it is
        // null.
        this.context = ctx.getApplicationContext();
        if (this.context == null) {
            this.context = ctx;
        }
		// PatchManager receives the caller's ctx as given, not the resolved context stored above.
		patchManager = new PatchManager(ctx, new AlipayLogger());
        AInstantRunManager.createInstance(this.context);
	}
	
	/**
	 * Only the first call's ctx is used; later calls return the existing instance and ignore their
	 * argument.
	 */
	public static AlipayAndfixManager createInstance(Context ctx) {
		if (instance == null) {
			synchronized (AlipayAndfixManager.class) {
				if (instance == null) {
					instance = new AlipayAndfixManager(ctx);
				}
			}
		}
		return instance;
	}
	
	public static AlipayAndfixManager getInstance() {
		return instance;
	}

	public PatchManager init(String currentVersionName, boolean isAnrSafeMode) {
        long now = System.currentTimeMillis();

        LoggerFactory.getTraceLogger().debug(TAG, "PatchManager.init" + "(versionName="
            + currentVersionName + ", debuggable=" + isAnrSafeMode + ")");

        // Runs before the managers' init calls, so cleanup triggered by the previous run's crash
        // log happens before patches are initialized.
        handleCrashOnStartup(context);
        initCrashOnStartup();
		patchManager.init(currentVersionName, isAnrSafeMode);
        AInstantRunManager.getInstance().init(currentVersionName, isAnrSafeMode);
        
        ApiLevelChanged.processApiLevelChanged(context, patchManager);
        
        LoggerFactory.getTraceLogger().info(TAG, "AlipayAndfixManager.init() cost " + (System.currentTimeMillis() - now) + " ms.");
		return patchManager;
	}
    public PatchManager getPatchManager() {
        return this.patchManager;
    }
    public static final String KEY_HOTPATCH_CLEAN_PATTERN = "hotpatch_clean_pattern";
    /**
     * A null or empty pattern clears the filter; an invalid regex is only logged and leaves the
     * previous pattern in place.
     */
    public synchronized void setCleanPatchPattern(String pattern) {
        LoggerFactory.getTraceLogger().debug(TAG, "setCleanPatchPattern(" + pattern + ")");
        
        if (!StringUtil.isEmpty(pattern)) {
            try {
                this.cleanPattern = Pattern.compile(pattern);
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().warn(TAG, e);
            }
        } else {
            this.cleanPattern = null;
        }
    }

    /**
     * Cleans all patches when the input matches the configured clean pattern.
     * Always returns false.
     */
    public synchronized boolean filter(String input) {
        // The stored pattern is read only on the first call; later preference changes take effect
        // only through setCleanPatchPattern.
        if (!cleanPatternLoaded) {
            cleanPatternLoaded = true;
            SharedPreferences sharedPreferences = context.getSharedPreferences("DynamicRelease", Context.MODE_MULTI_PROCESS);
            String pattern = sharedPreferences.getString(KEY_HOTPATCH_CLEAN_PATTERN, null);
            if (pattern != null) {
                setCleanPatchPattern(pattern);
            }
        }
        // find() matches anywhere in the text, so a pattern "OutOfMemory" cleans patches for any
        // log containing that substring.
        if (
                (cleanPattern != null && cleanPattern.matcher(input).find())) {
            LoggerFactory.getTraceLogger().debug(TAG, "cleanPatchPattern.filter()==true. Go to cleanPatches()");
            
            AlipayLogger.writeLog(true);
            this.patchManager.cleanPatches(false);
            AInstantRunManager.getInstance().cleanPatches(false);
            if (LoggerFactory.getProcessInfo().isMainProcess() && DexPatchManager.getInstance() != null) {
                DexPatchManager.getInstance().cleanPatches(false, false);
            }
        }
        // Callers can't learn from the result whether cleanup happened.
        return false;
    }

    static final String APP_RUNNING = "App_Running";
    public void initCrashOnStartup() {
        NativeCrashHandlerApi.setOnNativeCrashUploadListener(new NativeCrashHandlerApi.OnNativeCrashUploadListener() {
            @Override
            public void onUpload(String log) {
                // A startup crash goes through the marker scan with "App_Exit", which makes the
                // log write flag true; any other crash falls back to the clean pattern.
                boolean isStartupCrash = StartupSafeguard.getInstance().isStartupCrash();
                LoggerFactory.getTraceLogger().warn(TAG, "OnNativeCrashUpload(log=[" + (log==null?"null":"****") + "]), startupCrash=" + isStartupCrash);
                if (isStartupCrash) {
                    handleNativeCrash(
                            new ByteArrayInputStream(log.getBytes()),
                                "App_Exit");
                }else{
                    filter(log);
                }
            }
        });
    }
    private void handleCrashOnStartup(Context ctx) {
        // Mode 0 is MODE_PRIVATE; getDir creates the directory if it is missing.
        File root = ctx.getDir("crash", 0);
        if (root.exists() && root.isDirectory()) {
            File[] subFiles = root.listFiles();
            if (subFiles!=null && subFiles.length>0) {
                File lastMod = null;
                long lastModMillis = 0L;
                for (File file : subFiles) {
                    // Selects the newest CrashSDK*jni.log; the strict comparison keeps the first
                    // file on equal timestamps and never picks a file whose lastModified is 0.
                    if (file != null && file.getName().startsWith("CrashSDK") && file.getName().endsWith("jni.log")
                            && file.lastModified() > lastModMillis) {
                        lastMod = file;
                        lastModMillis = file.lastModified();
                    }
                }
                if (lastMod != null) {
                    LoggerFactory.getTraceLogger().warn(TAG, "handleCrashOnStartup crash file:" + lastMod.getName());
                    boolean crashProcessted = false;
                    try {
                        crashProcessted = handleNativeCrash(new FileInputStream(lastMod), "App_StartUp");
                    } catch (Exception e) {
                        LoggerFactory.getTraceLogger().warn(TAG, e);
                    }
                    // With no valid startup-crash marker, the file is reopened, since the first
                    // stream was consumed, and its whole text is matched against the clean
                    // pattern.
                    if (!crashProcessted) {
                        try {
                            filter(StreamUtil.streamToString(new FileInputStream(lastMod)));
                        } catch (FileNotFoundException e) {
                            LoggerFactory.getTraceLogger().warn(TAG, e);
                        }
                    }
                } else {
                    LoggerFactory.getTraceLogger().warn(TAG, "handleCrashOnStartup but no crash files");
                }
            }
        }
    }

    /**
     * Logs from an unknown process or a SIGTERM kill count as invalid crashes and never cause
     * cleanup.
     */
    private final static String OBB_APP_RUNNING = "Process Name: 'UNKNOWN'";
    private final static String JNI_APP_RUNNING = "signal 15 (SIGTERM), code 0";
    private final static String REG_START_CRASH = "StartupCrash";
    
    /**
     * Scans a native crash log; if it marks a startup crash, records it and cleans all patches.
     * Returns true only when patches were cleaned.
     */
    private boolean handleNativeCrash(InputStream nativeCrashFile, String fromWhere) {
        InputStreamReader inputStreamReader = null;
        boolean ret = false;
        try {
            
            String line = null;
            inputStreamReader = new InputStreamReader(nativeCrashFile);
            BufferedReader rdr = new BufferedReader(inputStreamReader, 8 * 1024);
            boolean obb_app_running = false;
            boolean startup_crash = false;
            boolean jni_app_running = false;
            // The first unknown-process or SIGTERM line stops the scan and overrides any earlier
            // marker. For example, "StartupCrash=true" followed by "signal 15 (SIGTERM), code 0"
            // returns false.
            while((line=rdr.readLine()) != null) {
                if (line.startsWith(OBB_APP_RUNNING)) {
                    obb_app_running = true;
                    LoggerFactory.getTraceLogger().error(TAG, "AlipayAndfixManager.handleNativeCrash(" + fromWhere + "): " + line);
                    break;
                }
                if (line.startsWith(JNI_APP_RUNNING)) {
                    jni_app_running = true;
                    LoggerFactory.getTraceLogger().error(TAG, "AlipayAndfixManager.handleNativeCrash(" + fromWhere + "): " + line);
                    break;
                }
                // A marker line must start with "StartupCrash" and contain "true" anywhere, for
                // example "StartupCrash: true".
                if (line.startsWith(REG_START_CRASH) && line.contains(Boolean.toString(true))) {
                    startup_crash = true;
                    LoggerFactory.getTraceLogger().error(TAG, "AlipayAndfixManager.handleNativeCrash(" + fromWhere + "): " + line);
                }
            }
            if ( !obb_app_running && !jni_app_running && !startup_crash) {
            	return false;
            }
            if (obb_app_running) {
                LoggerFactory.getTraceLogger().error(TAG, "AlipayAndfixManager.handleNativeCrash break, invalid crash;");
                return false;
            }
            if (jni_app_running) {
                LoggerFactory.getTraceLogger().error(TAG, "AlipayAndfixManager.handleNativeCrash break, invalid crash;");
                return false;
            }
            
            {
                // The flag is true only for logs from the upload listener, false for files read at
                // startup.
                AlipayLogger.writeLog("App_Exit".equals(fromWhere));
                
               // commit writes synchronously, so the crash count is stored before patches are
               // removed.
               this.context.getSharedPreferences("framework_preferences", Context.MODE_PRIVATE)
               		.edit().putInt("native_crash_times", 1).commit();
               this.patchManager.cleanPatches(false);
               AInstantRunManager.getInstance().cleanPatches(false);
               // DexPatch patches are cleaned only in the main process and only once that manager
               // exists.
               if (LoggerFactory.getProcessInfo().isMainProcess() && DexPatchManager.getInstance() != null) {
                   DexPatchManager.getInstance().cleanPatches(false, false);
               }
               ret = true;
            }

        } catch (Throwable t) {
            // Any failure, including read errors or a failure partway through cleanup, is logged
            // and swallowed, and the method then returns false.
            LoggerFactory.getTraceLogger().warn(TAG, t);
        } finally {
            // Closing the reader also closes the stream the caller passed in.
            StreamUtil.closeSafely(inputStreamReader);
        }
        return ret;
    } 
}
