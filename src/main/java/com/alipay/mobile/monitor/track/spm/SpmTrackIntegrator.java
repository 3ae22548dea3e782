/*
 * Tracks the lifecycle of analytics pages, each identified by a view key, and reports one page
 * event per visit. logPageStartWithSpmId creates or reuses a PageInfo in pageInfoMap, links it to
 * the page that was current before, and then makes it current. logPageEndWithSpmId marks that
 * PageInfo ended and logs a Behavor with stay time, referral chain and navigation flags. The
 * shared state is pageInfoMap, currentPageInfo, lastClickViewSpm and isLeaveHint. Entries are
 * removed when a View page detaches, or one second after a weakly held page object is collected
 * and found during a later new-page start.
 */
package com.alipay.mobile.monitor.track.spm;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 接受Spm对生命周期的记录
 * pageId: spm__deviceId__pageStartTime64_
 * miniPageId: spm__pageStartTime64_
 */
public class SpmTrackIntegrator {

    /**
     * Joins the parts of pageId and miniPageId; for spm "a1.b2" and pageStartTime64 "T",
     * miniPageId becomes "a1.b2__T_".
     */
    public final static String SEPARATOR_CHAR = "__";
    public final static String END_SEPARATOR_CHAR = "_";
    private final static String logTag = SpmTrackIntegrator.class.getSimpleName();
    private IAutoTrackIntegrator autoTrackIntegrator;
    private IAppParamsGetter appParamsGetter;
    /**
     * Tag key under which tagViewSpm stores a spm on a View; setTagId can replace it.
     */
    private int tagId = R.id.monitor_spm_tag;
    /**
     * Main-looper handler that pageOnDestroy uses to delay entry removal by 1000 ms.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static SpmTrackIntegrator instance;

    /**
     * The reference queue is drained only while weakRefKeys holds more than this many entries, so
     * 31 tracked pages trigger a purge on the next new page start.
     */
    public static final int PAGE_INFO_MAX_SIZE = 30;

    /** 保存页面信息，key为页面的view key */
    private Map<String,PageInfo> pageInfoMap = new ConcurrentHashMap<String, PageInfo>();
    /**
     * Page most recently started; the next new page copies it as referPageInfo and takes p_pre,
     * p_pre2 and refer2 from it.
     */
    private PageInfo currentPageInfo;
    /**
     * Reported as fromHome by the next page end and reset to false right after it.
     */
    private boolean isLeaveHint;
    /**
     * Each tracked page object gets a WeakReference registered here, and weakRefKeys maps that
     * reference back to its view key so collected pages can be cleaned up.
     */
    private ReferenceQueue<WeakReference> referenceQueue = new ReferenceQueue<WeakReference>();
    private Map<WeakReference,String> weakRefKeys = new ConcurrentHashMap<WeakReference, String>();
    /**
     * Copied into referClickSpm of every page that starts, and changed by setLastClickViewSpm.
     */
    public String lastClickViewSpm = "";  //最近点击事件源的spm


    /**
     * Synchronized so that concurrent first calls create a single shared instance.
     */
    public synchronized static SpmTrackIntegrator getInstance() {
        if (instance == null) {
            instance = new SpmTrackIntegrator();
        }
        return instance;
    }

    /**
     * When set, page entries are mirrored into this integrator on add, update and removal.
     */
    public void setAutoTrackIntegrator(IAutoTrackIntegrator integrator){
        this.autoTrackIntegrator = integrator;
    }

    public void setAppParamsGetter(IAppParamsGetter appParamsGetter) {
        this.appParamsGetter = appParamsGetter;
    }

    public IAppParamsGetter getAppParamsGetter() {
        return appParamsGetter;
    }

    public void setmIsLeaveHint(boolean isLeaveHint) {
        this.isLeaveHint = isLeaveHint;
    }

