/*
 * Builds string maps of tracking parameters for a gift box or a gift card, along with the constant
 * identifiers they go with. Each builder adds only non-empty values, so a returned map can be
 * empty or lack any of its keys.
 */
package com.snail.android.lucky.ui.giftbox.utils;

import android.text.TextUtils;

import com.alipay.aggrbillinfo.biz.snail.model.vo.PropsCardVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.PropsGiftBoxVo;

import java.util.HashMap;
import java.util.Map;

public class SpmUtil {

    public static final String SPM_BIZ = "snailapp";


    public interface GIFT_BOX {
        String SPM_GIFT_BOX_C = "a2098.b29003.c73615";
        String SPM_GIFT_BOX_D = "a2098.b29003.c73615.d151506";
        String SPM_GIFT_CARD_DIALOG_ACCEPT_D = "a2098.b29003.c73615.d151508";
        String SPM_GIFT_CARD_DIALOG_USE_D = "a2098.b29003.c73615.d151507";
        String SPM_GIFT_CARD_DIALOG_CLOSE_D = "a2098.b29003.c73615.d151509";

    }

    /**
     * A null giftBox gives a new empty map rather than null. The keys are scene, Level, Types and
     * ext_info (the box id). For example, scene "home" with level "2" and an empty type and id
     * gives {scene=home, Level=2}.
     */
    public static Map<String, String> getSpmParams(PropsGiftBoxVo giftBox, String scene) {
        Map<String, String> params;
        if (giftBox == null) {
            params = new HashMap<>();
            return params;
        }

        params = new HashMap<>();
        if (!TextUtils.isEmpty(scene)) {
            params.put("scene", scene);
        }
        if (!TextUtils.isEmpty(giftBox.level)) {
            params.put("Level", giftBox.level);
        }
        if (!TextUtils.isEmpty(giftBox.type)) {
            params.put("Types", giftBox.type);
        }
        if (!TextUtils.isEmpty(giftBox.giftBoxId)) {
            params.put("ext_info", giftBox.giftBoxId);
        }

        return params;
    }

    /**
     * Same as the box version but with no ext_info key, since no card id is read.
     */
    public static Map<String, String> getSpmParams(PropsCardVo giftCard, String scene) {
        Map<String, String> params;
        if (giftCard == null) {
            params = new HashMap<>();
            return params;
        }

        params = new HashMap<>();
        if (!TextUtils.isEmpty(scene)) {
            params.put("scene", scene);
        }
        if (!TextUtils.isEmpty(giftCard.level)) {
            params.put("Level", giftCard.level);
        }
        if (!TextUtils.isEmpty(giftCard.type)) {
            params.put("Types", giftCard.type);
        }

        return params;
    }
}
