/*
 * Tests of opening notifications. Before each test, Start.main() brings the main screen to the
 * front, so a notification is opened while the app is showing. A push test hands a
 * NotificationMessage with JSON extras to the app's receiver. The IM test starts ImMsgOpenActivity
 * with a list of messages built by the message() proxy. Each test then checks the next intent
 * started, or that none was.
 */
package com.galdero.lmsy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galdero.lmsy.receivers.JPushMessageReciever;
import com.galdero.lmsy.ui.activities.CourseDetailActivity;
import com.galdero.lmsy.ui.activities.ImMsgOpenActivity;
import com.galdero.lmsy.ui.activities.SplashActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import cn.jpush.android.api.NotificationMessage;

/**
 * A push notification opened (JPush hands it to the app's receiver) follows the link in
 * its extras from the screen in front; an IM notification opened (NetEase starts ImMsgOpenActivity
 * with the messages) opens the chat with their sender.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends LoggedInTest {

    @Before
    public void openMain() throws Exception {
        // The activity itself is not kept. It only has to be in front when the notification is
        // opened.
        Start.main();
        Start.settle();
    }

    @Test
    public void anOpenedNotificationFollowsItsLink() throws Exception {
        NotificationMessage message = new NotificationMessage();
        // The link is in appData: jump_obj "1" with jump_id "202" leads to the course detail
        // screen for course 202.
        message.notificationExtras = "{\"appData\":{\"id\":9,\"title\":\"选科与专业的关系\",\"jump_obj\":\"1\","
                + "\"jump_id\":\"202\",\"jump_url\":\"\",\"jump_title\":\"\"}}";

        new JPushMessageReciever().onNotifyMessageOpened(RuntimeEnvironment.getApplication(), message);

        Intent opened = Screens.nextStarted();
        // When the splash screen is started first, the intent after it is the one that follows the
        // link.
        if (opened.getComponent().getClassName().equals(SplashActivity.class.getName())) {
            // the app was not in front: it is brought forward first
            opened = Screens.nextStarted();
        }
        assertEquals(CourseDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The course id reaches the detail screen as its PASS_STRING extra.
        assertEquals("202", opened.getStringExtra("PASS_STRING"));
    }

    @Test
    public void anOpenedNotificationWithoutALinkOpensNothing() throws Exception {
        NotificationMessage message = new NotificationMessage();
        // These extras carry no appData, so there is no link to follow.
        message.notificationExtras = "{\"type\":\"1\"}";

        new JPushMessageReciever().onNotifyMessageOpened(RuntimeEnvironment.getApplication(), message);

        // A null next intent means no screen was started at all.
        assertNull(Screens.nextStarted());
    }

    @Test
    public void anOpenedImNotificationOpensTheChatWithItsSender() throws Exception {
        ArrayList<IMMessage> messages = new ArrayList<>();
        messages.add(message("k12tutor1"));
        Intent notification = new Intent(RuntimeEnvironment.getApplication(), ImMsgOpenActivity.class)
                .putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages);

        ImMsgOpenActivity open = Screens.open(ImMsgOpenActivity.class, notification);

        // The activity only hands off, so it finishes itself right after starting the chat.
        assertTrue(open.isFinishing());
        Intent chat = Start.started(P2PMessageActivity.class);
        // The chat opens with the sender's account, k12tutor1.
        assertEquals("k12tutor1", chat.getStringExtra("account"));
    }

    /** A one-to-one message from the account, as NetEase's notification carries it. */
    private static IMMessage message(String from) {
        // Only the getters below are answered. Every other method returns null, which throws
        // NullPointerException for a method whose return type is primitive.
        return (IMMessage) Proxy.newProxyInstance(IMMessage.class.getClassLoader(), new Class<?>[]{IMMessage.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getSessionType":
                            return SessionTypeEnum.P2P;
                        case "getFromAccount":
                        // The sender and the session id are both the account, so either one gives
                        // the same chat partner.
                        case "getSessionId":
                            return from;
                        case "getFromNick":
                            return "导师";
                        case "getContent":
                            return "你好";
                        default:
                            return null;
                    }
                });
    }
}
