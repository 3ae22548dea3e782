/* Stand-in for the xmedia transfer engine: a transfer task. */
package com.alipay.xmedia.transfer.biz.task;

/** A transfer task run by the engine; {@link #taskRun} does the work and returns its result. */
public abstract class FileMMTask {
    public abstract Object taskRun() throws Exception;
}