    /**
     *  pageStart
     *  当前页面信息会作为下一个页面的referPageInfo
     * @param spm  页面的spm
     * @param view 页面对象
     */
    public void logPageStartWithSpmId(String spm ,Object view) {
        // A null view or empty spm makes start a no-op, so a later end for the same view finds no
        // entry and returns null.
        if (view == null || TextUtils.isEmpty(spm)) {
            LoggerFactory.getTraceLogger().info(logTag,"Start_view is null or spm is null");
            return;
        }

        //同一个页面的生命周期使用相同的key
        String viewId = SpmUtils.getViewKey(view);
        // The view key ties the start and end calls of one page together; without one the page
        // cannot be tracked.
        if (TextUtils.isEmpty(viewId)) {
            LoggerFactory.getTraceLogger().info(logTag, "Start_view.toString() is null");
            return;
        }

        /** 查找已有的页面信息 */
        PageInfo pageInfo = pageInfoMap.get(viewId);

        // Taken for a view never seen or one whose last visit was ended; the else branch handles a
        // second start without an end.
        if (pageInfo == null || pageInfo.isEnd) {
            final boolean isNewPage = pageInfo == null;
            if (pageInfo == null) {
                TrackerHelper.instance.onPageCreate(view);
                // Each collected reference fires onPageDestroy and schedules delayed removal of
                // its entry. References to pages not yet collected stay, so the size can remain
                // above the limit.
                if(weakRefKeys.size()> PAGE_INFO_MAX_SIZE){
                    WeakReference target;
                    while ((target=(WeakReference) referenceQueue.poll())!=null){
                        String key = weakRefKeys.get(target);
                        TrackerHelper.instance.onPageDestroy(key);
                        getInstance().pageOnDestroy (key);
                        weakRefKeys.remove(target);
                    }
                }
                // H5 pages get no weak reference, so this purge never removes them.
                if (!SpmMonitor.isH5Page(view)) {
                    weakRefKeys.put( new WeakReference(view, referenceQueue), viewId);
                }
                pageInfo = new PageInfo();
                // 在start的时候，参考当前活动的页面
                if (currentPageInfo != null) {
                    // A snapshot of the previously current page serves as this page's referrer.
                    pageInfo.referPageInfo = PageInfo.clonePageInfo(currentPageInfo);
                }
                // A new page whose spm equals the current page's spm counts as a refresh.
                pageInfo.pageRefresh = currentPageInfo != null
                        && currentPageInfo.spm.equals(spm);
            } else {
                // Reusing an ended page clears all flags, then classifies it: same object as the
                // current page means repeat; otherwise back, then multistep back, as TrackerHelper
                // decides. The first match wins.
                pageInfo.isEnd = false;
                pageInfo.pageBack = false;
                pageInfo.pageRefresh = false;
                pageInfo.multistepBack = false;
                pageInfo.pageRepeat = false;
                if (pageInfo == currentPageInfo) {
                    pageInfo.pageRepeat = true;
                } else if (TrackerHelper.instance.checkIsPageBack (view)) {
                    pageInfo.pageBack = true;
                } else if (TrackerHelper.instance.checkIsMultistepBack (view)) {
                    pageInfo.multistepBack = true;
                }
            }
            TrackerHelper.instance.onPageResume(view);


            pageInfo.refer = pageInfo.getRefer ();
            // Start time in milliseconds; the end call subtracts it to get the stay time.
            pageInfo.pageStartTime10 = System.currentTimeMillis();
            pageInfo.pageStartTime64 = SpmUtils.c10to64(pageInfo.pageStartTime10);
            pageInfo.pageId = spm + SEPARATOR_CHAR
                    + LoggerFactory.getLogContext().getDeviceId ()
                    + SEPARATOR_CHAR
                    + pageInfo.pageStartTime64
                    + END_SEPARATOR_CHAR;
            pageInfo.spm = spm;
            pageInfo.miniPageId = spm + SEPARATOR_CHAR + pageInfo.pageStartTime64 + END_SEPARATOR_CHAR;
            pageInfo.referClickSpm = getLastClickViewSpm();
            pageInfoMap.put(viewId, pageInfo);
            if (autoTrackIntegrator != null) {
                autoTrackIntegrator.addPageInfo(viewId, pageInfo);
            }
            // For forward navigation the chain shifts by one: p_pre takes the previous page's
            // p_root and p_pre2 its p_pre. refer2 takes the previous refer unless that is "first".
            // For repeat or back visits the stored chain values are kept.
            if (!pageInfo.pageRepeat && !pageInfo.pageBack && !pageInfo.multistepBack) {
                pageInfo.p_root = null;
                pageInfo.p_pre = currentPageInfo==null ? null : currentPageInfo.p_root;
                pageInfo.p_pre2 = currentPageInfo==null ? null : currentPageInfo.p_pre;
                if (currentPageInfo!= null && ! "first".equals(currentPageInfo.refer)) {
                    pageInfo.refer2 = currentPageInfo.refer; //记录上上个页面
                } else {
                    pageInfo.refer2 = null;
                }
            }
            // Only new pages can be refreshes, so this overwrites what the shift above set: a
            // reload keeps the previous page's chain unchanged.
            if (pageInfo.pageRefresh) {
                pageInfo.p_root = currentPageInfo==null?null:currentPageInfo.p_root;
                pageInfo.p_pre = currentPageInfo==null?null:currentPageInfo.p_pre;
                pageInfo.p_pre2 = currentPageInfo==null?null:currentPageInfo.p_pre2;
                pageInfo.refer2 = currentPageInfo==null?null:currentPageInfo.refer2;;
            }

            // 重复进入、后退等情况下，将currentPageInfo指向当前信息，以便正确解析参数
            currentPageInfo = pageInfo;

            /**
             * 首次进入页面时，根据页面参数设置p_root信息
             */
            if(!pageInfo.pageRepeat && !pageInfo.pageBack && !pageInfo.multistepBack && !pageInfo.pageRefresh){
                // Runs only on first entry. It must follow making this page current, because
                // setPageParams ignores any page that is not current.
                TrackerHelper.TrackerParams trackerParams = TrackerHelper.instance.getTrackerParams (view);
                if(trackerParams!=null && trackerParams.pageParams != null)
                setPageParams(trackerParams.pageParams,view);
            }

            LoggerFactory.getTraceLogger().info(logTag, "page start " + viewId + " name = " + view.getClass().getName() + " spm = " + spm);

            try {
                // The listener is added once per new View page. On detach it unregisters itself
                // and drops the entry, so a later start on that view builds a fresh PageInfo.
                if (isNewPage && view instanceof View) {
                    final String key = viewId;
                    ((View) view).addOnAttachStateChangeListener (new View.OnAttachStateChangeListener ( ){
                        @Override
                        public void onViewAttachedToWindow (View v) {

                        }

                        @Override
                        public void onViewDetachedFromWindow (View v) {
                            v.removeOnAttachStateChangeListener (this);
                            pageInfoMap.remove (key);
                            if(autoTrackIntegrator != null){
                                autoTrackIntegrator.removePageInfo (key);
                            }
                        }
                    });

                }
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error(logTag, e);
            }
            SpmMonitor.INTANCE.setmTopPage(view);
            return ;
        } else {
            //未调用end就再次调用start，只更新spm
            LoggerFactory.getTraceLogger().info(logTag, "Start_not call end,and start twice,update spm") ;
            if (pageInfo == null || TextUtils.isEmpty(spm)) {
                LoggerFactory.getTraceLogger().info(logTag,"updateLastInfoSpm spm or lastInfo is null");
            } else {
                // A second start without an end only replaces spm. If the new spm equals the
                // referrer's spm, the page becomes a refresh and inherits the referrer's chain.
                pageInfo.spm = spm;
                if (pageInfo.referPageInfo!= null && spm.equals(pageInfo.referPageInfo.spm)) {
                    pageInfo.pageRefresh = true;
                    pageInfo.p_root = pageInfo.referPageInfo.p_root;
                    pageInfo.p_pre = pageInfo.referPageInfo.p_pre;
                    pageInfo.p_pre2 = pageInfo.referPageInfo.p_pre2;
                    pageInfo.refer2 = pageInfo.referPageInfo.refer2;
                }
            }
            if(autoTrackIntegrator != null){
                autoTrackIntegrator.updatePageInfo(viewId,pageInfo);
            }
        }

    }


