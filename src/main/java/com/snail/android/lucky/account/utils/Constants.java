package com.snail.android.lucky.account.utils;

/**
 * Shared keys, action names and values for avatar editing and third-party login. Bundle keys and
 * action strings are matched literally by whoever reads them, so changing a value breaks that
 * exchange even when the constant name stays the same.
 */
public class Constants {

    public static final String GROUP = "AliuserRegister";
    public static final String OWNER = "Aliuser";

    /**
     * Image source selectors. The two values must stay distinct.
     */
    public static final int CAMERA = 0;
    public static final int PICTURE = 1;
    /**
     * Both paths are relative, so the caller supplies the base directory. Each uses a fixed file
     * name, so every new capture overwrites the previous temporary avatar.
     */
    public static final String AVATAR_FILE_NAME = "alipay/__tmp_avatar.jpg";
    public static final String AVATAR_FILE_NAME_Q = "alipay/camera/__tmp_avatar.jpg";
    public static final String HEAD_IMG_BITMAP = "head_img_bitmap";

    public static final String EXTRA_INPUT = "input-type";
    public static final String EXTRA_DATA = "data-url";
    /**
     * Broadcast action for avatar edits. Sender and receivers must use this exact string.
     */
    public static final String EDIT_BCAST_ACTION = "com.alipay.mobile.android.security.avatar.EDIT";

    // 编辑头像返回错误码
    public static final int EDIT_RESULT_OK = -1;
    /**
     * OK = -1 and CANCELED = 0 equal Activity.RESULT_OK and Activity.RESULT_CANCELED, so these
     * work directly as activity result codes. The error codes 1 and 2 fall at or above
     * Activity.RESULT_FIRST_USER (1), so they do not collide with the framework codes.
     */
    public static final int EDIT_RESULT_CANCELED = 0;
    public static final int EDIT_RESULT_WRONG_PARAMS = 1;
    public static final int EDIT_RESULT_ERROR = 2;

    // 来源： bundle key ：requestCode | 描述：调用端 requestCode
    public static final String BUNDLE_KEY_REQUEST_CODE = "requestCode";
    // 来源： bundle key ：extInvoke
    public static final String BUNDLE_KEY_EXTINVOKE = "extInvoke";
    // 来源： bundle key ：editResult | 描述：编辑头像操作是否成功
    public static final String BUNDLE_KEY_EDIT_RESULT = "editResult";
    // 来源： bundle key ：editAppId
    public static final String BUNDLE_KEY_APP_ID = "editAppId";
    // 来源： bundle key ：extra_avatarUrl | 描述：裁后图 url
    public static final String BUNDLE_KEY_AVATAR_BUFFER = "extra_avatarUrl";
    // 来源： bundle key ：avatar_cache_key | 描述：头像 cacheKey
    public static final String BUNDLE_KEY_AVATAR_CACHE_KEY = "avatar_cache_key";
    // 来源： bundle key ：tagid | 描述：操作标识
    public static final String BUNDLE_KEY_TAGID = "tagid";
    // 来源： bundle key ：sourceImgWidth | 描述：原图详情
    public static final String BUNDLE_KEY_ORIGINAL_WIDTH = "sourceImgWidth";
    // 来源： bundle key ：sourceImgHeight | 描述：原图详情
    public static final String BUNDLE_KEY_ORIGINAL_HEIGHT = "sourceImgHeight";
    // 来源： bundle key ：headImgWidth | 描述：裁后图详情
    public static final String BUNDLE_KEY_COMPRESSED_WIDTH = "headImgWidth";
    // 来源： bundle key ：headImgHeight | 描述：裁后图详情
    public static final String BUNDLE_KEY_COMPRESSED_HEIGHT = "headImgHeight";
    // 来源： bundle key ：follow | 描述：是否已关注
    public static final String BUNDLE_KEY_FOLLOW = "follow";
    // 来源： bundle key ：imageSize | 描述：图片的尺寸
    public static final String BUNDLE_KEY_IMAGE_SIZE = "imageSize";
    // 来源： bundle key ：cellScreenWidth | 描述：图片View宽度
    public static final String BUNDLE_KEY_SCREEN_WIDTH = "cellScreenWidth";
    // 来源： bundle key ：cellScreenHeight | 描述：图片View高度
    public static final String BUNDLE_KEY_SCREEN_HEIGHT = "cellScreenHeight";
    // 来源： bundle key ：type | 描述：图片来源
    public static final String BUNDLE_KEY_TYPE = "type";
    // 来源： bundle key ：imageSource | 描述：图片来源
    public static final String BUNDLE_KEY_IMAGE_SOURCE = "imageSource";
    // 来源： bundle key： headEdit | 描述：是否编辑头像，若编辑头像则为true,否则false
    public static final String BUNDLE_KEY_HEADEDIT = "headEdit";
    // 来源：bundle key：needSendNotify| 描述：编辑头像成功后是否需要发送头像更新广播。如果此参数的值为true，那么发送头像更新广播；如果此参数的值为false，那么不发送头像更新广播
    public static final String BUNDLE_KEY_NEED_SEND_NOTIFY = "needSendNotify";
    // 来源：bundle key：exitOnSuccess| 描述：编辑头像成功后是否需要退出编辑界面。如果此参数的值为true，那么退出编辑界面；如果此参数的值为false，那么停留在编辑界面
    public static final String BUNDLE_KEY_EXIT_ON_SUCCESS = "exitOnSuccess";
    // 来源：bundle key：isFromNewUserGuide| 描述：是否从新人教程进入编辑头像界面
    public static final String BUNDLE_KEY_IS_FROM_NEW_USER_GUIDE = "isFromNewUserGuide";
    // 来源和去向：同 BUNDLE_KEY_TAGID | 值：编辑头像应用选择图片来源的标识
    public static final String BUNDLE_TAGID_VALUE_AVATAR_SETTING = "MKT1_20140911_MOBILEPROD_HEAD_IMAGE_SETUP";
    // 来源和去向：同 BUNDLE_KEY_TYPE | 值：从相机拍摄
    public static final String BUNDLE_TYPE_VALUE_CAMERA = "camera";
    // 来源和去向：同 BUNDLE_KEY_TYPE | 值：从相册选择
    public static final String BUNDLE_TYPE_VALUE_PHOTO = "photo";
    // 来源和去向：同 BUNDLE_KEY_TYPE | 值：从微博选择
    public static final String BUNDLE_TYPE_VALUE_WEIBO = "weibo";
    // 来源和去向：同 BUNDLE_KEY_TYPE | 值：从微信选择
    public static final String BUNDLE_TYPE_VALUE_WEIXIN = "weixin";

    // 微信 APPID
    public static final String APP_ID = "WECHAT_APP_ID";
    // 微信 app的 package name
    public static final String WX_PKG_NAME = "com.tencent.mm";
    // 微信登录 TYPE
    public static final String WX_TYPE = "WEIXIN";
    // 支付宝登录 TYPE
    public static final String ALIPAY_TYPE = "ALIPAY";

    /**
     * 注册到微信，用于接受微信的广播
     */
    public static final String ACTION_REFRESH_WXAPP = "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP";


}
