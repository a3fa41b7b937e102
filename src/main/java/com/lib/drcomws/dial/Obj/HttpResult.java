package com.lib.drcomws.dial.Obj;

/**
 * Reply of the dial log upload: {"opret":{"opflag":"1"}}.
 */
public class HttpResult {
    private OpretBean opret;

    public OpretBean getOpret() {
        return opret;
    }

    public static class OpretBean {
        private String opflag;

        public String getOpflag() {
            return opflag;
        }
    }
}
