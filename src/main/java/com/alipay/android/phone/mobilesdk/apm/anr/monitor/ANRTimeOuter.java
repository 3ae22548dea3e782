/*
 * Handles a main-thread block that has lasted past the interval given to TimeoutTask. When the
 * timeout fires, it starts a background diagnostic dump unless one is already flagged as running.
 * It then collects stacks, thread traces, CPU data and page context for the window from startTime
 * to the current time. The result goes to the ANR logger only if the monitor's blockStartTime
 * still equals startTime; otherwise it is only traced. Exceptions in either stage are caught and
 * logged.
 */
package com.alipay.android.phone.mobilesdk.apm.anr.monitor;

import android.text.TextUtils;

import com.alipay.android.phone.mobilesdk.apm.anr.ANRUtil;
import com.alipay.android.phone.mobilesdk.apm.util.NebulaUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

public class ANRTimeOuter extends TimeoutTask {

	private ANRMonitor monitor;
	/**
	 * Start of the block window in milliseconds; onTimeout compares it with the monitor's
	 * blockStartTime to decide whether to report. Stays 0 until assigned.
	 */
	protected long startTime = 0;

	/** 
	 * 构造函数，传入相关监控对象。
	 * @param anrMonitor ANR 监控对象
	 * @param timeoutInterval 阻塞时间
	 */
	public ANRTimeOuter(ANRMonitor anrMonitor, long timeoutInterval) {
		super(timeoutInterval);
		this.monitor = anrMonitor;
	}

	@Override
	final void onTimeout() {
		LoggerFactory.getTraceLogger().info("ANRMonitor", "timeout");
		if (null != monitor) {
			ANRMonitor anrMonitor = monitor;
			// Copied once so every sampler below sees the same window.
			long blockStart = startTime;
			long endTime = System.currentTimeMillis();
			LoggerFactory.getTraceLogger().info("ANRMonitor", "notifyBlockEvent");
			DumpInfoProcessor processor = DumpInfoProcessor.getInstance();
			try {
				if (DumpInfoProcessor.isDoingDiagnose.get()) {
					LoggerFactory.getTraceLogger().info("DumpInfoProcessor", "isDoingDiagnose return");
				} else {
					// Set before the thread starts, so a timeout arriving meanwhile skips the
					// dump; this method does not clear it.
					DumpInfoProcessor.isDoingDiagnose.set(true);
					new Thread(new DumpDiagnoseTask(processor), "DumpDiagnoseInfo").start();
				}
			} catch (Throwable e) {
				LoggerFactory.getTraceLogger().error("DumpInfoProcessor", e);
			}
			long monitorStartTime = anrMonitor.blockStartTime;
			try {
				// 只有监控记录的阻塞起点仍是本次的起点时才上报
				boolean shouldReport = monitorStartTime == blockStart;
				String stackFrame = MainStackSampler.getStackFrame(blockStart, endTime);
				if (TextUtils.isEmpty(stackFrame)) {
					// An empty stack becomes the text "null" before validation, so the parameter
					// is never empty.
					stackFrame = "null";
				}
				String errorCode = anrMonitor.errorCode;
				if (!ANRUtil.isStackValid(stackFrame)) {
					// Overrides the monitor's error code for this report only.
					errorCode = "1001";
				}
				Map<String, String> params = new HashMap<>();
				params.put("stackFrame", stackFrame);
				params.put("errorCode", errorCode);
				String viewId = LoggerFactory.getLogContext().getContextParam("viewID");
				if (!TextUtils.isEmpty(viewId)) {
					params.put("currentPage", viewId);
					if (NebulaUtil.isNebulaPage(viewId)) {
						String currentUrl = ANRUtil.getCurrentUrl();
						if (!TextUtils.isEmpty(currentUrl)) {
							params.put("currentUrl", currentUrl);
						}
					}
				}
				String bundleUpdates = ANRUtil.getBundleUpdates((Throwable) null);
				if (!TextUtils.isEmpty(bundleUpdates)) {
					params.put("bundleUpdates", bundleUpdates);
				}
				String threadsTrace = AllThreadsSampler.getThreadsTrace(blockStart, endTime);
				if (!TextUtils.isEmpty(threadsTrace)) {
					params.put("threadsTrace", threadsTrace);
				}
				String historyStacks = MainStackSampler.getHistoryStacks(blockStart, endTime);
				if (!TextUtils.isEmpty(historyStacks)) {
					params.put("historyStacks", historyStacks);
				}
				// Unlike the optional fields above, cpuBusy is put on every report, as "true" or
				// "false".
				params.put("cpuBusy", String.valueOf(anrMonitor.cpuSampler.isCpuBusy(blockStart, endTime)));
				String cpuRate = anrMonitor.cpuSampler.getCpuRate();
				if (!TextUtils.isEmpty(cpuRate)) {
					params.put("cpuRate", cpuRate);
				}
				// Example: a block from 1000 to 6000 gives "startTime:1000 endTime:6000".
				String period = "startTime:" + blockStart;
				params.put("timePeriod", period + " endTime:" + endTime);
				if (shouldReport) {
					LoggerFactory.getMpaasLogger().anr(params);
					LoggerFactory.getTraceLogger().warn("ANRMonitor", "report:" + errorCode);
				} else {
					LoggerFactory.getTraceLogger().warn("ANRMonitor", "no report:" + errorCode);
				}
				// Flushed in both branches, including when nothing was reported.
				LoggerFactory.getLogContext().flush("applog", false);
			} catch (Throwable e) {
				LoggerFactory.getTraceLogger().warn("ANRMonitor", e);
			}
		}
	}
}
