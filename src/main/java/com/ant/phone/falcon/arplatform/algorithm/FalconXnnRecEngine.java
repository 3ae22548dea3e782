/*
 * Recognises objects in NV21 camera frames using one or two native xNN models: an optional
 * detector that finds a box and a classifier that labels the cropped region. Calls must follow a
 * fixed order. setXnnHardWareSupport(true) must come before init. init reads the three model
 * files, including a JSON config that fills xnnRecParam, and then creates native handles. Each
 * process call clears and reuses the single recData object and fills it when a configured label
 * wins. release frees the handles and sends process back to returning null until init succeeds
 * again.
 */
package com.ant.phone.falcon.arplatform.algorithm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ant.phone.falcon.arplatform.FalconARPlatformRecData;
import com.ant.phone.falcon.arplatform.algorithm.XnnRec.XnnRecParam;
import com.ant.phone.falcon.util.file.StringUtil;
import com.ant.phone.falcon.util.log.LogUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import xnn.XNNResult;
import xnn.XNNWrapper;

public class FalconXnnRecEngine extends FalconBaseEngine {
    public static final String TAG = "FalconXnnRecEngine";

    /**
     * Defaults to false, so init does nothing until setXnnHardWareSupport(true) has been called.
     */
    private boolean isXnnHardWareSupport = false;
    /**
     * Becomes true only once the classifier handle has been created. process refuses to run while
     * it is false.
     */
    private boolean initRes = false;
    /**
     * Never replaced, so paths and config values set by an earlier init call remain in it.
     */
    private XnnRecParam xnnRecParam = new XnnRecParam();
    /**
     * Native detector and classifier handles. A value of 0 means none, and release resets both to
     * 0 so a second call frees nothing twice.
     */
    private long xDet = 0;
    private long xCls = 0;
    /**
     * Shared result object that every process call returns, so a caller's copy is overwritten by
     * the next frame.
     */
    private FalconARPlatformRecData recData = new FalconARPlatformRecData();

    public static final String XNNREC = "xNNRec";

    public FalconXnnRecEngine(String engineName) {
        super(engineName);
    }

    @Override
    public void init(String path, List<String> files, String hardCodeName) {
        if (!isXnnHardWareSupport) {
            LogUtil.logError(TAG, "xnn hardware unsupported");
            return;
        }
        if (!checkModels(files)) {
            LogUtil.logError(TAG, "check models failed");
            return;
        }
        long timeStart = System.currentTimeMillis();
        // The detector is built only when the config sets needDet to 1. Otherwise only the
        // classifier is loaded.
        if (1 == xnnRecParam.needDet) {
            xDet = XNNWrapper.initWithConfiger(StringUtil.convertUnicodeToAscii(xnnRecParam.detModelPath), StringUtil.convertUnicodeToAscii(xnnRecParam.xnnConfig));
            long dTime = System.currentTimeMillis() - timeStart;
            // A failed detector returns before the classifier is built, leaving initRes as it was.
            if (0 == xDet) {
                LogUtil.logError(TAG, "xDet init failed");
                return;
            } else {
                LogUtil.logInfo(TAG, "xDet init succ cost:" + dTime);
            }
        }

        xCls = XNNWrapper.initWithConfiger(StringUtil.convertUnicodeToAscii(xnnRecParam.clsModelPath), StringUtil.convertUnicodeToAscii(xnnRecParam.xnnConfig));
        // Measured from the same start time, so when detection is enabled this figure includes the
        // detector's load time.
        long cTime = System.currentTimeMillis() - timeStart;
        if (0 != xCls) {
            LogUtil.logInfo(TAG, "xCls init succ cost:" + cTime);
            initRes = true;
        } else {
            LogUtil.logError(TAG, "xCls init faild");
            initRes = false;
        }
    }

    @Override
    public boolean getInitRes() {
        return initRes;
    }

    @Override
    public boolean supportFrontCameraDetect() {
        return false;
    }

    @Override
    public boolean isTrackEngine() {
        return false;
    }

