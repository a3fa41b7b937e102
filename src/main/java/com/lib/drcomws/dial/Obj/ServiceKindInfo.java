package com.lib.drcomws.dial.Obj;

/**
 * 服务类型信息 (one carrier entry of the protocol info).
 */
public class ServiceKindInfo {
    private String id;
    private String name;
    private String suffix;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
