/*
 * Holds the protocol info the native returns: a type string, the school's portal id and a carrier
 * list whose entries each have an id, name and suffix.
 */
package com.lib.drcomws.dial.Obj;

import java.util.List;

/**
 * 协议信息, parsed from the native protocol info JSON.
 */
public class AuthProtocolInfo {
    public String type;
    public SchoolinfoBean schoolinfo;
    public CarrierBean carrier;

    public static class SchoolinfoBean {
        public String portalid;
    }

    public static class CarrierBean {
        public List<DataBean> data;
    }

    public static class DataBean {
        public String id;
        public String name;
        public String suffix;
    }
}
