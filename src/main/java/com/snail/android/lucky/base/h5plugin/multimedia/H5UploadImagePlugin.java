/*
 * Serves the uploadImage call from an H5 page. It reads the named file from shared storage,
 * uploads its bytes at original quality through the multimedia image service, and answers the page
 * through the bridge context with the cloudId or an error. onPrepare registers the action,
 * interceptEvent does the work and claims the event, and handleEvent handles nothing.
 */
package com.snail.android.lucky.base.h5plugin.multimedia;

import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageUploadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageUploadOption;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageUpRequest;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageUploadRsp;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Plugin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * H5 上传图片：uploadImage {filePath}（共享存储中的文件）→ {cloudId}，失败时 {error}
 */
public class H5UploadImagePlugin implements H5Plugin {
    public static final String JS_ACTION_UPLOAD_IMAGE = "uploadImage";
    /**
     * Actions that onPrepare adds to the event filter; the static block fills it when the class
     * loads.
     */
    public static final List<String> JS_ACTION_LIST = new ArrayList<>();
    private static final String logTag = H5UploadImagePlugin.class.getSimpleName();

    static {
        JS_ACTION_LIST.add(JS_ACTION_UPLOAD_IMAGE);
    }

    @Override
    public void onInitialize(H5CoreNode node) {

    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        for (String action : JS_ACTION_LIST) {
            filter.addAction(action);
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext h5BridgeContext) {
        // Returns false because uploadImage is fully handled in interceptEvent.
        return false;
    }

    @Override
    public boolean interceptEvent(H5Event event, final H5BridgeContext h5BridgeContext) {
        // Returning false lets any other action pass on untouched.
        if (!JS_ACTION_UPLOAD_IMAGE.equals(event.getAction())) {
            return false;
        }
        JSONObject params = event.getParam();
        // With no params or no filePath this is null, so new File throws a NullPointerException
        // that the catch reports to the page.
        String filePath = params == null ? null : params.getString("filePath");
        try {
            // The canonical path resolves ".." and links before the prefix check. The separator
            // added below stops a sibling directory sharing the prefix, such as ".../0abc" next to
            // ".../0", from passing.
            File file = new File(filePath).getCanonicalFile();
            // The page names the file, so only one in shared storage, where the user's pictures
            // are, is read; the app's own files stay out of reach.
            if (!file.getPath().startsWith(Environment.getExternalStorageDirectory().getCanonicalPath() + File.separator)) {
                throw new IOException("filePath is outside shared storage");
            }
            APImageUpRequest request = new APImageUpRequest();
            // The whole file is held in memory; a read failure is reported through the catch.
            request.fileData = Files.readAllBytes(file.toPath());
            request.option = new APImageUploadOption();
            request.option.setQua(APImageUploadOption.QUALITITY.ORIGINAL);
            request.callback = new APImageUploadCallback() {
                @Override
                public void onCompressSucc(Drawable drawable) {
                }

                @Override
                public void onStartUpload(APMultimediaTaskModel taskModel) {
                }

                @Override
                public void onProcess(APMultimediaTaskModel taskModel, int percent) {
                }

                @Override
                public void onSuccess(APImageUploadRsp rsp) {
                    JSONObject result = new JSONObject();
                    // The page receives only the cloud id of the uploaded image.
                    result.put("cloudId", rsp.getTaskStatus().getCloudId());
                    h5BridgeContext.sendBridgeResult(result);
                }

                @Override
                public void onError(APImageUploadRsp rsp, Exception error) {
                    // A null exception is replaced by a fixed message.
                    sendError(h5BridgeContext, error == null ? "upload failed" : error.getMessage());
                }
            };
            // If the service is not found, the call below throws and the catch reports it.
            MultimediaImageService service = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                    .findServiceByInterface(MultimediaImageService.class.getName());
            service.uploadImage(request, "snail_h5");
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().warn(logTag, e);
            // String.valueOf turns a null message into the text "null".
            sendError(h5BridgeContext, String.valueOf(e.getMessage()));
        }
        // The event is claimed even on failure, since the page has already been answered.
        return true;
    }

    /**
     * Errors reach the page as {error: message} through the same bridge call as success.
     */
    private static void sendError(H5BridgeContext h5BridgeContext, String message) {
        JSONObject result = new JSONObject();
        result.put("error", message);
        h5BridgeContext.sendBridgeResult(result);
    }
}
