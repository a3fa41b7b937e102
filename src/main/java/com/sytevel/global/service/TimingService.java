/*
 * Runs a repeating job inside a started service. onCreate registers a receiver for the
 * timingService action and sets an exact wake-up alarm that broadcasts it at once. Each broadcast
 * posts eight delayed messages to a handler, which only logs them. It then arms the next alarm
 * three minutes later, so the chain keeps itself going while the receiver stays registered.
 */
package com.sytevel.global.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

public class TimingService extends Service {

    /* 日志标签 */
    private final String tag = TimingService.class.getSimpleName();
    /* 间隔时间 */
    private final int intervalMillis = 3 * 60 * 1000;
    /* AlarmManager 闹钟类 */
    private AlarmManager alarmManager;
    /* Pending Intent */
    private PendingIntent alarmIntent;
    /* Handler */
    Handler handler;
    /* BroadcastReceiver */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("timingService".equals(intent.getAction())) {
                // 定时任务执行的代码
                Log.i(tag, "定时任务执行");
                // 发送8条间隔1秒的消息
                scheduleMessages();

                // 重新安排下一个定时任务
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On API 23 and up, setExactAndAllowWhileIdle lets the alarm fire during Doze;
                    // ELAPSED_REALTIME_WAKEUP counts from boot and wakes the device. The next run
                    // is 180000 ms (3 × 60 × 1000) after this one.
                    alarmManager.setExactAndAllowWhileIdle(
                            AlarmManager.ELAPSED_REALTIME_WAKEUP,
                            SystemClock.elapsedRealtime() + intervalMillis,
                            alarmIntent);
                } else {
                    alarmManager.setExact(
                            AlarmManager.ELAPSED_REALTIME_WAKEUP,
                            SystemClock.elapsedRealtime() + intervalMillis,
                            alarmIntent);
                }
            }
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, TimingService.class);
        context.startService(intent);
    }

    {
        // Created in an instance initializer with no Looper argument, so it binds to the thread
        // constructing the service, which is the main thread for a service the system creates.
        handler = new Handler() {
            @Override
            @SuppressLint("HandlerLeak")
            public void handleMessage(Message msg) {
                String consequence = msg.obj.toString();
                Log.i(tag, "Handler result: " + consequence);
            }
        };
    }

    public void scheduleMessages() {

        // i runs from 3 to 10, giving eight messages with delays (i - 3) × 1000 = 0, 1000, … 7000
        // ms.
        for (int i = 3; i < 11; i++) {
            // 指定毫秒单位
            int delayMillis = (i - 3) * 1000;

            try {
                //发送延时的消息，延时为毫秒单位
                Message taskDefine = new Message();
                taskDefine.what = 0;
                taskDefine.obj = "指令";
                handler.sendMessageDelayed(taskDefine, delayMillis);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(tag, Log.getStackTraceString(e));
                // A failure stops posting the remaining messages for this round; the receiver
                // still re-arms the alarm afterwards.
                break;
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    public void onCreate() {
        super.onCreate();

        // 注册广播接收器
        IntentFilter filter = new IntentFilter("timingService");
        // Registered before the alarm is set, since the first alarm is due immediately and its
        // broadcast must find the receiver.
        registerReceiver(receiver, filter);

        // 构造 AlarmManager
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent alarmServiceIntent = new Intent();
        alarmServiceIntent.setAction("timingService");
        // Request code 0 and no flags; this same PendingIntent is reused each time the receiver
        // re-arms the alarm.
        alarmIntent = PendingIntent.getBroadcast(this, 0, alarmServiceIntent, 0);

        // 安排定时任务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime(),
                    alarmIntent);
        } else {
            alarmManager.setExact(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime(),
                    alarmIntent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 注销广播接收器
        unregisterReceiver(receiver);
    }
}
