/*
 * Receives each diagnose step with its detail text, then the final result.
 */
package com.lib.drcomws.dial.interfaces;

import com.lib.drcomws.dial.Obj.DiagnoseResult;

/**
 * 网络诊断监听
 */
public interface onNerworkDiagnoseListener {
    void onStep(int step, String detail);

    void onResult(DiagnoseResult result);
}
