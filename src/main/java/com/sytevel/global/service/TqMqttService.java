/*
 * Keeps an MQTT connection to a broker alive from a started service and forwards each arriving
 * message text to a static listener. onCreate builds the client and its options, then tries to
 * connect. A successful connect subscribes the topic list, while a failed connect, a lost
 * connection or a connectivity broadcast all call connect again. connect does nothing while
 * already connected or offline, so the network receiver is what retries after an outage. onDestroy
 * stops the receiver and disconnects.
 */
package com.sytevel.global.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Log;

import com.blankj.utilcode.util.DeviceUtils;
import com.sytevel.global.adapter.entity.UserInfo;
import com.sytevel.global.utils.MMKVUtils;
import com.sytevel.global.utils.UserManager;

import java.util.Date;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Mqtt服务
 */
public class TqMqttService extends Service {

    public static final String TAG = "TqMqttService";
    /**
     * Read from MMKV when the service object is built, so a changed setting takes effect the next
     * time the service is created.
     */
    public String serverUri = MMKVUtils.getString2("setting_mqtt_uri", "tcp://broker.example:1883");
    public String username = "YOUR_MQTT_USERNAME";
    public String password = "YOUR_MQTT_PASSWORD";
    /**
     * Current time in milliseconds, used as the client ID only when no user is logged in.
     */
    public String clientId = String.valueOf(new Date().getTime());
    @SuppressLint("StaticFieldLeak")
    private static MqttAndroidClient client;
    private MqttConnectOptions connectOptions;
    public static SMqttData listener;

    /**
     * Android 的 MQTT 用于接收消息
     */
    private final MqttCallback mqttCallback = new MqttCallback() {
        // 接收到消息的回调方法
        @Override
        public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {
            // The payload bytes are decoded with the platform default charset.
            String msg = new String(mqttMessage.getPayload());  // 这里是获取消息的内容
            Log.i(TAG, "Mqtt收到消息： " + msg);
            // setListener must have been called before the first message arrives, since the
            // listener is used here without a null check.
            listener.onMessage(msg);
        }

        // 与服务器失去连接之后的回调方法
        @Override
        public void connectionLost(Throwable throwable) {
            Log.i(TAG, "Mqtt连接断开，正在重连！");
            // 在这里可以重新连接MQTT
            connect();
        }

        // 消息发送成功后执行的回调方法
        @Override
        public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
            Log.i(TAG, iMqttDeliveryToken.isComplete() ? "消息发送成功" : "消息发送失败");
        }
    };

    // 定义接口
    public interface SMqttData {

        void onMessage(String value);
    }

    // 定义方法，给TqMqttService注册监听器
    public static void setListener(SMqttData listener) {
        TqMqttService.listener = listener;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TqMqttService.class);
        context.startService(intent);
    }

    // 网络变化时连接：无网络时 connect 直接返回，网络恢复后由此再连
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            connect();
        }
    };

    // 连接的回调，监听
    private IMqttActionListener connectListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            Log.i(TAG, "Mqtt连接成功");
            // 订阅消息
            try {
                String[] topics = getTopics();
                for (String topic : topics) {
                    // Each topic is subscribed at QoS 2, exactly-once delivery; with the current
                    // list that is just notify/update.
                    client.subscribe(topic, 2);
                }
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
            // Retries straight away with no delay; connect still returns early while offline.
            throwable.printStackTrace();
            Log.i(TAG, "Mqtt连接失败！");
            // 连接失败的处理，可以进行重试等操作
            // 在这里可以重新连接MQTT
            connect();
        }
    };

    // 构建MQTT客户端ID
    private String buildClientId() {
        UserInfo user = UserManager.getUser();
        if (null != user) {
            // A logged-in user gets account-deviceId, so the same account on the same device
            // reconnects under one stable ID.
            return user.getAccount() + "-" + DeviceUtils.getUniqueDeviceId();
        } else {
            return clientId;
        }
    }

    // MQTT主题列表构造方法
    private String[] getTopics() {
        return new String[]{"notify/update"};
    }

    // 连接MQTT服务器
    private void connect() {
        // client must already exist, which is why onCreate runs initClient before registering the
        // network receiver that also calls this.
        if (client.isConnected()) {
            return;
        }
        // 检查网络状态
        if (!isNetworkAvailable()) {
            return;
        }
        try {
            // Asynchronous: the outcome arrives later in connectListener, not here.
            client.connect(connectOptions, null, connectListener);

        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    private void initClient() {
        // 初始化 MQTT 客户端
        client = new MqttAndroidClient(getApplicationContext(), serverUri, buildClientId());
        //设置MQTT监听并且接受消息
        client.setCallback(mqttCallback);
        // 创建 MQTT 连接选项
        connectOptions = new MqttConnectOptions();
        // 断开后，是否自动连接
        connectOptions.setAutomaticReconnect(true);
        // 超时时间 s
        connectOptions.setConnectionTimeout(30);
        // 保持连接(心跳) s
        connectOptions.setKeepAliveInterval(60);
        //服务器连接用户名
        connectOptions.setUserName(username);
        //服务器连接密码
        connectOptions.setPassword(password.toCharArray());
        connect();
    }

    // 检查网络状态
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // unavailable.
        return null != networkInfo && networkInfo.isAvailable();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initClient();
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
        try {
            if (null != client) {
                // 断开时 Paho 会回调 connectionLost，不摘掉回调的话会被重新连接
                client.setCallback(null);
                client.disconnect();
            }

        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

}