    /**
     * pageEnd，上报页面埋点
     * @param view 页面对象
     */
    public PageInfo logPageEndWithSpmId(String spm, Object view, String behaviourPro, HashMap<String, String> params) {
        // Same guards as start; null means no event was logged.
        if (view == null || TextUtils.isEmpty(spm)) {
            LoggerFactory.getTraceLogger().info(logTag, "End_View is null or spm is null");
            return null;
        }
        String viewId = SpmUtils.getViewKey (view);
        if (TextUtils.isEmpty(viewId)) {
            LoggerFactory.getTraceLogger().info(logTag, "End_view.toString() is null");
            return null;
        }

        PageInfo pageInfo = pageInfoMap.get(viewId);
        if (pageInfo == null) {
            LoggerFactory.getTraceLogger().info(logTag, "End_pageInfo is null");
            return null;
        }
        // A repeated end returns the stored info without logging again, so end is idempotent until
        // the next start.
        if (pageInfo.isEnd) {
            LoggerFactory.getTraceLogger().info(logTag, "is already call pageEnd");
            return pageInfo;
        }
        pageInfo.isEnd = true;



        Behavor behavor = new Behavor();
        boolean dauUploaded = false;
        // On the first report of this spm today, the caller's behaviourPro moves to the render biz
        // type, kDAUTag=Y is added and "DAU" is reported. The tracker is updated after logging, so
        // later ends that day keep the given value.
        if (LoggerFactory.getLogContext().getLogDAUTracker() != null) {
            dauUploaded = LoggerFactory.getLogContext().getLogDAUTracker().isUploadedToday(pageInfo.spm);
            if (!dauUploaded) {
                behavor.setRenderBizType(behaviourPro);
                behavor.addExtParam("kDAUTag", "Y");
                behaviourPro = "DAU";
            }
        }
        behavor.setParam1(pageInfo.refer);
        // Example: a page started at 1000 ms and ended at 4500 ms gives param2 "3500".
        pageInfo.pageStayTime = System.currentTimeMillis() - pageInfo.pageStartTime10;
        behavor.setParam2(String.valueOf(pageInfo.pageStayTime));
        behavor.setParam3(pageInfo.pageStartTime64);
        behavor.setPageId(pageInfo.pageId);
        behavor.setBehaviourPro(behaviourPro);
        behavor.setSeedID(pageInfo.spm);
        // Each caller param becomes an ext param; an entry that throws is logged and skipped, and
        // the rest are still added.
        if (params != null) {
            Iterator<Map.Entry<String,String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                try {
                    Map.Entry<String, String> next = iterator.next();
                    behavor.addExtParam(next.getKey(), next.getValue());
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error(logTag, e);
                }
            }
        }
        // Chain values are added only when non-empty.
        if (!TextUtils.isEmpty(pageInfo.p_root)) {
            behavor.addExtParam("p-root",pageInfo.p_root);
        }
        if (!TextUtils.isEmpty(pageInfo.p_pre)) {
            behavor.addExtParam("p-pre",pageInfo.p_pre);
        }
        if (!TextUtils.isEmpty(pageInfo.p_pre2)) {
            behavor.addExtParam("p-pre2", pageInfo.p_pre2);
        }
        if (!TextUtils.isEmpty(pageInfo.refer2)) {
            behavor.addExtParam("refer2",pageInfo.refer2);
        }
        if (pageInfo.pageRepeat) {
            behavor.addExtParam("pageRepeat", "1");    //是否重复打开一个页面
        }
        if (pageInfo.multistepBack) {
            behavor.addExtParam("multistepBack", "1"); //是否是多步回退
        }

