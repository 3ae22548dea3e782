package com.alipay.android.phone.mobilecommon.multimediabiz.biz.config.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.origin.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * X20 (media helpers): the processor config from its JSON decides which media URLs get image
 * processing; a URL already processed ("x-oss-process") is left alone. SPUtils keeps values.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessorConfTest {

    @Test
    public void hostChecksFromConfigJson() {
        ProcessorConf conf = JSON.parseObject("{\"urlph\":[{\"domain\":\"img.lucky.example\","
                + "\"bizTypes\":[\"goods\"]}],\"pre\":0}", ProcessorConf.class);
        assertTrue(conf.checkIdProcessHost("https://dl.files.example/A*x", "avatar"));
        assertTrue(conf.checkUrlProcessHost("https://img.lucky.example/a.jpg", "goods_detail"));
        assertFalse(conf.checkUrlProcessHost("https://img.lucky.example/a.jpg", "avatar"));
        assertFalse(conf.checkUrlProcessHost("https://img.lucky.example/app.js", "goods"));
        assertFalse(conf.checkPreSwitch());
        // mistake: an already processed URL
        assertFalse(conf.checkIdProcessHost("https://dl.files.example/A*x?x-oss-process=image/resize", "avatar"));

        SPUtils.saveToSp("", "ignored");
        SPUtils.saveToSp("security", null);
        assertEquals("", SPUtils.getValueFromSp("security"));
        SPUtils.saveToSp("security", "k1");
        assertEquals("k1", SPUtils.getValueFromSp("security"));
    }
}
