/* Stand-in for the vivo push SDK: result of turning push on or off. */
package com.vivo.push;

/** State 0 is success; any other value a failure code. */
public interface IPushActionListener {
    void onStateChanged(int state);
}
