/*
 * Holds media-processing switches and host and keyword lists, filled from JSON under short keys
 * and used to decide whether a processing step applies to a given URL and business type. Each int
 * flag reads as enabled only when it equals 1. The three host-check methods share the static
 * checkHost over different host arrays. The fallback URL check also runs the URL through a
 * blacklist, then a whitelist, of substrings.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.config.items;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.PathUtils;

/**
 * 新处理器配置信息
 */
public class ProcessorConf extends BaseConfig {

    // 前置处理器开关
    @JSONField(name = "pre")
    public int         preProcSwitch     = 1;

    // 后置处理器开关
    @JSONField(name = "post")
    public int         postProcSwitch    = 1;

    // traceId处理开关
    @JSONField(name = "tis")
    public int         traceIdSwitch     = 0;

    // id处理域名配置
    @JSONField(name = "iph")
    public AftsUrlHosts[] idProcHosts       = genIdProcessHosts();

    // uri导向处理
    @JSONField(name = "uriph")
    public AftsUrlHosts[] uriProcHosts      = new AftsUrlHosts[] { new AftsUrlHosts("mdn.media-two.example", new String[] { "all" }) };
    
    // 兜底导向处理
    @JSONField(name = "urlph")
    public AftsUrlHosts[] urlProcHosts      = null;
    
    // 兜底导向处理URL白名单
    @JSONField(name = "urlpk")
    public String[]    urlProcKeys       = new String[] { "all" };
    
    // 兜底导向处理URL黑名单，黑名单优先于白名单
    @JSONField(name = "urlpbk")
    public String[]    urlProcBlackKeys  = new String[] { ".js", ".htm", ".css" }; 
    
    // 忽略webp
    @JSONField(name = "iwebp")
    public int         ignoreWebp        = 1;
    
    // 是否开启ah前处理模式
    @JSONField(name = "ahpe")
    public int         ahpEnable         = 1;
    
    // aftspc新增开关，是否需要强制转换jpg
    @JSONField(name = "pcj")
    public int         convertToJpg      = 1;
    
    /**
     * @Title genIdProcessHosts
     * @Description 默认配置域名
     * @return AftsUrlHosts[]
     */
    private AftsUrlHosts[] genIdProcessHosts(){
        // Every default entry carries the bizType "all", so for these domains any bizType, even
        // null or empty, passes checkHost.
        return new AftsUrlHosts[] { 
                                   new AftsUrlHosts("mdn.media-one.example",     new String[] { "all" }), 
                                   new AftsUrlHosts("mdn.media-two.example",     new String[] { "all" }), 
                                   new AftsUrlHosts("gw.media-two.example/mdn",  new String[] { "all" }), 
                                   new AftsUrlHosts("a.dl.files.example",        new String[] { "all" }),
                                   new AftsUrlHosts("dl.files.example",          new String[] { "all" }),
                                   new AftsUrlHosts("o-dl.cdn-files.example",    new String[] { "all" }),
                                   new AftsUrlHosts("b-dl.files.example",        new String[] { "all" }),
        }; 
    }

    @Override
    public void updateTime() {
        // Only delegates to BaseConfig and adds no behaviour of its own.
        super.updateTime();
        
    }
    
    /**
     * @Title checkIdProcessHost
     * @Description 判断id自适应服务域名、biz是否合法
     * @param url
     * @param bizType
     * @return boolean
     */
    public boolean checkIdProcessHost(String url, String bizType){
        // Matches the URL against idProcHosts, which start as the seven entries from
        // genIdProcessHosts unless the config replaces them.
        return checkHost(url, bizType, idProcHosts);        
    }
    
    /**
     * @Title checkUriProcessHost
     * @Description 判断uri域名、biz是否合法
     * @param url
     * @param bizType
     * @return boolean
     */
    public boolean checkUriProcessHost(String url, String bizType){
    	// By default only the single uriProcHosts entry is checked, and it accepts every bizType.
    	return checkHost(url, bizType, uriProcHosts);
    }
    
    /**
     * @Title checkUrlProcessHost
     * @Description 判断Url域名、biz是否合法
     * @param url
     * @param bizType
     * @return boolean
     */
    public boolean checkUrlProcessHost(String url, String bizType){
        // urlProcHosts defaults to null, so this returns false until the config supplies hosts;
        // thanks to && the key lists are only consulted after the host check passes.
        return checkHost(url, bizType, urlProcHosts) && checkUrlKeys(url);
    }
    

    /**
     * @Title checkPreSwitch
     * @Description 判断前置处理是否打开
     * @return boolean
     */
    public boolean checkPreSwitch(){
        // Only exactly 1 counts as on, so a configured 2 or -1 disables the step just like 0.
        return 1 == preProcSwitch;
    }
    
    /**
     * @Title checkPostSwitch
     * @Description 判断后置处理是否打开
     * @return boolean
     */
    public boolean checkPostSwitch(){
        return 1 == postProcSwitch;
    }
    
    /**
     * @Title checkTraceIdSwitch
     * @Description 是否需要进行traceId处理
     * @return boolean
     */
    public boolean checkTraceIdSwitch(){
        return 1 == traceIdSwitch;
    }
    
    /**
     * @Title ignoreWebp
     * @Description 是否忽略webp
     * @return boolean
     */
    public boolean ignoreWebp(){
        return 1 == ignoreWebp;
    }
    
    /**
     * @Title convertToJpg
     * @Description 是否强制转换成jpg
     * @return boolean
     */
    public boolean convertToJpg(){
        return  1 == convertToJpg;
    }
    
    /**
     * @Title enableAhp
     * @Description 是否开启ahp模式
     * @return boolean
     */
    public boolean enableAhp(){
        return  1 == ahpEnable;
    }
    
    private static boolean checkHost(final String url, final String bizType, final AftsUrlHosts[] hostArray){
        boolean result = false;
        // URLs holding "x-oss-process" or "zoom2" are rejected before any host is looked at, so
        // they never match whatever hosts are configured.
        if(null != hostArray && PathUtils.isHttp(url) && !url.contains("x-oss-process") && !url.contains("zoom2")){
            for(AftsUrlHosts host : hostArray){
                // A substring match anywhere in the URL, so the domain text appearing in a path or
                // query also counts as a hit.
                if(url.contains(host.domain)){
                    for(String bizPrefix: host.bizTypes){
                        if("all".equalsIgnoreCase(bizPrefix)){
                            return true;
                        }
                        // Prefix match: a bizPrefix of "img" accepts bizType "img_chat" but not
                        // "chat_img"; an empty bizType can only pass through an "all" entry.
                        if(!TextUtils.isEmpty(bizType) && bizType.startsWith(bizPrefix)){
                            return true;
                        }
                    }
                }
            }
            
        }
        
        // Reached when no host and biz pair matched, or when the guard above failed; result stays
        // false.
        return result;
    }
    
    private boolean checkUrlKeys(String url) {
        boolean result = false;
        if(!TextUtils.isEmpty(url)){
            if(null!= urlProcBlackKeys && urlProcBlackKeys.length>0 ){
                for(String key : urlProcBlackKeys){
                    if(url.contains(key)){
                        return result;
                    }
                }
            }
            if(null!=urlProcKeys&&urlProcKeys.length>0) {
                for(String key : urlProcKeys){
                    // With the default whitelist {"all"}, any non-empty URL that survives the
                    // blacklist passes; other keys are plain substring tests.
                    if("all".equalsIgnoreCase(key) || url.contains(key)){
                        result = true;
                        return result;
                    }
                }
            }
        }
        // False for an empty URL, or when the whitelist is null, empty or has no matching key.
        return result;
    }
}
