/*
 * Keeps one process-wide instance of the dial engine and forwards each public call unchanged to
 * BaseDial. The instance runs initDial(2, true) when it is built. Callers reach it through
 * getInstance, and Destory clears the stored instance so that the next getInstance builds and
 * initialises a fresh one.
 */
package com.lib.drcomws.dial.manager;

import android.content.Context;

import com.lib.drcomws.dial.Obj.LoginInfo;
import com.lib.drcomws.dial.interfaces.IGetProtalinfoListener;
import com.lib.drcomws.dial.interfaces.IStateChangeListener;
import com.lib.drcomws.dial.interfaces.IUploadDialLogListener;
import com.lib.drcomws.dial.interfaces.onLoginListener;
import com.lib.drcomws.dial.interfaces.onLogoutListener;

import java.io.File;
import java.util.List;

public class DialManager  extends BaseDial{
    private static volatile DialManager singleDial = null;

    /**
     * 调试LOG 级别
     */
    public static boolean enableLogFile = false;

    /* ================================================================================
     * 构造函数
     *================================================================================= */
    private DialManager(Context context) {
        super(context);
        // Initialisation happens inside the private constructor, so every instance that
        // getInstance hands out has already run initDial(2, true), and callers of this class never
        // call it themselves.
        super.initDial(2,true);
    }

    /**
     * Double-checked locking on the volatile field. The unlocked check skips the lock once an
     * instance exists, and the second check inside the lock stops two racing first calls from each
     * building one. Only the context of the call that constructs is used; later contexts are
     * ignored.
     */
    public static DialManager getInstance(Context context){
        if(singleDial==null){
            synchronized (DialManager.class){
                if(singleDial==null){
                    singleDial = new DialManager(context);
                }
            }
        }
        return singleDial;
    }
    /**
     * 对外接口
     */
    @Override
    public void setProtalinfoListener(IGetProtalinfoListener listener) {
        super.setProtalinfoListener(listener);
    }

    @Override
    public void setStateChangeListener(IStateChangeListener listener) {
        super.setStateChangeListener(listener);
    }

    @Override
    public String getVersion(){
        return super.getVersion();
    }

    /**
     * 更新网络状态记录
     */
    public void getAllNetworkStatus(){
        super.getAllNetworkStatus();
    }

    /**
     * 登陆
     * @param loginInfo 账号密码
     * @param onloginListener 登陆回调
     */
    @Override
    public void login(LoginInfo loginInfo, onLoginListener onloginListener){
        super.login(loginInfo,onloginListener);
    }

    /**
     * 注销
     * @param onlogoutListener 注销回调
     */
    @Override
    public void logout(onLogoutListener onlogoutListener){
        super.logout(onlogoutListener);
    }

    /**
     * 获取剩余余额
     * @return  剩余余额
     */
    public double getRemainingSum(){
        return super.getRemainingSum();
    }

    /**
     * 是否在后台也刷新不定时
     */
    public  void setReflashStatusInBackground(boolean isInBackground){
        super.setReflashStatusInBackground(isInBackground);
    }
    /**
     * 设置不定时刷新时间
     * @param time 刷新时间
     */
    public void setRefreshStatusTime(long time){
        super.setRefreshStatusTime(time);
    }

    /**
     * 释放单例
     */
    public void Destory(){
        // The field is cleared before the base teardown runs, so a getInstance call after this
        // returns a new, re-initialised instance rather than the torn-down one.
        singleDial=null;
        super.Destory();
    }

    public void writeDialLog(){
        super.writeDialLog();
    }

    @Override
    protected List<File> getAllJniLogs() {
        return super.getAllJniLogs();
    }

    @Override
    protected List<File> getJniErrorLogs() {
        return super.getJniErrorLogs();
    }

    @Override
    public void uploadJniErrorLogs(IUploadDialLogListener listener) {
        super.uploadJniErrorLogs(listener);
    }

    /**
     * 设置默认网关
     * @param gateway 网关地址
     */
    public void setStrGateway(String gateway) {
        super.setStrGateway(gateway);
    }

    /**
     * 不再使用,并反注册网络状态监听
     */
    public void unRegistListener(Context context) {
        super.unRegistListener(context);
    }
}
