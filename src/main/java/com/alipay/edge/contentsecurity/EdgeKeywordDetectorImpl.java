/*
 * Matches text against keyword lists kept in SecStore under the ContentSecurity group: a full
 * record keywordFull holding ts and data, and a patched record keywordCur holding src, ts and
 * data. updateKeywords downloads a new full list when its ts changes, applies an add/del patch to
 * the stored full data and saves the result as keywordCur. It then calls loadKeywords, which picks
 * the record that becomes the in-memory keywords. detect reads that object under lock with one
 * deadline, trying single words before combined groups.
 */
package com.alipay.edge.contentsecurity;

import com.alipay.apmobilesecuritysdk.secstore.bridge.SecStoreResult;
import com.alipay.apmobilesecuritysdk.secstore.face.SecStore;
import com.alipay.edge.incremental.EdgeResourceDownloader;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.trace.TraceLogger;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

public class EdgeKeywordDetectorImpl implements EdgeKeywordDetector {

    private final TraceLogger logger = LoggerFactory.getTraceLogger();
    private final Lock lock = new ReentrantLock();
    /**
     * Holds a words array of substrings and an and array of ^-joined groups, and is null until
     * loadKeywords succeeds. It is replaced and read only while lock is held.
     */
    private JSONObject keywords = null;

    @Override
    public final int reloadKeywords() {
        return loadKeywords();
    }

    @Override
    public final JSONObject exportKeywordState() {
        // Reports the stored full ts as full.ts and keywordCur's src and ts as patch, the same
        // keys updateKeywords reads from its argument. A missing record gives empty strings, and
        // any exception gives null.
        JSONObject state = null;
        try {
            StoredKeyword full = loadStoredKeyword("keywordFull");
            String fullTs = full != null ? full.getValue("ts") : "";
            JSONObject fullJson = new JSONObject();
            fullJson.put("ts", fullTs);
            StoredKeyword cur = loadStoredKeyword("keywordCur");
            String curSrc = cur != null ? cur.getValue("src") : "";
            String curTs = cur != null ? cur.getValue("ts") : "";
            JSONObject curJson = new JSONObject();
            curJson.put("src", curSrc);
            curJson.put("ts", curTs);
            state = new JSONObject();
            state.put("full", fullJson);
            state.put("patch", curJson);
        } catch (Exception e) {
            logger.error("EdgeKwDet", e.getMessage());
            state = null;
        }
        return state;
    }

    @Override
    public final int updateKeywords(final JSONObject update) {
        final int LOC_ERROR = 21100;
        int ret = 0;
        try {
            StoredKeyword full = loadStoredKeyword("keywordFull");
            String lastFullTs = full != null ? full.getValue("ts") : "";
            if (update.has("full")) {
                JSONObject fullJson = update.getJSONObject("full");
                String targetFullTs = "";
                if (fullJson.has("ts")) {
                    targetFullTs = fullJson.getString("ts");
                }
                // Downloads only when the update names a non-empty ts that differs from the stored
                // one; for example, stored "100" with update "100" skips the download.
                if (!targetFullTs.isEmpty() && !lastFullTs.equals(targetFullTs)) {
                    // full ts is different, update the full keywords
                    logger.info("EdgeKwDet", "update, try update full from " + lastFullTs + " to " + targetFullTs);
                    byte[] fullData = EdgeResourceDownloader.downloadResource(fullJson);
                    // The code returned by saveFullKeywords is not kept in ret; its outcome shows
                    // only through the reload of keywordFull below.
                    saveFullKeywords(targetFullTs, fullData);
                }
            }
            // Reloaded so that a full list saved just above becomes the patch base. Without any
            // full record no patch can apply, giving 21103.
            full = loadStoredKeyword("keywordFull");
            if (full == null) {
                logger.error("EdgeKwDet", "update, patch failed, not found last full keyword");
                ret = LOC_ERROR + 3;
            } else {
                lastFullTs = full.getValue("ts");
                StoredKeyword cur = loadStoredKeyword("keywordCur");
                String curTs = cur != null ? cur.getValue("ts") : "";
                if (update.has("patch")) {
                    String srcFullTs = "";
                    String dstFullTs = "";
                    JSONObject patchJson = update.getJSONObject("patch");
                    if (patchJson.has("src")) {
                        srcFullTs = patchJson.getString("src");
                    }
                    if (patchJson.has("ts")) {
                        dstFullTs = patchJson.getString("ts");
                    }
                    // A patch applies only to the full list it was built from, and only when
                    // keywordCur is not already at its target. Example: stored full "100",
                    // keywordCur ts "", patch src "100" and ts "105" applies. Had the full step
                    // just saved "200", src "100" would no longer match and the patch would be
                    // skipped.
                    if (!srcFullTs.isEmpty() && !dstFullTs.isEmpty() && lastFullTs.equals(srcFullTs) && !curTs.equals(dstFullTs)) {
                        // from previous fullTs --> target fullTs, try patch
                        logger.info("EdgeKwDet", "update, try patch from " + srcFullTs + " to " + dstFullTs);
                        byte[] patchData = EdgeResourceDownloader.downloadResource(patchJson);
                        ret = patchKeywords(srcFullTs, dstFullTs, full.getData(), patchData);
                    }
                }
                // Runs whether or not a patch applied, so a newly saved full list becomes live
                // even without a patch; its return code is ignored.
                loadKeywords();
            }
        } catch (Exception e) {
            logger.error("EdgeKwDet", "update exception: " + e.getMessage());
            ret = LOC_ERROR + 5;
        }
        return ret;
    }

