/*
 * Application startup for the app. It initialises the share and analytics SDKs, stores itself in
 * static fields for global access, and sets up push messaging. Push messages are shown with a
 * custom notification layout and update the launcher badge count. Tapping a notification with a
 * custom action opens MessageActivity and clears the badge. Startup ends by starting the x5 web
 * kernel. The class also keeps the list of live activities that BaseActivity adds to and removes
 * from.
 */
package com.calderen.partner.base;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.calderen.partner.R;
import com.calderen.partner.activity.MessageActivity;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.LinkedList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MyApplication extends Application {

    /**
     * instance and appContext are both this same object. They are null until onCreate assigns
     * them, after the SDK setup lines.
     */
    private static MyApplication instance;
    public static MyApplication appContext;

    /**
     * Activities are added in BaseActivity.onCreate and removed in its onDestroy.
     */
    private List<Activity> activities = new LinkedList<Activity>();
    public static boolean enabled = true;

    @Override
    public void onCreate() {
        super.onCreate();
        UMShareAPI.get(this);

        // Analytics is initialised with the application context and the phone device type, and the
        // scenario type is set right after.
        UMConfigure.init(getApplicationContext(), UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APPKEY"
        ) ;
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        appContext = this;

        instance = this;
        // AppGlobals receives the same application object as a third global handle.
        AppGlobals.application = this;

        PushAgent pushAgent = PushAgent.getInstance(this);
        // On success the device token is only logged, and on failure the error code and
        // description are logged. Nothing is stored.
        pushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                Log.e("aaa", deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Log.e("aaa", errCode + "--" + errDesc);
            }
        });


        //消息处理
        pushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public Notification getNotification(Context context, UMessage uMessage) {

                // Both branches build the notification the same way: the notification_view layout
                // with title and text, the small icon in both image slots, and the ticker and
                // auto-cancel set.
                if (uMessage.builder_id != 1) {
                    Notification.Builder builder = new Notification.Builder(context);
                    RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
                    myNotificationView.setTextViewText(R.id.notification_title, uMessage.title);
                    myNotificationView.setTextViewText(R.id.notification_text, uMessage.text);
                    myNotificationView.setImageViewResource(R.id.notification_large_icon, getSmallIconId(context, uMessage));
                    myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, uMessage));
                    builder.setContent(myNotificationView)
                            .setSmallIcon(getSmallIconId(context, uMessage))
                            .setTicker(uMessage.ticker)
                            .setAutoCancel(true);
                    // A push without a numeric badgerCount extra still shows its notification and
                    // leaves the badge as it is.
                    try {
                        // For example, a badgerCount extra of "5" sets the launcher badge to 5. A
                        // value such as "five" throws NumberFormatException, which is caught.
                        ShortcutBadger.applyCount(context, Integer.parseInt(uMessage.extra.get("badgerCount")));
                    } catch (NumberFormatException e) {
                        // no badge count with this push
                    }
                    // getNotification is the older name for Notification.Builder's build.
                    return builder.getNotification();
                } else {
                    Notification.Builder builder = new Notification.Builder(context);
                    RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
                    myNotificationView.setTextViewText(R.id.notification_title, uMessage.title);
                    myNotificationView.setTextViewText(R.id.notification_text, uMessage.text);
                    myNotificationView.setImageViewResource(R.id.notification_large_icon, getSmallIconId(context, uMessage));
                    myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, uMessage));
                    builder.setContent(myNotificationView)
                            .setSmallIcon(getSmallIconId(context, uMessage))
                            .setTicker(uMessage.ticker)
                            .setAutoCancel(true);
                    try {
                        ShortcutBadger.applyCount(context, Integer.parseInt(uMessage.extra.get("badgerCount")));
                    } catch (NumberFormatException e) {
                        // no badge count with this push
                    }
                    return builder.getNotification();
                }
            }
        });

        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // Every custom-action tap opens the same MessageActivity, whatever the message
                // holds, and then resets the badge to 0.
                Intent intent = new Intent(MyApplication.getAppContext(), MessageActivity.class);
                // 从Application启动Activity需要新任务栈
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                ShortcutBadger.applyCount(context, 0);
            }
        });

        // The x5 callback only logs whether view initialisation succeeded. Core initialisation
        // completion is ignored.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback()
        {
            @Override
            public void onViewInitFinished(boolean arg0)
            {
                // x5内核初始化完成回调
              Log.d("app", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished()
            {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(),  cb);
    }

    public static Context getAppContext() {
        return MyApplication.appContext;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Called from BaseActivity.onCreate, and removeActivity from its onDestroy. This class only
     * adds to and removes from the list.
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }



    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }

    /**
     * Android documents onTerminate as running only in emulated process environments, never on
     * production devices.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
