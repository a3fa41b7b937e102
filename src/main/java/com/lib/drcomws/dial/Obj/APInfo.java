package com.lib.drcomws.dial.Obj;

/**
 * AP信息, parsed from the native AP info JSON.
 */
public class APInfo {
}
