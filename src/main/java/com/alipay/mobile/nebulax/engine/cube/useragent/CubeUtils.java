/*
 * Static helpers for the Cube engine. findNode resolves the kernel node for an app and JS task
 * through EngineProxyManager. toEngineErrorType maps Cube exception codes onto engine error types.
 * normalizePath collapses dot segments in a path. The only shared state is the lazily compiled
 * path pattern.
 */
package com.alipay.mobile.nebulax.engine.cube.useragent;

import android.text.TextUtils;

import com.alipay.mobile.nebulax.engine.api.EngineProxy;
import com.alipay.mobile.nebulax.engine.api.NXView;
import com.alipay.mobile.nebulax.engine.api.extensions.error.EngineErrorType;
import com.alipay.mobile.nebulax.engine.common.proxy.EngineProxyManager;
import com.alipay.mobile.nebulax.engine.cube.CubeEngineProxy;
import com.alipay.mobile.nebulax.kernel.node.Node;
import com.antfin.cube.platform.handler.CKErrorType;
import com.antfin.cube.platform.handler.CKException;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CubeUtils {

    private static Pattern PATH_PATTERN;

    /**
     * Lookup order: when a proxy is registered for appId, the node of its view for the task id is
     * used, then the proxy's own node. With no proxy for appId, the most recent Cube proxy's node
     * is returned whatever the task. The result is null only when no Cube proxy exists.
     */
    public static Node findNode(String appId, String cubeJsTaskId) {
        EngineProxy engineProxy = EngineProxyManager.getInstance().getEngineProxy(CubeEngineProxy.class, appId);
        if (engineProxy == null) {
            engineProxy = EngineProxyManager.getInstance().getLatestEngineProxy(CubeEngineProxy.class);
            if (engineProxy != null) {
                return engineProxy.getNode();
            }
        } else {
            NXView nxView = engineProxy.getByViewId(cubeJsTaskId);
            if (nxView != null && nxView.getNode() != null) {
                return nxView.getNode();
            }
            return engineProxy.getNode();
        }

        return null;
    }

    /**
     * Null and any code other than the three checked map to COMMON_EXCEPTION.
     */
    public static EngineErrorType toEngineErrorType(CKException exception) {
        if (exception == null) {
            return EngineErrorType.COMMON_EXCEPTION;
        }
        
        if (exception.getErrCode() == CKErrorType.ASSERT_EXCEPTION) {
            return EngineErrorType.ASSERT_EXCEPTION;
        } else if (exception.getErrCode() == CKErrorType.JS_EXCEPTION) {
            return EngineErrorType.JS_EXCEPTION;
        } else if (exception.getErrCode() == CKErrorType.COMMON_EXCEPTION) {
            return EngineErrorType.COMMON_EXCEPTION;
        }
        
        return EngineErrorType.COMMON_EXCEPTION;
    }

    /**
     * Resolves "." and ".." segments of a path and strips a leading slash.
     */
    public static String normalizePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        Deque<String> pathQueue = new ArrayDeque<>();
        if (PATH_PATTERN == null) {
            // Compiled on first use and reused. Each match is an optional slash plus one segment,
            // so group() keeps the slash and group(1) is the bare name.
            PATH_PATTERN = Pattern.compile("/?([^/]*)");
        }
        Matcher m = PATH_PATTERN.matcher(path);
        // Trace of "/a/./b/../c": "/a" and "/b" are queued, "/." is skipped, "/.." drops "/b", and
        // "/c" is queued. A final empty match at the end adds "", giving "/a/c". A ".." with
        // nothing queued is ignored, so "../x" becomes "/x".
        while (m.find()) {
            String part = m.group();
            String phase = m.group(1);
            switch (phase) {
                case ".":
                    break;
                case "..":
                    if (!pathQueue.isEmpty()) {
                        pathQueue.removeLast();
                    }
                    break;
                default:
                    pathQueue.add(part);
                    break;
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String s : pathQueue) {
            sb.append(s);
        }
        path = sb.toString();
        // The slash is removed only when something follows it: "/a/c" becomes "a/c", while "/"
        // stays "/".
        if (path.length() > 1 && path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }
}
