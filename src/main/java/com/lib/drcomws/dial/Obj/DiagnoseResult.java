package com.lib.drcomws.dial.Obj;

/**
 * 网络诊断结果, parsed from the native diagnose result JSON.
 */
public class DiagnoseResult {
}
