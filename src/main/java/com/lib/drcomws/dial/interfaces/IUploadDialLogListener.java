/*
 * Reports upload progress as total and current counts, or a failure message.
 */
package com.lib.drcomws.dial.interfaces;

/**
 * 拨号日志上传监听
 */
public interface IUploadDialLogListener {
    void onSuccess(long allCount, long currentCount);

    void onFail(String msg);
}