    @Override
    public final int detect(final BaseEdgeContent content, final EdgeContentDetectResult result) {
        final int LOC_ERROR = 21100;
        try {
            lock.lock();
            if (keywords == null) {
                result.put("fail_code", "KEYWORD_NOT_FOUND");
                return LOC_ERROR + 2;
            }

            logger.debug("EdgeKwDet", "text content: " + content.getContent());

            // One deadline covers both matchers. If the single-word pass times out, the combined
            // pass stops at its first deadline check. The method returns 0 for both hit and miss,
            // so only result tells them apart.
            long deadNS = System.nanoTime() + 100000000L; // 100毫秒超时
            if (!matchSingleKeyword(content, result, deadNS) &&
                    !matchCombinedKeyword(content, result, deadNS)) {
                // not hit
            }

        } catch (Exception e) {
            result.put("fail_code", "KEYWORD_ERROR");
            return LOC_ERROR + 1;
        } finally {
            lock.unlock();
        }
        return 0;
    }

    // -------------------------------------------------------------- //

    private boolean matchSingleKeyword(final BaseEdgeContent content, final EdgeContentDetectResult result, final long deadNS) {
        try {
            String text = content.getContent();
            if (text.isEmpty() || !keywords.has("words")) {
                // text or single keywords empty
                return false;
            }
            // Uses a plain substring test in array order, and the first hit wins. With words
            // ["ab","cd"], the text "xcdab" reports ab. An empty string in the list matches any
            // non-empty text.
            JSONArray words = keywords.getJSONArray("words");
            for (int i = 0; i < words.length(); i++) {
                if (System.nanoTime() > deadNS) {
                    logger.debug("EdgeKwDet", "keyword check timeout, current single keyword index[" + i + "]");
                    result.put("fail_code", "KEYWORD_TIMEOUT");
                    return false;
                }
                String keyword = words.getString(i);
                if (text.contains(keyword)) {
                    // hit
                    result.put("check_result", "KEYWORD_MATCH");
                    result.put("check_detail", words.getString(i));
                    logger.debug("EdgeKwDet", "keyword check hit single keyword: " + words.getString(i));
                    return true;
                }
            }
            logger.debug("EdgeKwDet", "keyword check not hit single keyword");
            return false;
        } catch (Exception e) {
            logger.error("EdgeKwDet", e.getMessage());
            return false;
        }
    }

    private boolean matchCombinedKeyword(final BaseEdgeContent content, final EdgeContentDetectResult result, final long deadNS) {
        try {
            String text = content.getContent();
            if (text.isEmpty() || !keywords.has("and")) {
                // text or combined keywords empty
                return false;
            }
            JSONArray words = keywords.getJSONArray("and");
            for (int i = 0; i < words.length(); i++) {
                if (System.nanoTime() > deadNS) {
                    logger.debug("EdgeKwDet", "keyword check timeout, current index[" + i + "]");
                    result.put("fail_code", "KEYWORD_TIMEOUT");
                    return false;
                }
                String keywordArray = words.getString(i);
                // Each entry is split on a literal ^ and hits only if every part occurs somewhere
                // in the text, in any order; "foo^bar" matches "bar then foo".
                String[] keywordArr = keywordArray.split("\\^");
                boolean hit = true;
                for (String s : keywordArr) {
                    if (!text.contains(s)) {
                        hit = false;
                        break;
                    }
                }
                if (hit) {
                    // all keywords found
                    result.put("check_result", "KEYWORD_MATCH");
                    result.put("check_detail", keywordArray);
                    logger.debug("EdgeKwDet", "keyword check hit combine keyword: " + keywordArray);
                    return true;
                }
            }
            logger.debug("EdgeKwDet", "keyword check not hit combine keyword");
        } catch (Exception e) {
            logger.error("EdgeKwDet", e.getMessage());
        }
        return false;
    }

