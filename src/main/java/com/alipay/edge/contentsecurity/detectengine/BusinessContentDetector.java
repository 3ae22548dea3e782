/*
 * Runs business content detection through the native engine and reports hits as events.
 * getInstance creates the single instance and initializes the native engine with the edge
 * directory, once. execute truncates the text, splits the business id list and runs one native
 * detection per id, sending an event for each nonzero result. getResourceInfo and updateConfig are
 * thin wrappers over the native bridge.
 */
package com.alipay.edge.contentsecurity.detectengine;

import com.alipay.apmobilesecuritysdk.globalconfig.GlobalConfig;
import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;
import com.alipay.apmobilesecuritysdk.tool.mlog.Mdap;
import com.alipay.apmobilesecuritysdk.tool.tool.AppTool;
import com.alipay.edge.contentsecurity.EdgeContentDetectResult;
import com.alipay.edge.contentsecurity.EdgeContentText;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessContentDetector {

    private static BusinessContentDetector instance;

    private BusinessContentDetector() {
    }

    public static synchronized BusinessContentDetector getInstance() {
        if (instance == null) {
            instance = new BusinessContentDetector();
            MLog.info("content","before enter ContentSecurityNativeBridge init method path = "+ AppTool.getScEdgeDir());
            ContentSecurityNativeBridge.init(AppTool.getScEdgeDir());
        }
        return instance;
    }

    public static JSONObject getResourceInfo() {
        JSONObject jsonObject = null;
        try {
            // Returns null when the native string is not valid JSON.
            String data=ContentSecurityNativeBridge.getResourceInfo(AppTool.getScEdgeDir());
            MLog.info("content","RequestResource data = "+ data);
            jsonObject = new JSONObject(data);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            MLog.error("content",e.getMessage());
            return jsonObject;
        }
    }

    public static int updateConfig(JSONObject jsonObject){
        // 20000 is returned when the native update throws; otherwise the native return value is
        // passed through.
        int result = 20000;
        try{
            result=ContentSecurityNativeBridge.update(jsonObject.toString());
        }catch (Exception e){
            MLog.error("content",e.getMessage());
        }
        return  result;
    }


    public static int execute(Map<String,String> map) {
        try {
            MLog.debug("content","enter BusinessContentDetector execute method bizIds "+map.get("businessId"));
            String bid = map.get("businessId");
            String content = map.get("contentText");
            int kContentMaxLengthDefault = 4096;
            // A missing or non-numeric switch makes Integer.valueOf throw; the outer catch then
            // returns 0 without running any detection.
            String contentMaxLengthSwitch = GlobalConfig.getGlobalSwitch("edge_content_max_length");
            int maxLenValue = Integer.valueOf(contentMaxLengthSwitch);
            if (maxLenValue < kContentMaxLengthDefault) {
                maxLenValue = kContentMaxLengthDefault;
            }
            int maxLen = maxLenValue;
            // The limit is at least 4096 and rounded down to a multiple of 24. A switch of 5000
            // gives 4992; a switch of 1000 is raised to 4096 and then rounded down to 4080.
            maxLen = maxLen - (maxLen % 24);
            if (content.length() > maxLen){
                content = content.substring(0,maxLen);
                // The truncated text is written back into the map, so EdgeContentText and the JSON
                // sent to the native engine both see the same text.
                map.put("contentText",content);
            }

            // Ids are separated by '|': "a|b" runs two detections, and String.split drops trailing
            // empty ids, so "a|" runs one.
            String bids[] = bid.split("\\|");
            MLog.debug("content","maxLen = "+maxLen+" bid = "+bid+" length of bids = "+bids.length);
            for (String business_bid : bids) {
                EdgeContentDetectResult result = new EdgeContentText(map).createDetectResult();
                String detectResult = ContentSecurityNativeBridge.detect(business_bid, new JSONObject(map).toString());
                MLog.debug("content","bid = "+business_bid+" detectResult = "+detectResult);
                JSONObject jsonObject = new JSONObject(detectResult);
                int errorCode =jsonObject.getInt("result");
                // Only a nonzero result code produces an event; a result of 0 sends nothing.
                if (errorCode != 0) {
                    result.put("detect_business_id",business_bid);
                    result.put("execute_status",String.valueOf(errorCode));
                    // The field is removed from the parsed object, and extrainfo is set from what
                    // remains of it.
                    Object removedContent = jsonObject.remove("encrypt_content");
                    result.put("extrainfo",jsonObject.toString());
                    String encryptContent = removedContent != null ? removedContent.toString() : null;
                    if (encryptContent!=null){
                        result.put("content",encryptContent);
                        result.put("content_length",String.valueOf(encryptContent.length()));
                        result.put("content_type","text");
                    }
                    Mdap.sendAntEvent(result.data);
                }
            }
        }catch (Exception e){
            MLog.error("content",e.getMessage());
        }
        // Returns 0 whether detection ran, hit or failed.
        return 0;
    }
}