    @Override
    public FalconARPlatformRecData process(byte[] imageData, int imgWidth, int imgHeight, int[] segData, int skipFrameFlag, int screenOrientation, int scenenType) {
        // These scene types and skipped frames return null, not a cleared result.
        if (scenenType == 2000 || scenenType == 2002) {
            return null;
        }
        if (skipFrameFlag == 1) {
            return null;
        }
        if (!initRes) {
            LogUtil.logInfo(TAG, engineName + ",init fail");
            return null;
        }

        // Cleared before any work, so every early return below hands back a result with bSuccess
        // false.
        recData = clearResult(recData);
        long timeStart = System.currentTimeMillis();
        Bitmap bitmap = convertToBitmap(imageData, imgWidth, imgHeight);
        if (null == bitmap) {
            LogUtil.logInfo(TAG, engineName + ",convert bitmap fail");
            return recData;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate((screenOrientation));
        // Takes the centred square and rotates it by screenOrientation. For example, a 640x480
        // frame gives x offset round(160/2)=80, y 0, and side 480.
        Bitmap baseBitmap = Bitmap.createBitmap(bitmap, (imgWidth > imgHeight) ? Math.round((imgWidth - imgHeight) / 2f) : 0, (imgWidth > imgHeight) ? 0 : Math.round((imgHeight - imgWidth) / 2f), Math.min(imgWidth, imgHeight), Math.min(imgWidth, imgHeight), matrix, false);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        float[] detPos = null;
        if (1 == xnnRecParam.needDet) {
            detPos = processDetect(baseBitmap);
        } else {
            //检测和分类使用同一张图片则不需要检测引擎
            detPos = new float[]{0, 0, 1, 1};
        }
        // A null box means detection fell below threshold, so classification is skipped and the
        // cleared result is returned.
        if (null != detPos) {
            float dw = detPos[2] - detPos[0];
            float dh = detPos[3] - detPos[1];
            // Box coordinates are fractions of the square. For example, {0.25,0.25,0.75,0.75} on a
            // 480 square crops 240x240 at (120,120). A box with zero or negative size is skipped.
            int cropW = (int) (dw * baseBitmap.getWidth());
            int cropH = (int) (dh * baseBitmap.getHeight());
            if (cropW > 0 && cropH > 0) {
                Bitmap detBitmap = Bitmap.createBitmap(baseBitmap, (int) (detPos[0] * baseBitmap.getWidth()), (int) (detPos[1] * baseBitmap.getHeight()), cropW, cropH);
                if (!baseBitmap.isRecycled()) {
                    baseBitmap.recycle();
                }
                processClassify(detBitmap);
            }
        }

        // Timing is logged only while the inherited printLogNum counter is below 50.
        if (printLogNum < 50) {
            LogUtil.logInfo(TAG, engineName + ",cost:" + (System.currentTimeMillis() - timeStart));
            printLogNum++;
        }
        return recData;
    }

    @Override
    public void release() {
        LogUtil.logDebug(TAG, "release begin");
        if (0 != xDet) {
            XNNWrapper.release(xDet);
            xDet = 0;
        }
        if (0 != xCls) {
            XNNWrapper.release(xCls);
            xCls = 0;
        }
        initRes = false;
        LogUtil.logDebug(TAG, "release end");
    }

    public void setXnnHardWareSupport(boolean isSupport) {
        isXnnHardWareSupport = isSupport;
        LogUtil.logInfo(TAG, "isXnnHardWareSupport:" + isXnnHardWareSupport);
    }

    /**
     * Goes from NV21 through JPEG at quality 100 and back to a Bitmap. Any failure, such as data
     * too short for width and height, is logged and yields null.
     */
    private Bitmap convertToBitmap(byte[] data, int width, int height) {
        Bitmap baseBitmap = null;
        try {
            YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, width, height), 100, stream);
            baseBitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());
            stream.close();
        } catch (Throwable e) {
            LogUtil.logError(TAG, e);
        }
        return baseBitmap;
    }

    /**
     * Uses only the first confidence and first four positions. The box is kept only when that
     * confidence strictly exceeds detThr, and each coordinate is clamped to [0,1].
     */
    private float[] processDetect(Bitmap bitmap) {
        int detWidth = bitmap.getWidth();
        int detHeight = bitmap.getHeight();
        int[] detData = new int[detWidth * detHeight];
        bitmap.getPixels(detData, 0, detWidth, 0, 0, detWidth, detHeight);
        XNNResult xNNResult = XNNWrapper.detectImage(xDet, detData, detWidth, detHeight, null);
        if (null != xNNResult && xNNResult.retCode >= 0 && xNNResult.labelNums > 0 && null != xNNResult.posArray && null != xNNResult.confArray) {
            float conf = xNNResult.confArray[0];
            if (conf > xnnRecParam.detThr) {
                float[] pos = new float[4];
                pos[0] = Math.min(Math.max(0, xNNResult.posArray[0]), 1);
                pos[1] = Math.min(Math.max(0, xNNResult.posArray[1]), 1);
                pos[2] = Math.min(Math.max(0, xNNResult.posArray[2]), 1);
                pos[3] = Math.min(Math.max(0, xNNResult.posArray[3]), 1);
                return pos;
            }
        }
        return null;
    }

    /**
     * The model's own confidences go unused here. Each returned label is scored by its configured
     * clsConf entry, and the highest score picks the output name.
     */
    private void processClassify(Bitmap bitmap) {
        int clsWidth = bitmap.getWidth();
        int clsHeight = bitmap.getHeight();
        int[] clsData = new int[clsWidth * clsHeight];
        bitmap.getPixels(clsData, 0, clsWidth, 0, 0, clsWidth, clsHeight);
        XNNResult xNNResult = XNNWrapper.classifyImage(xCls, clsData, clsWidth, clsHeight, null);
        if (null != xNNResult && xNNResult.retCode >= 0 && xNNResult.labelNums > 0 && null != xNNResult.confArray) {
            String[] labels = null;
            if (!TextUtils.isEmpty(xNNResult.objectName)) {
                // Drops the first character and splits on '#'. For example, "#cat#dog" yields
                // ["cat","dog"].
                String objName = xNNResult.objectName.substring(1, xNNResult.objectName.length());
                if (!TextUtils.isEmpty(objName)) {
                    labels = objName.split("#");
                }
            }
            if (null != labels) {
                String outName = "";
                float conf = 0;
                for (int i = 0; i < labels.length; i++) {
                    String label = labels[i];
                    if (TextUtils.isEmpty(label)) {
                        continue;
                    }
                    float temp = 0;
                    String tempName = "";
                    // Linear search of the parallel config lists. clsConf and clsOutName need at
                    // least as many entries as clsLabel. A label not listed keeps score 0 and can
                    // never win.
                    for (int j = 0; j < xnnRecParam.clsLabel.size(); j++) {
                        if (label.equals(xnnRecParam.clsLabel.get(j))) {
                            temp = xnnRecParam.clsConf.get(j);
                            tempName = xnnRecParam.clsOutName.get(j);
                            break;
                        }
                    }
                    // A strict comparison, so on a tie the earlier label wins. With clsConf 0.3
                    // for cat and 0.8 for dog, dog's output name is chosen.
                    if (temp > conf) {
                        conf = temp;
                        outName = tempName;
                    }
                }

                // Success requires a matched label with a positive configured score. Otherwise the
                // cleared result stands.
                if (!TextUtils.isEmpty(outName) && conf > 0) {
                    recData.bSuccess = true;
                    recData.objectName = outName;
                }
            }
        }
    }

    /**
     * Requires exactly three files even when detection is off. Each file is sorted by substring,
     * testing detect_, then classify_, then config_, so a name holding several tags goes to the
     * first match.
     */
    private boolean checkModels(List<String> files) {
        int needCount = 3;
        if (null == files || files.size() != needCount) {
            return false;
        }
        final String xConfig = "config_";
        final String xDetect = "detect_";
        final String xClassify = "classify_";
        for (int i = 0; i < files.size(); i++) {
            String fileName = files.get(i);
            if (fileName.contains(xDetect)) {
                xnnRecParam.detModelPath = fileName;
                LogUtil.logInfo(TAG, "det model path:" + xnnRecParam.detModelPath);
            } else if (fileName.contains(xClassify)) {
                xnnRecParam.clsModelPath = fileName;
                LogUtil.logInfo(TAG, "cls model path:" + xnnRecParam.clsModelPath);
            } else if (fileName.contains(xConfig)) {
                getXnnRecParam(fileName);
                LogUtil.logInfo(TAG, "config model path:" + fileName);
            } else {
                LogUtil.logInfo(TAG, "unknown model" + fileName);
            }
        }
        // needDet is checked only after the loop, so the config file can appear in any position. A
        // missing config leaves needDet at the value already in xnnRecParam.
        if (0 == xnnRecParam.needDet) {
            if (TextUtils.isEmpty(xnnRecParam.clsModelPath)) {
                return false;
            } else {
                return true;
            }
        } else {
            if (TextUtils.isEmpty(xnnRecParam.detModelPath) || TextUtils.isEmpty(xnnRecParam.clsModelPath)) {
                return false;
            } else {
                return true;
            }
        }
    }

    //读取xnn的配置引擎
    private void getXnnRecParam(String configPath) {
        // A missing config file leaves every xnnRecParam value unchanged.
        File configFile = new File(configPath);
        if (!configFile.exists()) {
            LogUtil.logError(TAG, "getXnnParam config file not exist");
            return;
        }

        String configStr = "";
        BufferedReader bufReader = null;
        try {
            bufReader = new BufferedReader(new FileReader(configFile));
            StringBuilder builder = new StringBuilder();
            String line;
            // Lines are joined without separators, which is harmless for JSON but merges any
            // content split across lines.
            while ((line = bufReader.readLine()) != null) {
                builder.append(line);
            }
            configStr = builder.toString();
        } catch (Throwable throwable) {
            LogUtil.logError(TAG, "getXnnParam read exp:", throwable);
            // On a read error the method returns before parsing and before show().
            return;
        } finally {
            if (null != bufReader) {
                try {
                    bufReader.close();
                } catch (Throwable closeExp) {
                    LogUtil.logError(TAG, "getXnnParam close exp:", closeExp);
                }
            }
        }

        try {
            if (!configStr.isEmpty()) {
                // Each key is optional and a present list replaces the old one wholesale. A parse
                // error part way through keeps the fields already assigned, and show() still runs.
                JSONObject detJoConfig = JSONObject.parseObject(configStr);
                if (null != detJoConfig) {
                    if (detJoConfig.containsKey("needDet")) {
                        xnnRecParam.needDet = detJoConfig.getInteger("needDet");
                    }
                    if (detJoConfig.containsKey("detThr")) {
                        xnnRecParam.detThr = detJoConfig.getFloatValue("detThr");
                    }
                    if (detJoConfig.containsKey("clsLabel")) {
                        JSONArray labelArray = detJoConfig.getJSONArray("clsLabel");
                        xnnRecParam.clsLabel = new ArrayList<>();
                        for (int i = 0; i < labelArray.size(); i++) {
                            xnnRecParam.clsLabel.add(labelArray.get(i).toString());
                        }
                    }
                    if (detJoConfig.containsKey("clsConf")) {
                        JSONArray confList = detJoConfig.getJSONArray("clsConf");
                        xnnRecParam.clsConf = new ArrayList<>();
                        for (int i = 0; i < confList.size(); i++) {
                            float conf = Float.parseFloat(confList.get(i).toString());
                            xnnRecParam.clsConf.add(conf);
                        }
                    }
                    if (detJoConfig.containsKey("clsOutName")) {
                        JSONArray nameList = detJoConfig.getJSONArray("clsOutName");
                        xnnRecParam.clsOutName = new ArrayList<>();
                        for (int i = 0; i < nameList.size(); i++) {
                            xnnRecParam.clsOutName.add(nameList.get(i).toString());
                        }
                    }
                }
            }
        } catch (Throwable exp) {
            LogUtil.logError(TAG, "getXnnParam parse exp:", exp);
        }
        xnnRecParam.show();
    }

    /**
     * Resets the fields in place rather than allocating, because the same object is returned on
     * every frame. A null argument is returned unchanged.
     */
    private FalconARPlatformRecData clearResult(FalconARPlatformRecData recData) {
        if (null != recData) {
            recData.bSuccess = false;
            recData.bUpload = false;
            recData.objectName = null;
            recData.imgData = null;
            recData.imgWidth = 0;
            recData.imgHeight = 0;
        }
        return recData;
    }
}