    // -------------------------------------------------------------- //

    // use full if timestamp is equal

    private int loadKeywords() {
        final int LOC_ERROR = 21100;
        StoredKeyword full = loadStoredKeyword("keywordFull");
        // Without a full record carrying a non-empty ts nothing loads and 21103 is returned, even
        // if keywordCur exists.
        if (full != null && !full.getValue("ts").isEmpty()) {
            StoredKeyword cur = loadStoredKeyword("keywordCur");
            String curTs = cur != null ? cur.getValue("ts") : "";
            String fullTs = full.getValue("ts");
            logger.info("EdgeKwDet", "load keyword: last full[" + fullTs + "], current[" + curTs + "]");
            // keywordCur wins only when its ts sorts after the full ts in String order, e.g. full
            // "100" and cur "105". After a newer full such as "200", the full list is used again.
            // cur's src is not compared here. A true isUpdate implies cur is non-null, since curTs
            // is empty otherwise.
            boolean isUpdate = !curTs.isEmpty() && fullTs.compareTo(curTs) < 0;
            if (isUpdate) {
                logger.info("EdgeKwDet", "load keyword: use current keyword");
            }
            try {
                lock.lock();
                // The swap and the fallback to full data both happen under lock, so detect never
                // sees the transient null. If neither record has data, keywords stays null and
                // detect reports KEYWORD_NOT_FOUND.
                keywords = isUpdate ? cur.getData() : null;
                if (keywords == null) {
                    logger.info("EdgeKwDet", "load keyword: not found current keyword, try use full");
                    keywords = full.getData();
                }
                if (keywords == null) {
                    logger.error("EdgeKwDet", "load keyword failed: not found keyword");
                    return LOC_ERROR + 2;
                }
                logger.debug("EdgeKwDet", "load keyword success: " + keywords.toString());
                return 0;
            } catch (Exception e) {
                logger.error("EdgeKwDet", "load keyword exception: " + e.getMessage());
                return LOC_ERROR + 2;
            } finally {
                lock.unlock();
            }
        }
        logger.error("EdgeKwDet", "load keyword failed: not found last full");
        return LOC_ERROR + 3;
    }

    /**
     * Wraps the downloaded JSON as {ts, data} under keywordFull. Returns 0 on success; 21100 for
     * an empty ts or for null or empty data; 21101 if the bytes do not parse as a JSON object;
     * 21109 when the store returns a non-zero code.
     */
    private int saveFullKeywords(final String ts, final byte[] data) {
        final int LOC_ERROR = 21100;
        int ret = LOC_ERROR;
        if (ts.isEmpty()) {
            logger.error("EdgeKwDet", "update keyword failed, invalid keyword update timestamp: empty");
        } else if (data == null) {
            logger.error("EdgeKwDet", "update keyword failed, invalid update data, null");
        } else {
            try {
                String dataJson = new String(data);
                if (dataJson.isEmpty()) {
                    logger.error("EdgeKwDet", "update keyword failed, invalid keyword update data: empty");
                } else {
                    JSONObject json = new JSONObject(dataJson);
                    JSONObject fullJson = new JSONObject();
                    fullJson.put("ts", ts);
                    fullJson.put("data", json);
                    ret = SecStore.setSafeStore("keywordFull", fullJson.toString(), "ContentSecurity");
                    if (ret != 0) {
                        logger.error("EdgeKwDet", "update keyword failed, save to storage failed: " + ret);
                        ret = LOC_ERROR + 9;
                    }
                }
            } catch (Exception e) {
                logger.error("EdgeKwDet", "update keyword failed, exception: " + e.getMessage());
                ret = LOC_ERROR + 1;
            }
        }
        return ret;
    }

