/*
 * Reads and writes the app's DES-encoded settings files and converts older per-SSID gateway
 * settings into NativeParam objects or JSON. Text is always encoded and decoded through DES_Tool
 * with one fixed key. The current config lives under /DrCom/ on external storage and as a copy in
 * the app's internal files directory. getConfigJsonobj picks whichever copy it can read or is
 * newer. The older format keeps one "<ssid>_setting" file per network, which getOldParam and
 * getOldParamJSONObject scan for. Errors are caught and logged, and callers get empty or partial
 * results instead of exceptions.
 */
package com.lib.drcomws.dial.Tool;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.lib.drcomws.dial.Obj.NativeParam;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;

import org.json.JSONArray;
import org.json.JSONObject;

public class DrSettingManager {

    /**
     * Log tag used by every Log.i call in this class.
     */
    private String Tag="oldfile";

    /**
     * Name of the current config file, used both under the external /DrCom/ directory and in the
     * app's internal files directory.
     */
    private String CONFIGFILENAME2_0="setting2_0";

    /**
     * Name of the verify file, kept under /DrCom/ inside the app-specific external files
     * directory, not the shared external root.
     */
    private String VERIFY_CONFIGFILENAME="verify";

  private String FILEPATH= "/DrCom/";

    /**
     * Separator between the gateway address and the parameter inside a decoded old-format settings
     * file.
     */
    private String mSplitor="#";
    private static DrSettingManager mInstance;

    /**
     * Creates the instance on the first call and returns the same object on later calls; it keeps
     * no per-call state, so all callers share only the constant path and name fields.
     */
    public static DrSettingManager getInstance(){
        if(mInstance==null){
            mInstance=new DrSettingManager();
        }
        return mInstance;
    }

