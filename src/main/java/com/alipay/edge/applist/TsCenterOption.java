/*
 * Holds the app-list option as two modules, full and patch, each carrying a timestamp, a source
 * and download details. The string constructor reads the applist.full and applist.patch objects of
 * a JSON text. toJson writes the same layout back out through the @JSONField names, so a parsed
 * option keeps the same keys when serialised. appList is non-null after either argument-taking
 * constructor; only the no-argument constructor leaves it unset.
 */
package com.alipay.edge.applist;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.alipay.mobile.common.utils.StringUtils;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class TsCenterOption {

    @JSONField(name = "applist")
    public AppList appList;

    public TsCenterOption() {
    }


    public TsCenterOption(String jsonString) {
        Module fullModule = new Module("","");
        Module patchModule = new Module("","");
        // An empty string, a null parse result or a missing section each leave that module with ts
        // and src set to "" and its other fields null.
        if(StringUtils.isEmpty(jsonString)){
            appList = new AppList(fullModule, patchModule);
            return;
        }

        // Malformed JSON throws from here to the caller, which is how getOption ends up returning
        // null.
        com.alibaba.fastjson.JSONObject appListJsonObject = JSON.parseObject(jsonString);
        if(appListJsonObject==null){
            appList = new AppList(fullModule, patchModule);
            return;
        }
        // When a section is present, all eight fields are read from it and absent keys become
        // null, so ts can be null rather than "".
        if(appListJsonObject.getJSONObject("applist")!=null&&appListJsonObject.getJSONObject("applist").getJSONObject("full")!=null) {
            fullModule.ts = appListJsonObject.getJSONObject("applist").getJSONObject("full").getString("ts");
            fullModule.src = appListJsonObject.getJSONObject("applist").getJSONObject("full").getString("src");
            fullModule.app = appListJsonObject.getJSONObject("applist").getJSONObject("full").getString("app");
            fullModule.salt = appListJsonObject.getJSONObject("applist").getJSONObject("full").getString("salt");
            fullModule.type = appListJsonObject.getJSONObject("applist").getJSONObject("full").getString("type");
            fullModule.url = appListJsonObject.getJSONObject("applist").getJSONObject("full").getString("url");
            fullModule.option = appListJsonObject.getJSONObject("applist").getJSONObject("full").getString("option");
            fullModule.appGroup = appListJsonObject.getJSONObject("applist").getJSONObject("full").getString("appGroup");
        }
        if(appListJsonObject.getJSONObject("applist")!=null&&appListJsonObject.getJSONObject("applist").getJSONObject("patch")!=null) {
            patchModule.ts = appListJsonObject.getJSONObject("applist").getJSONObject("patch").getString("ts");
            patchModule.src = appListJsonObject.getJSONObject("applist").getJSONObject("patch").getString("src");
            patchModule.app = appListJsonObject.getJSONObject("applist").getJSONObject("patch").getString("app");
            patchModule.salt = appListJsonObject.getJSONObject("applist").getJSONObject("patch").getString("salt");
            patchModule.type = appListJsonObject.getJSONObject("applist").getJSONObject("patch").getString("type");
            patchModule.url = appListJsonObject.getJSONObject("applist").getJSONObject("patch").getString("url");
            patchModule.option = appListJsonObject.getJSONObject("applist").getJSONObject("patch").getString("option");
            patchModule.appGroup = appListJsonObject.getJSONObject("applist").getJSONObject("patch").getString("appGroup");
        }
        appList = new AppList(fullModule, patchModule);

    }


    public TsCenterOption(Module full, Module patch) {
        appList = new AppList(full, patch);
    }


    @SneakyThrows
    public final JSONObject toJson() {
        return new JSONObject(com.alibaba.fastjson.JSONObject.toJSONString(this));
    }


    public static class AppList {
        public AppList() {
        }

        public AppList(final Module full, final Module patch) {
            this.full = full;
            this.patch = patch;
        }

        @JSONField(name = "full")
        public Module full;
        @JSONField(name = "patch")
        public Module patch;
    }

    public static class Module {

        public Module() {
        }

        /**
         * Sets only ts and src; the other six fields stay null.
         */
        public Module(final String ts, final String src) {
            this.ts = ts;
            this.src = src;
        }

        @JSONField(name = "ts")
        public String ts;

        @JSONField(name = "src")
        public String src;

        @JSONField(name = "app")
        public String app;

        @JSONField(name = "salt")
        public String salt;

        @JSONField(name = "type")
        public String type;

        @JSONField(name = "url")
        public String url;

        @JSONField(name = "option")
        public String option;

        @JSONField(name = "appGroup")
        public String appGroup;
    }

}
