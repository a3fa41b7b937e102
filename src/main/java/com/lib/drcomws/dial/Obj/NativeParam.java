/*
 * Models the old-format config as a Param holding a version string and a list of Data entries.
 * Each entry pairs an SSID with a gateway address and a parameter string. addData appends entries
 * in call order.
 */
package com.lib.drcomws.dial.Obj;

import java.util.ArrayList;
import java.util.List;

/**
 * 老版本配置参数 (one Data per saved gateway setting).
 */
public class NativeParam {

    public static class Data {
        private String ssid;
        private String gatewayaddress;
        private String parm;

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public void setGatewayaddress(String gatewayaddress) {
            this.gatewayaddress = gatewayaddress;
        }

        public void setParm(String parm) {
            this.parm = parm;
        }
    }

    public static class Param {
        private String ver;
        /**
         * Starts as an empty list rather than null, so addData works on a new Param and a Param
         * with no entries still has a list.
         */
        private List<Data> data = new ArrayList<>();

        public void setVer(String ver) {
            this.ver = ver;
        }

        public void addData(Data d) {
            data.add(d);
        }
    }
}
