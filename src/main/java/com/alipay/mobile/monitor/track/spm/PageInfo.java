package com.alipay.mobile.monitor.track.spm;

/**
 * What the spm tracker knows of one page's current life: its spm and ids, the page it came from
 * (refer, refer2 and the p_root/p_pre/p_pre2 parameter chain), how it was entered (repeat, back,
 * multistep back, refresh) and its start time and stay time.
 */
public class PageInfo {
    /** The refer of a page entered with no page before it. */
    public static final String FIRST = "first";

    public String spm;
    public String pageId;
    public String miniPageId;
    public String refer;
    public String refer2;
    public String p_root;
    public String p_pre;
    public String p_pre2;
    public PageInfo referPageInfo;
    public boolean pageRefresh;
    public boolean pageBack;
    public boolean pageRepeat;
    public boolean multistepBack;
    public boolean isEnd;
    public String lastClickSpm;
    public String srcSpm;
    public String referClickSpm;
    /** Start time in ms, and the same time in base 64. */
    public long pageStartTime10;
    public String pageStartTime64;
    public long pageStayTime;

    /** The spm of the page this one was entered from, or "first". */
    public String getRefer() {
        return referPageInfo == null || referPageInfo.spm == null ? FIRST : referPageInfo.spm;
    }

    /** A copy of the page's state, without the page it came from (so chains do not grow). */
    public static PageInfo clonePageInfo(PageInfo info) {
        if (info == null) {
            return null;
        }
        PageInfo copy = new PageInfo();
        copy.spm = info.spm;
        copy.pageId = info.pageId;
        copy.miniPageId = info.miniPageId;
        copy.refer = info.refer;
        copy.refer2 = info.refer2;
        copy.p_root = info.p_root;
        copy.p_pre = info.p_pre;
        copy.p_pre2 = info.p_pre2;
        copy.pageRefresh = info.pageRefresh;
        copy.pageBack = info.pageBack;
        copy.pageRepeat = info.pageRepeat;
        copy.multistepBack = info.multistepBack;
        copy.isEnd = info.isEnd;
        copy.lastClickSpm = info.lastClickSpm;
        copy.srcSpm = info.srcSpm;
        copy.referClickSpm = info.referClickSpm;
        copy.pageStartTime10 = info.pageStartTime10;
        copy.pageStartTime64 = info.pageStartTime64;
        copy.pageStayTime = info.pageStayTime;
        return copy;
    }
}