        if (pageInfo.pageRefresh) {
            behavor.addExtParam("pageRefresh", "1");   //是否是界面刷新
        }
        // These four keys are always present; a null spm is sent as an empty string.
        behavor.addExtParam("pageBack", pageInfo.pageBack ? "1" : "0");
        behavor.addExtParam("fromHome",isLeaveHint ? "1" : "0");
        behavor.addExtParam("srcSpm", pageInfo.srcSpm==null?"":pageInfo.srcSpm);
        behavor.addExtParam("referSpm",pageInfo.referClickSpm==null?"":pageInfo.referClickSpm);

        TrackerHelper.TrackerParams trackerParams = TrackerHelper.instance.getTrackerParams(view);
        if(trackerParams != null){
            if(!TextUtils.isEmpty(trackerParams.chInfo)){
                // A chInfo passed in params takes precedence over the tracker's value.
                if(!behavor.getExtParams ().containsKey ("chInfo")){
                    behavor.addExtParam("chInfo", trackerParams.chInfo);
                }
            }

            if(!SpmMonitor.isH5Page(view) && !TextUtils.isEmpty(trackerParams.lanInfo)){
                behavor.addExtParam("laninfo", trackerParams.lanInfo);
            }
        }

        // Events accepted by checkAntEvent go through SpmUtils.pageEvent; all others go to the
        // generic behavior logger under "pageMonitor".
        if (SpmUtils.checkAntEvent(behavor)) {
            SpmUtils.pageEvent(behavor);
        } else {
            LoggerFactory.getBehavorLogger().event("pageMonitor", behavor);
        }
        if (LoggerFactory.getLogContext().getLogDAUTracker() != null) {
            if (!dauUploaded) {
                LoggerFactory.getLogContext().getLogDAUTracker().updateSpmUploadState(pageInfo.spm); // update cache
            }
        }

