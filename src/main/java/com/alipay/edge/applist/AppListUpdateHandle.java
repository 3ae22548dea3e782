/*
 * Keeps a device-side app list in step with a remote option. updateAppList compares the incoming
 * option's full timestamp with the one stored under the applist/tscenter SecStore pair. When they
 * differ, it downloads the list and saves it through ApplistUtil, then stores the incoming option
 * string as the new baseline. getOption reads that stored string back through loadStoredOption and
 * TsCenterOption. The change check in updateAppList therefore depends on the option saved by the
 * previous call.
 */
package com.alipay.edge.applist;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alipay.apmobilesecuritysdk.secstore.bridge.SecStoreResult;
import com.alipay.apmobilesecuritysdk.secstore.face.SecStore;
import com.alipay.apmobilesecuritysdk.commonbiz.ApplistUtil;
import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;
import com.alipay.edge.incremental.EdgeResourceDownloader;
import com.alipay.mobile.common.utils.StringUtils;

import org.json.JSONObject;

public class AppListUpdateHandle {

    private static String tsCenterStoreKey = "tscenter";
    private static String appListStoreKey = "applist";


    /**
     * get option from store
     */
    public static TsCenterOption getOption(final boolean full){
        TsCenterOption option = null;
        String oldOption = loadStoredOption();
        MLog.info("apdid", "TsCenterOption, old option:" + oldOption);

        try {
            // An empty stored string yields an option whose modules have empty ts and src.
            // Malformed JSON throws here, and the method then returns null.
            option = new TsCenterOption(oldOption);
            // With full false, only ts and src of each module survive; app, salt, type, url,
            // option and appGroup are dropped.
            if(!full){
                TsCenterOption.Module fullModule = new TsCenterOption.Module(option.appList.full.ts, option.appList.full.src);
                TsCenterOption.Module patchModule = new TsCenterOption.Module(option.appList.patch.ts, option.appList.patch.src);
                option = new TsCenterOption(fullModule, patchModule);
            }
        } catch (Exception e) {
            MLog.errorWithMessageAndThrowable("apdid", "TsCenterOption, parse option error", e);
            option = null;
        }
        return option;
    }



    /**
     * Returns 0 when the option was handled, even if nothing was downloaded or the save failed,
     * and -1 only when something in the outer block threw.
     */
    public static int updateAppList(Context context, String tsOption) {

        try {
            MLog.info("apdid", "TsCenterOption, pull tscenter option:" + tsOption);
            TsCenterOption oldOption = getOption(true);
            if (null == oldOption) {
                // A stored option that failed to parse is treated as empty, so any non-empty full
                // ts in the new option counts as changed.
                oldOption = new TsCenterOption("");
            }
            TsCenterOption newOption = new TsCenterOption(tsOption);
            if(newOption.appList == null){
                MLog.error("apdid", "TsCenterOption, tscenter option parse to TsCenterOption object is null");
                return 0;
            }

            MLog.info("apdid", "TsCenterOption, parse to new TsCenterOption:" + newOption.toJson().toString());
            MLog.info("apdid", "TsCenterOption, parse to old TsCenterOption:" + oldOption.toJson().toString());

            //download app list source data;
            if (null != newOption.appList.full&&!StringUtils.isEmpty(newOption.appList.full.ts) &&!newOption.appList.full.ts.equals(oldOption.appList.full.ts)) {

                //down load the new data
                TsCenterOption.Module fullModule = newOption.appList.full;


                String jsonStr = com.alibaba.fastjson.JSONObject.toJSONString(fullModule);
                byte[] fullAppListData = EdgeResourceDownloader.downloadResource(new JSONObject(jsonStr));
                if (null != fullAppListData){
                    MLog.info("apdid", "TsCenterOption, pull app list data:" + new String(fullAppListData));
                    // The bytes are decoded with the platform default charset. The list is kept
                    // only when the android object has both exAppListVer and exAppList non-blank;
                    // a payload without an android object saves nothing.
                    com.alibaba.fastjson.JSONObject applistData = JSON.parseObject(new String(fullAppListData));
                    com.alibaba.fastjson.JSONObject androidData = applistData.getJSONObject("android");
                    if (null != androidData){
                        String algoVer = androidData.getString("exAppListVer");
                        String appListString = androidData.getString("exAppList");
                        if (StringUtils.isNotBlank(algoVer) && StringUtils.isNotBlank(appListString)){
                            ApplistUtil.saveAppList(context, algoVer, appListString);
                        }
                    }

                }

            }

            try {
                // The raw incoming option is stored whether or not a list was downloaded or saved
                // above, so the next call compares against this full ts. A non-zero code or an
                // exception is only logged, and the method still returns 0.
                int ret = SecStore.setSafeStore(appListStoreKey, tsOption, tsCenterStoreKey);
                if (ret != 0) {
                    MLog.error("apdid", "TsCenterOption, save app list option error:" + ret);
                }
            } catch (Exception e) {
                MLog.errorWithMessageAndThrowable("apdid", "TsCenterOption, save app list option error", e);
            }
        } catch (Throwable e) {
            MLog.errorWithMessageAndThrowable("apdid", "TsCenterOption, update app list error", e);
            return -1;
        }

        return 0;
    }


    private static String loadStoredOption() {
        String loadedStoredOption = "";
        try {
            SecStoreResult storeResult = SecStore.getSafeStore(appListStoreKey, tsCenterStoreKey);
            if (null != storeResult && storeResult.errCode == 0) {
                loadedStoredOption = storeResult.value;
            }
        } catch (Exception e) {
            MLog.errorWithMessageAndThrowable("apdid", "TsCenterOption, read app list option error", e);
        }

        return loadedStoredOption;
    }


}
