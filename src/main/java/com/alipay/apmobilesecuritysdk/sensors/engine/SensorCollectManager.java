/*
 * Collects motion-sensor samples for one business scenario per manager, then turns them into JSON
 * payloads for an edge risk service and a report request. getInstance keeps one manager per
 * SensorCollectBiz in a static concurrent map. startCollect queues a background task that builds
 * config and engine through init, listens for the user-leave-hint local broadcast, runs the engine
 * until every sensor stops or the configured time runs out, and then packages the collected data.
 * switchToPage and onReceive act on the same engine from other threads: the first resets sensor
 * timing or stops the engine, the second stops it when the user leaves. config and engine are
 * cleared after a completed run, so the next run reloads them.
 */
package com.alipay.apmobilesecuritysdk.sensors.engine;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alipay.apmobilesecuritysdk.face.APSecuritySdk;
import com.alipay.apmobilesecuritysdk.sensors.biz.SensorCollectBiz;
import com.alipay.apmobilesecuritysdk.sensors.config.SensorConfigBase;
import com.alipay.apmobilesecuritysdk.sensors.config.SensorConfigStorage;
import com.alipay.apmobilesecuritysdk.sensors.data.PageName;
import com.alipay.apmobilesecuritysdk.sensors.rpc.OsType;
import com.alipay.apmobilesecuritysdk.sensors.rpc.SensorData;
import com.alipay.apmobilesecuritysdk.sensors.rpc.SensorReportRequest;
import com.alipay.apmobilesecuritysdk.sensors.strategy.SensorCollectStatus;
import com.alipay.apmobilesecuritysdk.sensors.strategy.SensorCollectStratrgy;
import com.alipay.apmobilesecuritysdk.tool.application.MpassHelper;
import com.alipay.apmobilesecuritysdk.tool.config.Constants;
import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;
import com.alipay.apmobilesecuritysdk.tool.mlog.Mdap;
import com.alipay.apmobilesecuritysdk.tool.thread.ThreadPoolFrame;
import com.alipay.apmobilesecuritysdk.tool.tool.AppTool;
import com.alipay.apmobilesecuritysdk.tool.tool.StringTool;
import com.alipay.edge.EdgeRiskService;
import com.alipay.mobile.aspect.AliAspectCenter;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BroadcastReceiver so the manager itself can be registered with LocalBroadcastManager for
 * the leave-hint action while a run is waiting.
 */
public class SensorCollectManager extends BroadcastReceiver {
    
    /** join point of onReceive, handed to the aspect center */
    private static final JoinPoint.StaticPart onReceiveStaticPart;
    
