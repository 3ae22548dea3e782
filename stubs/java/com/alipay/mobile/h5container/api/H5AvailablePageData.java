/* Stand-in for the Nebula H5 container engine library: H5AvailablePageData. */
package com.alipay.mobile.h5container.api;

/** H5AvailablePageData. */
public class H5AvailablePageData {
    private long pageStartTime;

    public void clear() {
        
    }

    public void reportDidFinishedLoadDate(long p0) {
        
    }

    public void reportReqEnd() {
        
    }

    public void reportReqStart() {
        
    }

    public void setPageStartTime(long p0) {
        this.pageStartTime = p0;
    }
}
