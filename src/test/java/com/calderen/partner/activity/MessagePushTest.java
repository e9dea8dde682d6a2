/*
 * Checks the push handlers registered on the Umeng PushAgent without a real push arriving. setUp
 * registers a fake home activity and a receiver for the badge action with Robolectric's package
 * manager. handler pulls a registered handler out of a private PushAgent field by reflection, and
 * lastBadge reads back the newest badge broadcast the application sent. The single test feeds
 * UMessage objects straight into getNotification and dealWithCustomAction, so its steps follow the
 * badge value it expects: 3, still 3, then 0.
 */
package com.calderen.partner.activity;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calderen.partner.R;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J-A2 Push: MyApplication's handler builds the notification and sets the launcher badge; a click opens the messages. */
@RunWith(RobolectricTestRunner.class)
public class MessagePushTest {

    /**
     * Action of the broadcast that updates the launcher badge; setUp resolves it to a receiver,
     * and lastBadge filters the sent broadcasts by it.
     */
    private static final String BADGE = "android.intent.action.BADGE_COUNT_UPDATE";
    private Application app;

    /** A launcher that takes badge broadcasts, as on a phone. */
    @Before
    public void setUp() {
        // Both entries share the package test.launcher, so the launcher found through the HOME
        // intent is also the one that answers the badge action.
        app = RuntimeEnvironment.getApplication();
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "test.launcher";
        home.activityInfo.name = "test.launcher.Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        ResolveInfo receiver = new ResolveInfo();
        receiver.activityInfo = new ActivityInfo();
        receiver.activityInfo.packageName = "test.launcher";
        receiver.activityInfo.name = "test.launcher.BadgeReceiver";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(BADGE), receiver);
    }

    /**
     * setAccessible is needed because the field is private. A wrong field name throws
     * NoSuchFieldException, which propagates and fails the test.
     */
    private Object handler(String field) throws Exception {
        Field f = PushAgent.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(PushAgent.getInstance(app));
    }

    /**
     * Walks the recorded broadcasts from newest to oldest and returns the badge_count extra of the
     * first badge intent it meets, so only the latest update counts. It returns -1 when no badge
     * broadcast was sent or when the newest one lacks the extra.
     */
    private int lastBadge() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (BADGE.equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra("badge_count", -1);
            }
        }
        return -1;
    }

    @Test
    public void messageBuildsNotificationAndBadgeAndClickOpensMessages() throws Exception {
        UMessage msg = new UMessage();
        msg.builder_id = 0;
        msg.title = "新消息";
        msg.text = "您有一条新的系统通知";
        msg.ticker = "合伙人";
        // The count travels as the string "3" in the extra map under badgerCount and is expected
        // back as the integer extra 3.
        msg.extra.put("badgerCount", "3");

        // Calling getNotification directly posts nothing; the test only inspects the returned
        // Notification's custom RemoteViews, ticker and flags.
        Notification n = ((UmengMessageHandler) handler("messageHandler")).getNotification(app, msg);
        assertEquals(R.layout.notification_view, n.contentView.getLayoutId());
        // Applying the RemoteViews into a throwaway FrameLayout inflates real views, which is what
        // lets the title and text TextViews be read.
        View shown = n.contentView.apply(app, new FrameLayout(app));
        assertEquals("新消息", ((TextView) shown.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("您有一条新的系统通知", ((TextView) shown.findViewById(R.id.notification_text)).getText().toString());
        assertEquals("合伙人", n.tickerText.toString());
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(3, lastBadge());

        // a push without a badge count is still shown, and the badge stays
        UMessage plain = new UMessage();
        plain.builder_id = 1;
        plain.title = "无角标";
        Notification shownPlain = ((UmengMessageHandler) handler("messageHandler")).getNotification(app, plain);
        assertEquals(R.layout.notification_view, shownPlain.contentView.getLayoutId());
        // A value of 3 here means the newest badge broadcast still carries the earlier count after
        // the message without badgerCount.
        assertEquals(3, lastBadge());

        ((UmengNotificationClickHandler) handler("notificationClickHandler")).dealWithCustomAction(app, msg);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, MessageActivity.class), opened.getComponent());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(0, lastBadge());
    }
}
