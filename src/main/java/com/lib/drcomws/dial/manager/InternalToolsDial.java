/*
 * Holds a second process-wide dial instance, separate from DialManager's, and forwards every call
 * to BaseDial. It also exposes network checks and diagnosis, service-kind lookup by id or suffix,
 * server-strategy queries, and writing of protocol and diagnosis logs. Unlike DialManager, the
 * constructor shown does not call initDial. The initDial override turns on background status
 * refreshing once the base initialisation has returned. Destory here leaves the stored instance in
 * place.
 */
package com.lib.drcomws.dial.manager;

import android.content.Context;

import com.lib.drcomws.dial.Obj.LoginInfo;
import com.lib.drcomws.dial.Obj.ServiceKindInfo;
import com.lib.drcomws.dial.interfaces.IGetProtalinfoListener;
import com.lib.drcomws.dial.interfaces.IStateChangeListener;
import com.lib.drcomws.dial.interfaces.networkCheckCallback;
import com.lib.drcomws.dial.interfaces.onHasDialServerStrategyLinstener;
import com.lib.drcomws.dial.interfaces.onLoginListener;
import com.lib.drcomws.dial.interfaces.onLogoutListener;
import com.lib.drcomws.dial.interfaces.onNerworkDiagnoseListener;

public class InternalToolsDial extends BaseDial{
    private static volatile InternalToolsDial singleDial = null;

    private InternalToolsDial(Context context) {
        super(context);
    }

    /**
     * Uses the same double-checked locking as DialManager. Only the first call's context reaches
     * the constructor, and later calls get that same instance whatever context they pass.
     */
    public static InternalToolsDial getInstance(Context context){
        if(singleDial==null){
            synchronized (InternalToolsDial.class){
                if(singleDial==null){
                    singleDial = new InternalToolsDial(context);
                }
            }
        }
        return singleDial;
    }

    @Override
    public void initDial(int logLevel, boolean isSet) {
        super.initDial(logLevel, isSet);
        setReflashStatusInBackground(true);
    }
    @Override
    public void login(LoginInfo loginInfo, onLoginListener onloginListener){
        super.login(loginInfo,onloginListener);
    }
    @Override
    public void logout(onLogoutListener onlogoutListener){
        super.logout(onlogoutListener);
    }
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
    public void networkCheck(networkCheckCallback netCallback){
        super.networkCheck(netCallback);
    }
    public void getAllNetworkStatus(){
        super.getAllNetworkStatus();
    }
    @Override
    public double getRemainingSum(){
        return super.getRemainingSum();
    }
    public void writeDialLog(){
        super.writeDialLog();
    }
    /**
     * Narrowed to protected here, unlike the public method in DialManager, so only this class, its
     * subclasses and same-package code can change the refresh interval.
     */
    protected void setRefreshStatusTime(long time){
        super.setRefreshStatusTime(time);
    }
    public void Destory(){
        // singleDial is not cleared here, so getInstance keeps returning this same object after
        // Destory.
        super.Destory();
    }
    public void networkDiagnose(onNerworkDiagnoseListener listener){
        super.networkDiagnose(listener);
    }

    public void stopNetworkDiagnose(){
        super.stopNetworkDiagnose();
    }

    public ServiceKindInfo getSKIById(String id){
        return  super.getSKIById(id);
    }

    public ServiceKindInfo getSKIBySuffix(String suffix){
        return  super.getSKIBySuffix(suffix);
    }
    public boolean setServerStrategy(boolean enable){
        return super.setServerStrategy(enable);
    }
    public int hasUpdateServerStrategy(String portalID, onHasDialServerStrategyLinstener listener){
        return  super.hasUpdateServerStrategy(portalID,listener);
    }

    public String getCurrentStrategyVersion(){
        return super.getCurrentStrategyVersion();
    }
    public String getLastStrategyVersion(){
        return super.getLastStrategyVersion();
    }
    public void writeProtocolCollectLog(String filePath){
        super.writeProtocolCollectLog(filePath);
    }
   public void writeNetworkDiagnoseLog(String filePath){
       super.writeNetworkDiagnoseLog(filePath);
   }

    /**
     * 不再使用,并反注册网络状态监听
     */
    public void unRegistListener(Context context) {
        super.unRegistListener(context);
    }
}
