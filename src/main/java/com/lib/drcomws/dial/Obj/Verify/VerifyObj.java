package com.lib.drcomws.dial.Obj.Verify;

/**
 * AppKey 校验参数, sent to the native as JSON.
 */
public class VerifyObj {
    private InitcheckBean initcheck;
    private ConfigBean config;

    public void setInitcheck(InitcheckBean initcheck) {
        this.initcheck = initcheck;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public static class InitcheckBean {
        private String appkey;
        private int enablecheck;
        private String packagename;

        public void setAppkey(String appkey) {
            this.appkey = appkey;
        }

        public void setEnablecheck(int enablecheck) {
            this.enablecheck = enablecheck;
        }

        public void setPackagename(String packagename) {
            this.packagename = packagename;
        }
    }

    /**
     * The verify config the native saved; its content is the native's own.
     */
    public static class ConfigBean {
    }
}
