/*
 * A fixed table of behaviour events. Each constant pairs a use-case id, which names a group, with
 * a seed id, which names the event within it. The seed id is the constant name without UC_, in
 * lower case. The use-case id is "UC-APSE-" plus the word after UC_, so UC_EDGE_SYNC gives
 * "UC-APSE-EDGE" and "edge_sync".
 */
package com.alipay.apmobilesecuritysdk.tool.mlog;

/**
 * The behaviour events the SDK reports (see Mdap): each has a use-case id and a seed id, the two
 * names a behaviour log entry is filed under.
 */
public enum BehaviorType {
    UC_UTK_NOTPRINT("UC-APSE-UTK", "utk_notprint"),
    UC_UTK_24_ZEROS("UC-APSE-UTK", "utk_24_zeros"),
    UC_UTK_UTDID("UC-APSE-UTK", "utk_utdid"),
    UC_UTK_ILLEGAL("UC-APSE-UTK", "utk_illegal"),
    /**
     * Its use-case id, UC-APSE-APDID, is not used by any other constant here.
     */
    UC_APDID_LOCAL("UC-APSE-APDID", "apdid_local"),
    UC_SC_WARNS("UC-APSE-SC", "sc_warns"),
    UC_SC_ERRORS("UC-APSE-SC", "sc_errors"),
    UC_EDGE_INIT_OK("UC-APSE-EDGE", "edge_init_ok"),
    UC_EDGE_INIT_FAIL("UC-APSE-EDGE", "edge_init_fail"),
    UC_EDGE_ASK_RISK("UC-APSE-EDGE", "edge_ask_risk"),
    UC_EDGE_LOGIC_MODEL("UC-APSE-EDGE", "edge_logic_model"),
    UC_EDGE_NEW_FEATURES("UC-APSE-EDGE", "edge_new_features"),
    /**
     * This one is filed under UC-APSE-LOCAL, not under UC-APSE-EDGE like the constants around it.
     */
    UC_LOCAL_DEVICES_FEATURES("UC-APSE-LOCAL", "local_devices_features"),
    UC_EDGE_MODEL_BURIED("UC-APSE-EDGE", "edge_model_buried"),
    UC_EDGE_SAFE_STORE("UC-APSE-EDGE", "edge_safe_store"),
    UC_EDGE_SCAN_DATA("UC-APSE-EDGE", "edge_scan_data"),
    UC_EDGE_SENSOR_DATA("UC-APSE-EDGE", "edge_sensor_data"),
    UC_EDGE_SCANH5_DATA("UC-APSE-EDGE", "edge_scanh5_data"),
    UC_EDGE_CASHIER_DATA("UC-APSE-EDGE", "edge_cashier_data"),
    UC_EDGE_RPCLRKEY_DATA("UC-APSE-EDGE", "edge_rpclrkey_data"),
    UC_EDGE_SYNC_UPDATE_DATA("UC-APSE-EDGE", "edge_sync_update_data"),
    UC_KEY_STORE_DATA("UC-APSE-KEY", "key_store_data"),
    UC_EDGE_CONTENT_DETECT_RULE_RESULT("UC-APSE-EDGE", "edge_content_detect_rule_result"),
    UC_EDGE_TRANSFER_DATA("UC-APSE-EDGE", "edge_transfer_data"),
    UC_CP30_DATA("UC-APSE-CP30", "cp30_data"),
    UC_EDGE_FEATUREFULL_DATA("UC-APSE-EDGE", "edge_featurefull_data"),
    UC_EDGE_SCANH5_DATA_BIG_BODY("UC-APSE-EDGE", "edge_scanh5_data_big_body"),
    UC_EDGE_BEHAVIOR_DATA("UC-APSE-EDGE", "edge_behavior_data"),
    UC_EDGE_LOC_APPS("UC-APSE-EDGE", "edge_loc_apps"),
    UC_EDGE_INJECT_LIST("UC-APSE-EDGE", "edge_inject_list"),
    UC_EDGE_RESOURCE_UPDATE("UC-APSE-EDGE", "edge_resource_update"),
    UC_SCP_EVENT_FRAMEWORK_RESULT("UC-APSE-SCP", "scp_event_framework_result"),
    UC_EDGE_SYNC("UC-APSE-EDGE", "edge_sync");

    /** Use-case id of the event. */
    public final String userCaseId;
    /** Seed id of the event. */
    public final String seedId;

    /**
     * Both ids are kept exactly as given, in final fields, so a constant's filing never changes at
     * run time.
     */
    BehaviorType(String userCaseId, String seedId) {
        this.userCaseId = userCaseId;
        this.seedId = seedId;
    }
}
