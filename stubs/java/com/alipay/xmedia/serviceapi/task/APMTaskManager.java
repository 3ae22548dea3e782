/* Stand-in for the xmedia service API: the task manager type. */
package com.alipay.xmedia.serviceapi.task;

/** Runs the xmedia tasks (no member is called here). */
public interface APMTaskManager {
}
