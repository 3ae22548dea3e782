/* Stand-in for the NebulaX engine library: TrackId. */
package com.alipay.mobile.nebulax.kernel.track;

/** TrackId. */
public enum TrackId {
    CubeInternalException,CubeSPADownloadFailed,CubeSPAParseFailed,CubeStartFailed,Error_CubeEngine,Stub_Engine_FirstElement,Stub_Engine_FirstScreen,ck_app_create_block,ck_app_crt,ck_app_crt_end,ck_br_ready,ck_bridge_block,ck_core_block,ck_fst_elem,ck_fst_scr,ck_get_ua,ck_jsfm_init,ck_jsfm_load,ck_jsnode_crt,ck_lib_c_plus,ck_lib_init,ck_lib_native_bitmap,ck_lib_native_bridge,ck_lib_native_core,ck_lib_native_platform,ck_lib_setup_end,ck_lib_setup_start,ck_page_create_block,ck_platform_block,ck_sdk_init,ck_spa_create_view,ck_spa_load_appjs
}