        if(autoTrackIntegrator != null){
            autoTrackIntegrator.updatePageInfo(viewId,pageInfo);
        }

        TrackerHelper.instance.onPagePause(view);

        // 事件处理完再清空
        isLeaveHint = false;
        return pageInfo;
    }

    /**
     * A null or unknown key does nothing; otherwise the entry is removed from this map and the
     * auto tracker one second later on the main thread.
     */
    void pageOnDestroy(final String key) {
        if (key == null) {
            return ;
        }
        PageInfo info = pageInfoMap.get(key);
        if (info == null) {
            return ;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run () {
                pageInfoMap.remove(key);
                if (autoTrackIntegrator != null) {
                    autoTrackIntegrator.removePageInfo(key);
                }
            }
        }, 1000);
    }

    /**
     * 记录最近点击的spm，并同步到当前页面信息
     * @param spm              - 点击控件的spm
     * @param events           - 点击事件附带的数据源
     */
    public void setLastClickViewSpm (String spm, Object events) {
        // Also written into the current page so both hold the last click; the next page start
        // copies it into referClickSpm.
        lastClickViewSpm = spm;
        if (currentPageInfo != null) {
            currentPageInfo.lastClickSpm = spm;
        }
    }
    public String getLastClickViewSpm () {
        return lastClickViewSpm;
    }

    public void tagViewSpm(View view, String spm) {
        // A null view or spm is only logged; any exception while tagging is logged and swallowed.
        try {
            if (view == null) {
                LoggerFactory.getTraceLogger().info(logTag, "tagViewSpm..View is null");
                return;
            }
            if (spm == null) {
                LoggerFactory.getTraceLogger().info(logTag, "tagViewSpm..spm is null");
                return;
            }
            LoggerFactory.getTraceLogger().info(logTag, "tagViewSpm..spm = " + spm);
            view.setTag(tagId, spm);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(logTag, e);
        }

    }

    public void tagViewEntityContentId(View view, String contentId) {
        if (autoTrackIntegrator != null) {
            autoTrackIntegrator.tagViewEntityContentId(view, contentId);
        }
    }

    /**
     * Lookup only: returns null for a null view, an empty key, or a page never started or already
     * removed.
     */
    public PageInfo getPageInfoByView (Object view) {
        if (view == null) {
            LoggerFactory.getTraceLogger().info(logTag, "getPageInfoByView is null or spm is null");
            return null;
        }

        String viewId = SpmUtils.getViewKey(view);
        if (TextUtils.isEmpty(viewId)) {
            LoggerFactory.getTraceLogger().info(logTag, "getPageInfoByView() is null");
            return null;
        }

        PageInfo pageInfo = pageInfoMap.get(viewId);
        if (pageInfo == null) {
            LoggerFactory.getTraceLogger().info(logTag, "getPageInfoByView view is null");
            return null;
        }

        return pageInfo;
    }

    /**
     * Replacing the current page changes which page the next start uses as referrer and chain
     * source.
     */
    public void setCurrentPageInfo(PageInfo pageInfo) {
        this.currentPageInfo = pageInfo;
    }
    public PageInfo getPageMonitorCurrentPageInfo() {
        return this.currentPageInfo;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public boolean isWithAutoTracker () {
        return autoTrackIntegrator != null;
    }

    public void appendChinfo(String city) {
        ChinfoChainManager.getInstance().appendChinfo(city);
    }

    public String getChinfoChain() {
        return ChinfoChainManager.getInstance().getChinfoChain();
    }

    /**
     * 通过view获得对应的pageInfo，并设置p_root参数
     * */
    public void setPageParams(String pageParams ,Object view){
        // Merges pageParams into p_root of the page tied to view. Merging happens only when that
        // page is the current one, and an empty merge result leaves p_root unchanged.
        if(TextUtils.isEmpty (pageParams) || view == null){
            return ;
        }
        String key = SpmUtils.getViewKey(view);
        PageInfo info = pageInfoMap.get (key);
        if(info == null || info != currentPageInfo){
            return ;
        }
        String newP_root = mergeParams (pageParams,info.p_root);
        if(!TextUtils.isEmpty (newP_root)){
            info.p_root = newP_root;
        }
    }

    /**
     *  合并参数，新参数覆盖旧参数中的同名项
     */
    private static String mergeParams(String newParams,String oldParams){
        // New values win on key clashes: old {"a":"1","b":"2"} and new {"b":"3"} give
        // {"a":"1","b":"3"}, in JSONObject key order. Unparsable or empty new params return the
        // old string. Unparsable old params return the new string as given. An exception yields
        // "", which setPageParams ignores.
        String result = oldParams;
        try {
            if(!TextUtils.isEmpty (newParams)){
                Map<String,String> newMap = parseParams (newParams);
                if(newMap == null || newMap.size () <=0){
                    return result;
                }
                result = newParams;
                if(!TextUtils.isEmpty (oldParams)){
                    Map<String,String> oldMap = parseParams (oldParams);
                    if(oldMap == null || oldMap.size () <=0){
                        return result;
                    }
                    oldMap.putAll (newMap);
                    result = new JSONObject (oldMap).toString ();
                }
            }
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    /**
     *  解析为Map
     */
    private static Map<String,String> parseParams(String params){
        // Accepts only flat JSON objects with string values. A value such as {"a":1} fails the
        // String cast, the exception is caught, and the whole string counts as unparsable (null).
        if(TextUtils.isEmpty (params)){
            return null;
        }else{
            try {
                JSONObject json = new JSONObject (params);
                Map<String,String> result = new HashMap<String, String> ();
                Iterator<String> iterator = json.keys ();
                String key;
                while (iterator.hasNext ()){
                    key = iterator.next ();
                    result.put (key,(String)json.get (key));
                }
                return result;
            } catch (Exception e) {
                return null;
            }
        }
    }
}