    /**
     * Edits src in place, adding from add before deleting from del, so a word listed in both ends
     * up absent. The result is stored under keywordCur, with src recording the base full ts.
     * Returns 21100 for an empty ts or null data, 21103 for a null base, an add or delete error
     * code, 21106 on exception, or otherwise the store's own code.
     */
    private int patchKeywords(final String srcTs, final String dstTs, final JSONObject src, final byte[] data) {
        final int LOC_ERROR = 21100;
        int ret = LOC_ERROR;
        if (srcTs.isEmpty() || dstTs.isEmpty()) {
            logger.error("EdgeKwDet", "patch keyword failed, invalid keyword patch timestamp: src[" + srcTs + "], dst[" + dstTs + "]");
        } else if (src == null) {
            logger.error("EdgeKwDet", "patch keyword failed, src keyword is null");
            ret = LOC_ERROR + 3;
        } else if (data == null) {
            logger.error("EdgeKwDet", "patch keyword failed, invalid patch data, null");
        } else {
            try {
                String patchJson = new String(data);
                JSONObject json = new JSONObject(patchJson);
                if (json.has("add")) {
                    JSONObject addJson = json.getJSONObject("add");
                    if ((ret = addKeywords("words", src, addJson)) != 0) {
                        return ret;
                    }
                    if ((ret = addKeywords("and", src, addJson)) != 0) {
                        return ret;
                    }
                }
                if (json.has("del")) {
                    JSONObject delJson = json.getJSONObject("del");
                    if ((ret = deleteKeywords("words", src, delJson)) != 0) {
                        return ret;
                    }
                    if ((ret = deleteKeywords("and", src, delJson)) != 0) {
                        return ret;
                    }
                }
                JSONObject curJson = new JSONObject();
                curJson.put("src", srcTs);
                curJson.put("ts", dstTs);
                curJson.put("data", src);
                ret = SecStore.setSafeStore("keywordCur", curJson.toString(), "ContentSecurity");
            } catch (Exception e) {
                logger.error("EdgeKwDet", "patch keyword failed, exception: " + e.getMessage());
                ret = LOC_ERROR + 6;
            }
        }
        return ret;
    }

    /**
     * Rebuilds the array without any entry equal to a listed word, which removes every copy. A key
     * absent from either side leaves src untouched. Returns 0, or 21108 if reading the arrays
     * throws.
     */
    private int deleteKeywords(final String key, final JSONObject src, final JSONObject update) {
        final int LOC_ERROR = 21100;
        try {
            int ret = 0;
            if (update.has(key)) {
                JSONArray delKeywords = update.getJSONArray(key);
                if (src.has(key)) {
                    JSONArray srcKeywords = src.getJSONArray(key);
                    JSONArray newKeywords = new JSONArray();
                    for (int i = 0; i < srcKeywords.length(); i++) {
                        String keyword = srcKeywords.getString(i);
                        boolean found = false;
                        for (int j = 0; j < delKeywords.length(); j++) {
                            if (keyword.equals(delKeywords.getString(j))) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            newKeywords.put(keyword);
                        }
                    }
                    src.put(key, newKeywords);
                }
            }
            return ret;
        } catch (Exception e) {
            logger.error("EdgeKwDet", "del keyword failed, exception: " + e.getMessage());
            return LOC_ERROR + 8;
        }
    }

    /**
     * When src lacks the key, the update's array is put in as is, duplicates included. Otherwise
     * only words not already present are appended. Because srcKeywords grows during the scan, a
     * word repeated in the add list is appended once. Returns 0, or 21107 if reading the arrays
     * throws.
     */
    private int addKeywords(final String key, final JSONObject src, final JSONObject update) {
        final int LOC_ERROR = 21100;
        try {
            int ret = 0;
            if (update.has(key)) {
                JSONArray addKeywords = update.getJSONArray(key);
                if (!src.has(key)) {
                    src.put(key, addKeywords);
                } else {
                    JSONArray srcKeywords = src.getJSONArray(key);
                    for (int i = 0; i < addKeywords.length(); i++) {
                        String keyword = addKeywords.getString(i);
                        boolean found = false;
                        for (int j = 0; j < srcKeywords.length(); j++) {
                            if (keyword.equals(srcKeywords.getString(j))) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            srcKeywords.put(keyword);
                        }
                    }
                }
            }
            return ret;
        } catch (Exception e) {
            logger.error("EdgeKwDet", "add keyword failed, exception: " + e.getMessage());
            return LOC_ERROR + 7;
        }
    }

    /**
     * Returns null when the record is absent, when the store reports a non-zero errCode, or when
     * reading or wrapping the record throws; callers treat null as no record.
     */
    private StoredKeyword loadStoredKeyword(final String key) {
        StoredKeyword kw = null;
        try {
            SecStoreResult ret = SecStore.getSafeStore(key, "ContentSecurity");
            if (ret != null && ret.errCode == 0) {
                kw = new StoredKeyword(ret.value);
            }
        } catch (Exception e) {
            logger.error("EdgeKwDet", "load stored keyword exception: " + e.getMessage());
        }
        return kw;
    }

}
