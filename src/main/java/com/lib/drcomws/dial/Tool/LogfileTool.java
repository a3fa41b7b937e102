/*
 * Helpers for file listing and log files under the app's external files directory. save2File
 * appends timestamped lines to one log file per day when DialManager.enableLogFile is set.
 * getFilePath and newFile create directories and an empty file and return its path. The listing
 * helpers return an empty list instead of null for a missing directory or no matches.
 */
package com.lib.drcomws.dial.Tool;

import android.content.Context;
import android.text.TextUtils;

import com.lib.drcomws.dial.manager.DialManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class LogfileTool {

    /**
     * Returns the entries of root accepted by fileFilter, or an empty list when root is null,
     * missing, not listable or has no matches.
     */
    public static List<File> getFilesByFile(File root, FileFilter fileFilter) {
        if (root == null || !root.exists()) {
            return new ArrayList<>();
        }
        File[] files = root.listFiles(fileFilter);
        if (files == null || files.length <= 0) {
            return new ArrayList<>();
        }
        List<File> list = new ArrayList<>();
        // addAll returns true here because files is non-empty, so the filled list is returned.
        return Collections.addAll(list, files) ? list : new ArrayList<>();
    }

    /**
     * 获得指定目录下的所有文件列表
     */
    public static List<File> getFilesByPath(String dirPath, FileFilter fileFilter) {
        // Builds a File from a non-empty path and defers to getFilesByFile; null or empty paths
        // give an empty list.
        if (TextUtils.isEmpty(dirPath)) {
            return new ArrayList<>();
        }
        File dirFile = new File(dirPath);
        return getFilesByFile(dirFile, fileFilter);
    }


    /**
     * Does nothing unless DialManager.enableLogFile is true; otherwise appends "time ：msg" to a
     * file in appLog named by the day, so all messages of one day share a file.
     */
    public static void save2File(Context context, String msg) {
        //追加写入当天的日志文件
        if (!DialManager.enableLogFile){return;}
        BufferedWriter bw = null;
        try {
            String path =context.getExternalFilesDir(null).getAbsolutePath() + "/appLog/";

            String fileName = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            File pathFile=new File(path);

            if(!pathFile.exists()){
                // mkdir creates only the last level; this relies on getExternalFilesDir having
                // created its directory.
                pathFile.mkdir();
            }
            File logFile=new File(path+fileName);

            bw = new BufferedWriter(
                    new OutputStreamWriter(
                            new FileOutputStream(logFile, true)));
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            String logText = time+" ："+msg+"\n";
            bw.write(logText);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bw != null) {
                    bw.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Creates a new empty ".txt" file named by the current local time under
     * Drcom/DialJniLog/<package name>/ and returns its path; creation errors are ignored, so the
     * path is returned even if the file does not exist.
     */
    public String getFilePath(Context context){


        String path =context.getExternalFilesDir("").getAbsolutePath() + "/Drcom/DialJniLog/"+context.getPackageName()+"/";

         //获取当前时间
            Calendar calendar  =   Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so 1 is added to get the calendar month.
            int month = calendar.get(Calendar.MONTH)+1;
            int day = calendar.get(Calendar.DATE);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);

         NumberFormat nf = new DecimalFormat("00");

       // The "00" pattern pads each part to at least two digits, so minute 7 becomes "07" while
       // the four-digit year stays unchanged.
       String fileName = nf.format(year)+nf.format(month)+nf.format(day)+nf.format(hour)+nf.format(minute)+nf.format(second)+".txt";

        File pathFile=new File(path);
        File file=new File(path+fileName);

        try {
            if(!pathFile.exists()){
                pathFile.mkdirs();
            }
            if(!file.exists()){
                file.createNewFile();
            }

        }catch (Exception e){

        }
        return path+fileName;
    }

    /**
     * Makes sure Drcom/<dirName>/<fileName> exists under the app's external files directory and
     * returns that path; an existing file is left as it is, and errors are ignored.
     */
    public String newFile(Context context,String dirName,String fileName){


        String path =context.getExternalFilesDir("").getAbsolutePath() + "/Drcom/"+dirName+"/";


        File pathFile=new File(path);
        File file=new File(path+fileName);

        try {
            if(!pathFile.exists()){
                pathFile.mkdirs();
            }
            if(!file.exists()){
                file.createNewFile();
            }

        }catch (Exception e){

        }
        return path+fileName;
    }
}
