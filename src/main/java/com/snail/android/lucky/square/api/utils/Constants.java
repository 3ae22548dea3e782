/*
 * Holds shared string constants: account type values, the keys a comment page reads from its
 * launch parameters, and the action name and extra keys of the broadcast sent after a comment
 * succeeds.
 */
package com.snail.android.lucky.square.api.utils;

public class Constants {

    /**
     * Interface fields are implicitly public static final, so each entry acts as a named string
     * constant without modifiers.
     */
    public interface ACCOUNT_TYPE {
        String OFFICIAL = "OFFICIAL";     //官方账号
        String DRAFT = "DRAFT";           //草稿账号
        String ADMIN = "ADMIN";           //管理员账号
    }


    public static final String V_COMMENT_PAGE = "comment";      //评论页面
    public static final String KEY_SOURCE = "source";           //评论页面key - 来源
    public static final String KEY_ACTION = "action";           //评论页面key - 交互动作
    public static final String KEY_SCENE = "scene";             //评论页面key - 场景
    public static final String KEY_SHOW_INPUT_DIALOG = "showInputDialog";       //评论页面key - 是否打开评论输入框
    public static final String KEY_TOP_LUCKY_RECORD_ID = "topLuckyRecordId";    //评论页面key - 置顶luckyRecId
    public static final String KEY_SHARE_RECORD_ID = "shareRecordId";           //评论页面key - 分享记录Id

    /**
     * The action and the three KEY_ extras below travel together, so a sender and a receiver must
     * use these same strings to match the intent and read its extras.
     */
    public static final String BROADCAST_ACTION_COMMENTED = "ACTION_COMMENTED"; //广播 评论成功
    public static final String BROADCAST_KEY_COMMENT_TRANS = "KEY_COMMENT_TRANS";   //评论信息
    public static final String BROADCAST_KEY_COMMENT_TOTAL_COUNT = "KEY_COMMENT_TOTAL_COUNT";   //总评论数
    public static final String BROADCAST_KEY_SHARE_RECORD_ID = "KEY_SHARE_RECORD_ID";           //分享记录id

}