    static {
        // Builds, once per class, the signature of the public void onReceive(Context, Intent)
        // method; onReceive uses it to make a fresh join point on every call.
        Factory factory = new Factory("SensorCollectManager.java", SensorCollectManager.class);
        onReceiveStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onReceive",
                "com.alipay.apmobilesecuritysdk.sensors.engine.SensorCollectManager",
                "android.content.Context:android.content.Intent", "context:intent", "", "void"), 167);
    }
    
    /**
     * Set true before the task is queued and reset in the task's finally block, so startCollect
     * ignores calls while a run is queued or in progress.
     */
    public AtomicBoolean running = new AtomicBoolean(false);
    
    /** scenario ==> SensorCollectManager* */
    private static Map<SensorCollectBiz, SensorCollectManager> managers = new ConcurrentHashMap<SensorCollectBiz, SensorCollectManager>();
    
    /**
     * Created lazily by init and shared with switchToPage and handleUserLeaveHint; set back to
     * null under the instance monitor when a run finishes normally.
     */
    private SensorCollectEngine engine = null;
    
    /**
     * Loaded once per run by init: MOBILE_CASHIER gets the cashier config, and any other biz gets
     * the KCart config.
     */
    private SensorConfigBase config = null;
    
    /**
     * Application context taken from the launcher in getInstance; used for the package and
     * debuggable checks, the token lookup and the reported package name.
     */
    private Context context = null;
    
    private SensorCollectBiz biz = null;
    
    /**
     * switch observer context to new page.
     * @param pageName
     */
    public final void switchToPage(String pageName) {
        // The engine reference is taken under the instance monitor right after init, so a page
        // switch before any run still creates config and engine, and a concurrent reset of the
        // field does not affect this call.
        SensorCollectEngine engine;
        synchronized (this) {
            init();
            engine = this.engine;
        }
        try {
            // Holds engine.lock across the status check and the update, and releases it in finally
            // even if switchPage or stop throws.
            engine.lock.lock();
            // Acts when the engine has not started yet, or when it has started and at least one
            // sensor is still running; a started engine whose sensors have all stopped is left
            // alone.
            if (!engine.started.get() || !engine.isAllStopped()) {
                // A page id of 0 is treated as a page that ends collection, so the engine is
                // stopped instead of switching pages.
                if (PageName.getPageId(pageName) != 0) {
                    // restart the timing of every sensor that is still collecting
                    SensorCollectStratrgy strategy = engine.strategy;
                    Set<Integer> keys = strategy.sensorStatusMap.keySet();
                    if (keys != null) {
                        for (Integer key : keys) {
                            SensorCollectStratrgy.SensorStatus status = strategy.sensorStatusMap.get(key);
                            if (status != null && status.status == SensorCollectStatus.STARTED) {
                                // Resetting startTime and clearing collectTime gives each sensor
                                // in STARTED status a fresh time budget for the new page; sensors
                                // in any other status keep their timing.
                                status.startTime = System.currentTimeMillis();
                                status.collectTime = 0L;
                            }
                        }
                    }
                    // Called only after the timing reset, so the new page starts with fresh timing
                    // for every running sensor.
                    engine.repository.switchPage(pageName);
                } else {
                    engine.stop();
                }
            }
        } finally {
            engine.lock.unlock();
        }
        MLog.info("sensor", "onSwitchToNewPage() pageName = " + pageName);
    }
    
    /**
     * Private so managers come only from getInstance, one per biz.
     */
    private SensorCollectManager(Context context, SensorCollectBiz biz) {
        this.context = context;
        this.biz = biz;
    }
    
    /**
     * get instance by different biz
     * 
     * @param biz
     * @return
     */
    public static SensorCollectManager getInstance(SensorCollectBiz biz) {
        
        // A null biz gets no manager and nothing is cached.
        if (biz == null) {
            return null;
        }
        
        // Double-checked lookup: a lock-free read of the concurrent map first, then a second read
        // under the class lock, so two threads asking for the same biz never build two managers.
        SensorCollectManager collectManager = managers.get(biz);
        
        if (collectManager == null) {
            synchronized (SensorCollectManager.class) {
                collectManager = managers.get(biz);
                if (collectManager == null) {
                    Application applicationContext = LauncherApplicationAgent.getInstance().getApplicationContext();
                    // With no application context yet, null is returned and nothing is stored, so
                    // a later call can try again.
                    if (applicationContext == null) {
                        return null;
                    }
                    
                    collectManager = new SensorCollectManager(applicationContext, biz);
                    managers.put(biz, collectManager);
                }
            }
        }
        
        return collectManager;
    }
    
    /**
     * deliver config to {@link SensorConfigStorage} to save
     * 
     * @param config
     */
    public static void saveConfig(JSONObject config) {
        // The saved settings are read by init, which loads config only while the field is null, so
        // a run already holding a config keeps the old one until it finishes.
        Context appCtxt = LauncherApplicationAgent.getInstance().getApplicationContext();
        SensorConfigStorage.saveSettings(appCtxt, config);
    }
    
    /**
     * user asynchronous way to start collect sensor data.
     * 
     */
    public final void startCollect() {

        // The whole call does nothing unless the package check on this.context passes.
        if (AppTool.isAlipayPackage(this.context)) {
            if (!running.get()) {
                running.set(true);
                ThreadPoolFrame.getInstance();
                ThreadPoolFrame.executeNormal(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Runs on the pool thread, so config loading and engine creation stay
                            // off the caller's thread.
                            init();
                            // If the strategy declines, nothing is registered or posted; finally
                            // still clears running, and config and engine stay cached for the next
                            // call.
                            if (engine.strategy.wantToStart()) {
                                IntentFilter localIntentFilter = new IntentFilter();
                                localIntentFilter.addAction("com.alipay.mobile.framework.USERLEAVEHINT");
                                // Registering before engine.start lets a leave-hint broadcast
                                // during the wait stop the engine early.
                                LocalBroadcastManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext()).registerReceiver(SensorCollectManager.this, localIntentFilter);
                                MLog.info("sensor", "startCollectSensorDataSync() before start listen.");
                                //打开engine采集
                                //deep 模型获取行为流水号
                                long rowkey = createRowKey();
                                engine.start();
                                MLog.info("sensor", "startCollectSensorDataSync() start to listen. current biz = " + SensorCollectManager.this.biz);
                                long stopCollectSensorData = SensorCollectManager.this.config.getCollectTime();
                                
                                // Polls every 500 ms until every sensor has stopped or the budget
                                // is used up, so the wait rounds up to whole steps: a collect time
                                // of 1200 sleeps at 1200, 700 and 200, about 1500 ms in all, while
                                // zero or less skips the wait. Interrupts are swallowed.
                                for (; (!engine.isAllStopped()) && (stopCollectSensorData > 0); stopCollectSensorData -= 500) {
                                    try {
                                        Thread.sleep(500);
                                    } catch (Throwable e) {
                                    }
                                }
                                //关闭engine采集
                                engine.stop();
                                // The engine is stopped before its data is read, so no sample
                                // arrives while the request is built.
                                MLog.info("sensor", "startCollectSensorDataSync() stop to listen.");
                                
                                SensorReportRequest request = new SensorReportRequest();
                                //导出采集的数据
                                request.sensorData = engine.getCollectedData();
                                // extData holds a JSON object whose row_key is the row key as a
                                // string; both JSON builders parse it back to copy row_key.
                                request.extData = buildExtData(rowkey);
                                MLog.info("sensor", "extData " + request.extData);
                                
                                // Logs only in debuggable builds.
                                printResults(request.sensorData);
                                MLog.info("sensor", "SensorCollectBiz " + biz);
                                // Only the cashier biz feeds the deep-model path, and only when at
                                // least one record was collected.
                                if (SensorCollectBiz.MOBILE_CASHIER == biz) {
                                    List<SensorData> senDatas = request.sensorData;
                                    if (senDatas == null || senDatas.size() == 0) {
                                        MLog.info("sensor", "printCollectResults() empty data sets.");
                                    } else {
                                        JSONObject inputJson = buildInputJson(request);
                                        if (!inputJson.toString().isEmpty()) {
                                            //postUserAction
                                            EdgeRiskService service = (EdgeRiskService) LauncherApplicationAgent
                                                .getInstance().getMicroApplicationContext()
                                                .getExtServiceByInterface(EdgeRiskService.class.getName());
                                            Map<String, String> dataMap = new HashMap<String, String>();
                                            dataMap.put("sensorD", inputJson.toString());
                                            // Stays 255 if calcAccScore throws; calcAccScore
                                            // itself returns 255 when reading a sample fails, 0
                                            // when there are no acceleration samples, and
                                            // otherwise a value from 1 to 254.
                                            int accScore = 255;
                                            try {
                                                accScore = calcAccScore(request);
                                            } catch (Exception e) {
                                            }
                                            dataMap.put("accScore", String.valueOf(accScore));
                                            
                                            String userId = MpassHelper.getUserId();
                                            // A blank user id is sent as an empty string so the
                                            // map always has the userId key.
                                            if (StringTool.isBlank(userId)) {
                                                userId = "";
                                            }
                                            //userId
                                            dataMap.put("userId", userId);
                                            MLog.info("sensor", "userID " + userId);
                                            
                                            // The map is built either way, but it is posted under
                                            // "deepSensor" only while the deepModel switch is on.
                                            if (Constants.isDlEnabled("deepModel")) {
                                                service.postUserAction("deepSensor", dataMap);
                                            }
                                        }
                                    }
                                }
                                
                                try {
                                    // A failing token lookup is ignored, leaving apdid and
                                    // apdidToken unset on the request.
                                    APSecuritySdk.TokenResult ret = APSecuritySdk.getInstance(context).getTokenResult();
                                    request.apdid = ret.apdid;
                                    request.apdidToken = ret.apdidToken;
                                } catch (Throwable e) {
                                    // ignore
                                }
                                request.appName = context.getPackageName();
                                request.osType = OsType.ANDROID;
                                
                                if (biz == SensorCollectBiz.KCART) {
                                    JSONObject reqData = new JSONObject();
                                    try {
                                        reqData.put("type", "kcart");
                                    } catch (JSONException e) {
                                    }
                                }
                                
                                // For every biz other than the cashier, data packed earlier under
                                // the "packSensor" memory key is reported through Mdap and the key
                                // is then emptied so it is not sent twice; after that, this run's
                                // packed JSON is posted under the "packSensor" action. A missing
                                // context or service skips all of it.
                                if (SensorCollectBiz.MOBILE_CASHIER != biz) {
                                    MicroApplicationContext microApplicationContext = LauncherApplicationAgent.getInstance()
                                        .getMicroApplicationContext();
                                    if (microApplicationContext != null) {
                                        EdgeRiskService edgeRiskService = (EdgeRiskService) microApplicationContext
                                            .getExtServiceByInterface(EdgeRiskService.class.getName());
                                        if (edgeRiskService != null) {
                                            String packSensorData = edgeRiskService.getStringMemKV("packSensor");
                                            
                                            //log
                                            MLog.info("sensor", "startCollectSensorDataSync() get packed sensor data content: " + packSensorData);
                                            
                                            if (packSensorData != null && !packSensorData.isEmpty()) {
                                                MLog.info("sensor", "startCollectSensorDataSync() get packed sensor data size:" + packSensorData.length());
                                                Mdap.reportSensorData(packSensorData);
                                                edgeRiskService.putStringMemKV("packSensor", "");
                                            }
                                            
                                            JSONObject packJson = buildPackedJson(request);
                                            // buildPackedJson returns an empty object unless both
                                            // the acceleration and gyroscope arrays got samples,
                                            // so nothing is posted in that case.
                                            if (packJson.length() > 0) {
                                                Map<String, String> dataMap = new HashMap<String, String>();
                                                String sensorStr = packJson.toString();
                                                dataMap.put("sensorD", sensorStr);
                                                MLog.info("sensor", "sensorStr size: " + sensorStr.length());
                                                edgeRiskService.postUserAction("packSensor", dataMap);
                                            }
                                        }
                                    }
                                }
                                
                                // Unregistered here on a normal run; finally unregisters again and
                                // swallows any error from that second call.
                                LocalBroadcastManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext()).unregisterReceiver(SensorCollectManager.this);
                                
                                //清空config、engine对象
                                synchronized (SensorCollectManager.this) {
                                    // Clearing under the instance monitor keeps init and
                                    // switchToPage from seeing a half-reset pair, and makes the
                                    // next run reload config from storage. After an exception,
                                    // both fields keep their objects.
                                    config = null;
                                    engine = null;
                                }
                            }
                        } catch (Throwable t) {
                            // Any Throwable ends the run with a log entry; it is not rethrown to
                            // the pool.
                            MLog.errorWithMessageAndThrowable("sensor", "startCollectSensorDataSync() throws exception: ", t);
                        } finally {
                            try {
                                LocalBroadcastManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext()).unregisterReceiver(SensorCollectManager.this);
                            } catch (Throwable t) {
                                // ignore
                            }
                            // Reset last, so a new startCollect is accepted only after cleanup.
                            running.set(false);
                        }
                    }
                });
            }
        }
    }
    
    /**
     * Synchronized on the instance, the same monitor switchToPage and the end-of-run reset use.
     * Config is loaded first because the engine is built from it.
     */
    private synchronized void init() {
        
        if (this.config == null) {
            this.config = (this.biz == SensorCollectBiz.MOBILE_CASHIER) ? SensorConfigStorage.loadMobileCashierConfig(this.context) : SensorConfigStorage.loadKCartConfig(this.context);
            
            MLog.info("sensor", "init() sensor collect config: " + this.config.toString());
        }
        
        if (this.engine == null) {
            this.engine = new SensorCollectEngine(this.biz, this.config);
            MLog.info("sensor", "init() create SensorCollectEngine.");
        }
    }
    /**
     * Logs, for each record, the sample counts of both sensors and the record's light field.
     */
    private void printResults(List<SensorData> senDatas) {
        if (AppTool.isDebuggable(this.context)) {
            
            if (senDatas == null || senDatas.size() == 0) {
                MLog.info("sensor", "printCollectResults() empty data sets.");
                return;
            }
            
            for (SensorData sensorData : senDatas) {
                String content = "accelerator size: " + sensorData.acceleration.size() + ", gyrocscope size: " + sensorData.gyroscope.size() + ", page id: " + sensorData.light;
                MLog.info("sensor", "printCollectResults() " + content);
            }
        }
    }
    
    /**
     * Scores how far the mean acceleration magnitude lies from 9.81: the distance in hundredths,
     * truncated, plus one, capped at 254. A mean of 9.91 gives 0.0999 times 100, which truncates
     * to 9, plus one gives 10; a mean of 12.5 gives 269 plus one, which is capped to 254.
     */
    private static int calcAccScore(SensorReportRequest req){
        int accScore = 0;
        
        List<SensorData> senDatas = req.sensorData;
        if (senDatas == null || senDatas.size() == 0) {
            MLog.info("sensor", "printCollectResults() empty data sets.");
        } else {
            double magnitudeSum = 0;
            int sampleCount = 0;
            for (SensorData sensorData : senDatas) {
                // Records with no samples are skipped; records with only gyroscope samples pass
                // but add nothing, since only acceleration enters the mean.
                if (sensorData.acceleration.size() == 0 && sensorData.gyroscope.size() == 0) {
                    continue;
                }
                try {
                    for (int i = 0; i < sensorData.acceleration.size(); i++) {
                        // save acc_data
                        double m = Math.sqrt(sensorData.acceleration.get(i).z * sensorData.acceleration.get(i).z + sensorData.acceleration.get(i).y * sensorData.acceleration.get(i).y + sensorData.acceleration.get(i).x * sensorData.acceleration.get(i).x);
                        MLog.info("sensor", "idx: " + i + " m:" + m);
                        magnitudeSum +=m;
                        sampleCount++;
                    }
                    
                    
                } catch (Throwable t) {
                    // Any failure while reading samples returns 255 at once, discarding the
                    // partial sum.
                    accScore = 255;
                    return accScore;
                }
            }
            // With no acceleration samples at all the score stays 0.
            if (sampleCount != 0) {
                MLog.info("sensor", "zSum " + magnitudeSum + " num " + sampleCount);
                double meanMagnitude = magnitudeSum / sampleCount;
                MLog.info("sensor", "Acc mean " + meanMagnitude);
                accScore = Math.min((int)(Math.abs(meanMagnitude - 9.81) * 100) + 1, 254);
                MLog.info("sensor", "Acc score " + accScore);
            }
        }
        return accScore;
    
    }
    
    
    /**
     * Flattens each acceleration and gyroscope sample into x, y, z and its magnitude, four numbers
     * per sample, so 200 acceleration samples give 800 entries. reqData is replaced for each
     * record with samples, so the result describes only the last such record; an empty or null
     * list yields an empty object.
     */
    private static JSONObject buildInputJson(SensorReportRequest req) {
        JSONObject reqData = new JSONObject();
        List<SensorData> senDatas = req.sensorData;
        if (senDatas == null || senDatas.size() == 0) {
            MLog.info("sensor", "printCollectResults() empty data sets.");
        } else {
            for (SensorData sensorData : senDatas) {
                if (sensorData.acceleration.size() == 0 && sensorData.gyroscope.size() == 0) {
                    continue;
                }
                try {
                    reqData = new JSONObject();
                    JSONArray leftJsonArray = new JSONArray();
                    for (int i = 0; i < sensorData.acceleration.size(); i++) {
                        // save acc_data
                        leftJsonArray.put(sensorData.acceleration.get(i).x);
                        leftJsonArray.put(sensorData.acceleration.get(i).y);
                        leftJsonArray.put(sensorData.acceleration.get(i).z);
                        double m = Math.sqrt(sensorData.acceleration.get(i).z * sensorData.acceleration.get(i).z + sensorData.acceleration.get(i).y * sensorData.acceleration.get(i).y + sensorData.acceleration.get(i).x * sensorData.acceleration.get(i).x);
                        leftJsonArray.put(m);
                    }
                    reqData.putOpt("input_0", leftJsonArray);
                    // The count fields are fixed at 800 whatever the array lengths are.
                    reqData.putOpt("input_0_num", 800);
                    JSONArray rightJsonArray = new JSONArray();
                    for (int i = 0; i < sensorData.gyroscope.size(); i++) {
                        // save gyC_data
                        rightJsonArray.put(sensorData.gyroscope.get(i).x);
                        rightJsonArray.put(sensorData.gyroscope.get(i).y);
                        rightJsonArray.put(sensorData.gyroscope.get(i).z);
                        double m = Math.sqrt(sensorData.gyroscope.get(i).z * sensorData.gyroscope.get(i).z + sensorData.gyroscope.get(i).y * sensorData.gyroscope.get(i).y + sensorData.gyroscope.get(i).x * sensorData.gyroscope.get(i).x);
                        rightJsonArray.put(m);
                    }
                    reqData.putOpt("input_1", rightJsonArray);
                    reqData.putOpt("input_1_num", 800);
                    
                    String content = req.extData;
                    try {
                        // If extData is empty or not valid JSON, the parse fails silently and
                        // row_key is left out.
                        JSONObject dataJson = new JSONObject(content);
                        if (dataJson.has("row_key")) {
                            reqData.put("row_key", dataJson.getString("row_key"));
                        }
                    } catch (Throwable t) {
                        // do-nothing
                    }
                    reqData.putOpt("input_type_num", 2);
                    // light is stored as its string form.
                    reqData.putOpt("light", String.valueOf(sensorData.light));
                } catch (Throwable t) {
                }
            }
            
        }
        
        return reqData;
    }
    
    /**
     * Concatenates all records into one acceleration array and one gyroscope array, four numbers
     * per sample. For example, records with 10 and 5 acceleration samples and 8 and 0 gyroscope
     * samples give 60 and 32 entries.
     */
    private static JSONObject buildPackedJson(SensorReportRequest req) {
        JSONObject reqData = new JSONObject();
        List<SensorData> senDatas = req.sensorData;
        if (senDatas == null || senDatas.size() == 0) {
            MLog.info("sensor", "printCollectResults() empty data sets.");
        } else {
            
            JSONArray leftJsonArray = new JSONArray();
            JSONArray rightJsonArray = new JSONArray();
            JSONArray lightsJsonArray = new JSONArray();
            for (SensorData sensorData : senDatas) {
                if (sensorData.acceleration.size() == 0 && sensorData.gyroscope.size() == 0) {
                    continue;
                }
                try {
                    for (int i = 0; i < sensorData.acceleration.size(); i++) {
                        // save acc_data
                        leftJsonArray.put(sensorData.acceleration.get(i).x);
                        leftJsonArray.put(sensorData.acceleration.get(i).y);
                        leftJsonArray.put(sensorData.acceleration.get(i).z);
                        double m = Math.sqrt(sensorData.acceleration.get(i).z * sensorData.acceleration.get(i).z + sensorData.acceleration.get(i).y * sensorData.acceleration.get(i).y + sensorData.acceleration.get(i).x * sensorData.acceleration.get(i).x);
                        leftJsonArray.put(m);
                    }
                    for (int i = 0; i < sensorData.gyroscope.size(); i++) {
                        // save gyC_data
                        rightJsonArray.put(sensorData.gyroscope.get(i).x);
                        rightJsonArray.put(sensorData.gyroscope.get(i).y);
                        rightJsonArray.put(sensorData.gyroscope.get(i).z);
                        double m = Math.sqrt(sensorData.gyroscope.get(i).z * sensorData.gyroscope.get(i).z + sensorData.gyroscope.get(i).y * sensorData.gyroscope.get(i).y + sensorData.gyroscope.get(i).x * sensorData.gyroscope.get(i).x);
                        rightJsonArray.put(m);
                    }
                    // Only records with samples of both kinds add a [light, acceleration count,
                    // gyroscope count] triple; in the example above only the first record adds
                    // one, as [light, 10, 8].
                    if (sensorData.acceleration.size() > 0 && sensorData.gyroscope.size() > 0 ) {
                        JSONArray lightJsonArray = new JSONArray();
                        lightJsonArray.put(sensorData.light);
                        lightJsonArray.put(sensorData.acceleration.size());
                        lightJsonArray.put(sensorData.gyroscope.size());
                        MLog.info("sensor", "sensorToJsonClick() light: " + sensorData.light + " leftSize: " + sensorData.acceleration.size() + " rightSize: " + sensorData.gyroscope.size());
                        lightsJsonArray.put(lightJsonArray);
                    }
                    
                } catch (Throwable t) {
                }
            }
            // Output is written only when both arrays have entries; otherwise the empty object is
            // returned.
            if (leftJsonArray.length() > 0 && rightJsonArray.length() > 0) {
                try {
                    reqData.put("input_0", leftJsonArray);
                    // The count fields are fixed at 1200 whatever the array lengths are.
                    reqData.put("input_0_num", 1200);
                    reqData.put("input_1", rightJsonArray);
                    reqData.put("input_1_num", 1200);
                    
                    String content = req.extData;
                    try {
                        JSONObject dataJson = new JSONObject(content);
                        if (dataJson.has("row_key")) {
                            reqData.put("row_key", dataJson.getString("row_key"));
                        }
                    } catch (Throwable t) {
                        // do-nothing
                    }
                    reqData.putOpt("input_type_num", 2);
                    String lightsStr = lightsJsonArray.toString();
                    // The triples go in as one JSON string, not as a nested array.
                    reqData.putOpt("lights", lightsStr);
                    MLog.info("sensor", "sensorToJsonClick() lightsStr: " + lightsStr);
                    MLog.info("sensor", "sensorToJsonClick() leftSize: " + leftJsonArray.length() +  " rightSize: " + rightJsonArray.length());
                } catch (Throwable t) {
                }
            }
        }
        
        return reqData;
    }
    
    private static long createRowKey() {
        // Seconds since the epoch, so two runs started within the same second share a row key.
        long timeStamp = System.currentTimeMillis()/1000;
        // With deepModel on, the key is first posted as "deepSensorCreateCache"; any exception is
        // logged and the timestamp is still returned.
        if (Constants.isDlEnabled("deepModel")) {
            try {
                EdgeRiskService service = (EdgeRiskService) LauncherApplicationAgent.getInstance()
                    .getMicroApplicationContext().getExtServiceByInterface(EdgeRiskService.class.getName());
                Map<String,String> dataMap = new HashMap<String,String>();
                dataMap.put("row_key", String.valueOf(timeStamp));
                if (Constants.isDlEnabled("deepModel")) {
                    service.postUserAction("deepSensorCreateCache",dataMap);
                }
                MLog.info("sensor","SensorData before post ok ua deepSensorCreateCache timeStamp "+timeStamp);
                
            } catch (Exception e) {
                MLog.info("sensor","SensorData before post err");
            }
        }
        return timeStamp;
    }

    /**
     * json序列化row_key
     * @param rowkey
     * @return
     */
    private static String buildExtData(long rowkey) {
        // If put fails, ext stays empty, the builders cannot parse it, and they leave row_key out.
        String ext = "";
        JSONObject jsonObject;
        jsonObject = new JSONObject();
        try {
            jsonObject.put("row_key", String.valueOf(rowkey));
            ext = jsonObject.toString();
        } catch (Throwable e) {
            
        }
        return ext;
    }

    /**
     * Wraps the call in a join point made from the static part, this manager, the context and the
     * intent, and hands it to the aspect center's doAspect, which runs the receive.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        JoinPoint joinPoint = Factory.makeJP(onReceiveStaticPart, this, this, context, intent);
        AliAspectCenter.aspectOf().doAspect(new SensorCollectManager$AjcClosure1(new Object[] { this, context, intent, joinPoint }).linkClosureAndJoinPoint(69648));
    }
        /**
         * Acts only on the leave-hint action, compared without case, and only while a run has an
         * engine; with a null engine there is nothing to stop.
         */
        static final void handleUserLeaveHint(SensorCollectManager sensorCollectManager, Intent data) {
        // Reads the engine field without the instance monitor, so it checks and stops whatever
        // engine the field holds at that moment.
        if ("com.alipay.mobile.framework.USERLEAVEHINT".equalsIgnoreCase(data.getAction()) && sensorCollectManager.engine != null) {
            sensorCollectManager.engine.stop();
        }
    }
}