    /**
     * Loads one old-format file "<ssid>_setting" from /DrCom/ and returns a Data with the ssid
     * always set; gateway and parameter are filled only if the file can be read and decoded and
     * the result contains the separator.
     */
    private NativeParam.Data getOldGatewayParamsetting(String ssid){


        NativeParam.Data data=new NativeParam.Data();
        data.setSsid(ssid);
        try{
            String SettingFileName=ssid+"_setting";
            String path =Environment.getExternalStorageDirectory() + FILEPATH;
            File GWsettingfile=new File(path,SettingFileName);

            FileReader GWfr=new FileReader(GWsettingfile);
            BufferedReader GWbr=new BufferedReader(GWfr);
            String comnS="";
            StringBuffer comn=new StringBuffer();
            while((comnS=GWbr.readLine())!=null){
                comn.append(comnS);
            }
            GWbr.close();

            // Lines are joined without line breaks before decoding, so the encoded text must not
            // rely on newlines.
            String GWsettingStr=DES_Tool.decodeValue("CHANGEME",comn.toString());

            // A decoded value such as "gw#p" gives gateway "gw" and parameter "p"; text after a
            // second '#' is ignored.
            if(GWsettingStr.indexOf(mSplitor)>-1){
                String GWsettingAr[]=GWsettingStr.split(mSplitor);
                data.setGatewayaddress(GWsettingAr[0]);
                data.setParm(GWsettingAr[1]);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return data;


    }


    /**
     * Same reading and parsing as getOldGatewayParamsetting, but fills the keys "ssid",
     * "gatewayAddress" and "parm" of a JSONObject for getOldParamJSONObject.
     */
    private JSONObject getOldGatewayParamsettingJSONObject(String ssid){


        JSONObject dataJO=new JSONObject();
        try{
            dataJO.put("ssid",ssid);

            String SettingFileName=ssid+"_setting";

            String path =Environment.getExternalStorageDirectory() + FILEPATH;

            File GWsettingfile=new File(path,SettingFileName);

            FileReader GWfr=new FileReader(GWsettingfile);
            BufferedReader GWbr=new BufferedReader(GWfr);
            String comnS="";
            StringBuffer comn=new StringBuffer();
            while((comnS=GWbr.readLine())!=null){
                comn.append(comnS);
            }
            GWbr.close();
            String GWsettingStr=DES_Tool.decodeValue("CHANGEME",comn.toString());

            if(GWsettingStr.indexOf(mSplitor)>-1){
                String GWsettingAr[]=GWsettingStr.split(mSplitor);
                dataJO.put("gatewayAddress",GWsettingAr[0]);
                dataJO.put("parm",GWsettingAr[1]);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return dataJO;


    }

    /**
     * Returns the decoded current config as JSON, choosing between the external and internal
     * copies; on a missing file or any read, decode or parse error it returns an empty JSONObject.
     */
    public JSONObject getConfigJsonobj(Context context){
        JSONObject jsonObject=new JSONObject();
        try {
            File file;
            //无读取外部存储权限时读内部文件
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Without read permission on Android 6.0 and later, only the internal copy is
                // considered.
                file=new File(context.getFilesDir(),CONFIGFILENAME2_0);
            }else {
                String path=Environment.getExternalStorageDirectory()+FILEPATH;
                file=new File(path,CONFIGFILENAME2_0);

                File internalFile=new File(context.getFilesDir(),CONFIGFILENAME2_0);
                // The internal copy wins if it is newer, for example when the external copy was
                // modified at 1000 ms and the internal one at 2000 ms, or if only the internal
                // copy exists.
                if (file.exists()&&internalFile.exists()&&file.lastModified()<internalFile.lastModified()){
                    file=new File(context.getFilesDir(),CONFIGFILENAME2_0);
                }else if (!file.exists()&&internalFile.exists()){
                    file=new File(context.getFilesDir(),CONFIGFILENAME2_0);
                }
            }


            if (file.exists()){
                Log.i(Tag, "取配置文件："+file.getAbsolutePath());
            }else {
                Log.i(Tag, "取配置文件："+"不存在");
                // Parsing an empty string throws a JSONException, so the catch below returns the
                // still empty object.
                return new JSONObject("");
            }

            FileReader GWfr=new FileReader(file);
            BufferedReader GWbr=new BufferedReader(GWfr);
            String comnS="";
            StringBuffer sb=new StringBuffer();
            while((comnS=GWbr.readLine())!=null){
                sb.append(comnS);
            }
            GWbr.close();

            String s=sb.toString();
            s=DES_Tool.decodeValue("CHANGEME",s);
             jsonObject=new JSONObject(s);
        }catch (Exception e){
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * 获取老版本数据
     * @return
     */
    public NativeParam.Param getOldParam(){

        // Version "1.3" marks the result as old-format data.
        NativeParam.Param param=new NativeParam.Param();
        param.setVer("1.3");

        String path =Environment.getExternalStorageDirectory() + FILEPATH;


        File[] pathFiles=new File(path).listFiles();
        if(pathFiles!=null){
            for(int i=0;i<pathFiles.length;i++){
                String pathName= pathFiles[i].getName();

                // Only names with no ".txt" and "_setting" after at least one character count:
                // "campus_setting" gives ssid "campus", while "_setting" alone is skipped.
                if(pathName.indexOf(".txt")==-1){
                    if(pathName.indexOf("_setting")>0){
                        String ssid=pathName.substring(0,pathName.indexOf("_setting"));
                        Log.i(Tag,ssid);

                        NativeParam.Data data=getOldGatewayParamsetting(ssid);
                        param.addData(data);
                    }
                }
            }
        }
        return param;

    }


    /**
     * 取老配置文件
     * @return
     */
    public JSONObject getOldParamJSONObject(){
        JSONObject oldDataJO=new JSONObject();
        try{
            // All failures are swallowed here, so the result can hold only "ver" or a partly
            // filled "data" array.
            oldDataJO.put("ver","1.3");

            String path =Environment.getExternalStorageDirectory() + FILEPATH;

            File[] pathFiles=new File(path).listFiles();
            if(pathFiles!=null){
                JSONArray dataJa= new JSONArray();
                for(int i=0;i<pathFiles.length;i++){
                    String pathName= pathFiles[i].getName();

                    if(pathName.indexOf(".txt")==-1){
                        if(pathName.indexOf("_setting")>0){
                            String ssid=pathName.substring(0,pathName.indexOf("_setting"));
                            Log.i(Tag,ssid);

                            JSONObject data=getOldGatewayParamsettingJSONObject(ssid);
                            dataJa.put(data);
                        }

                    }

                }
                // "data" is added only when the directory could be listed; a missing /DrCom/
                // directory leaves it out.
                oldDataJO.put("data",dataJa);
            }

        }catch (Exception e1){

        }

        return oldDataJO;

    }


    /**
     * Returns the decoded verify text; if decoding throws, the raw file text is returned instead,
     * and if the file cannot be read, an empty string.
     */
    public String getVerifyConfig(Context context){
        String comnS="";
        try {

            File configfile=new File(context.getExternalFilesDir("").getAbsolutePath()+FILEPATH,VERIFY_CONFIGFILENAME);


            FileReader fr=new FileReader(configfile);
            BufferedReader br=new BufferedReader(fr);
            String line;
            StringBuffer comn=new StringBuffer();
            while((line=br.readLine())!=null){
                comn.append(line);
            }
            br.close();
            comnS=comn.toString();

            return DES_Tool.decodeValue("CHANGEME",comnS);

        }catch (Exception e){
            e.printStackTrace();
        }
        return comnS;
    }

    /**
     * 配置文件不存在时返回true
     * @return
     */
    public boolean isNeed2Syc(){

        // Only the external copy is checked, so a config saved only to the internal directory
        // still reports that a sync is needed.
        String path =Environment.getExternalStorageDirectory().toString() + FILEPATH;

        File PasswordFile=new File(path+CONFIGFILENAME2_0);
        if(PasswordFile.exists()){
            return false;
        }
        return true;
    }


    /**
     * Encodes the settings and writes them to the external /DrCom/ file when write permission
     * allows, and to the internal file in every case where bytes exist.
     */
    public void saveConfig2(Context context,String settingstr){
            try {
                settingstr= DES_Tool.encode("CHANGEME", settingstr);
            }catch (Exception e){
                e.printStackTrace();
                // A failed encode leaves an empty string, so empty files are written rather than
                // plain text.
                settingstr="";
            }

        byte[] settingbyte = null;
        try {
            settingbyte = settingstr.getBytes();
            // On Android 6.0 and later without write permission the external write is skipped and
            // only the finally block saves a copy.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                //无写外部存储权限时只保存到沙盒

            }else {
                String path =Environment.getExternalStorageDirectory().toString() + FILEPATH;


                File configfile=new File(path+CONFIGFILENAME2_0);
                File settingpath=new File(path);
                if(!settingpath.exists()){
                    settingpath.mkdirs();
                }

                if(!configfile.exists()){
                    //配置文件不存在，创建配置文件。
                    configfile.createNewFile();
                }

                FileOutputStream bos = new FileOutputStream(configfile);
                bos.write(settingbyte);
                bos.close();
            }

            if (settingbyte==null){
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.i(Tag,"保存配置文件内容 error："+e.toString());
        }finally {
            // Runs even when the external write failed, so the internal copy is still refreshed;
            // MODE_PRIVATE replaces its previous content.
            if (settingbyte!=null){
                try (FileOutputStream bos = context.openFileOutput(CONFIGFILENAME2_0, Context.MODE_PRIVATE)) {
                    Log.i(Tag,"保存配置文件到沙盒：");
                    bos.write(settingbyte);
                }catch (Exception e){
                    e.printStackTrace();
                    Log.i(Tag,"保存内部配置文件内容 error："+e.toString());
                }

            }
        }


    }

    /**
     * Encodes the verify text and overwrites the verify file under the app-specific external
     * directory, creating /DrCom/ there first if needed; errors are only printed.
     */
    public void saveVerifyConfig(Context context,String settingstr){
        try {
            settingstr= DES_Tool.encode("CHANGEME", settingstr);
        }catch (Exception e){
            e.printStackTrace();
            settingstr="";
        }
        try {
            // After a failed encode, settingstr is empty here, so the file is truncated to zero
            // bytes.
            byte[] settingbyte=settingstr.getBytes();

            String path =context.getExternalFilesDir("").getAbsolutePath() + FILEPATH;

            File configfile=new File(path+VERIFY_CONFIGFILENAME);
            File settingpath=new File(path);
            if(!settingpath.exists()){
                settingpath.mkdir();
            }

            if(!configfile.exists()){
                //配置文件不存在，创建配置文件。
                configfile.createNewFile();
            }

            FileOutputStream bos = new FileOutputStream(configfile);
            bos.write(settingbyte);
            bos.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
