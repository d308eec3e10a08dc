/*
 * Tests the chat robot flow: the floating robot on the main screen opens ChatActivity, and a
 * persona there opens BotMessageActivity with the persona name in the "type" extra. openChat and
 * openBot start each screen from the intent its parent actually started. rows() lays out the
 * message list at a large size and reads each row as "me:" or "bot:". Credits live per user in
 * server.credits and are mirrored in Const.uses_number. Each persona's history is cached under its
 * name with DataCacheUtils, which is how one test seeds a conversation.
 */
package org.fenvorix.myapplication;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.BotMessageActivity;
import org.fenvorix.myapplication.Activity.ChatActivity;
import org.fenvorix.myapplication.Activity.MainActivity;
import org.fenvorix.myapplication.Bean.ChatBotBean;
import org.fenvorix.myapplication.Untils.DataCacheUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J29: the robot on the main screen → ChatActivity → BotMessageActivity for a persona. */
public class ChatBotTest extends AppTest {
    static final String USER = "13800000029";

    @Before
    public void user() {
        loggedIn(USER);
        // The local credit count starts at zero, so what the chat screen shows comes from the
        // server.
        Const.uses_number = 0;
    }

    /** The main screen, then a tap on the floating robot: the ChatActivity it starts, on screen. */
    static ActivityController<ChatActivity> openChat(AppTest test) throws Exception {
        MainActivity main = test.open(MainActivity.class, null);
        idle(300);
        View robot = main.findViewById(R.id.robot);
        long t = SystemClock.uptimeMillis();
        // A down and then an up at the same point, 50 ms apart, is the touch sequence of a tap.
        // This goes through the robot's touch handling instead of calling performClick.
        robot.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        robot.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ChatActivity> chat = test.screen(ChatActivity.class, intent);
        idle(300);
        return chat;
    }

    /** Taps the persona in the ChatActivity list and opens the BotMessageActivity it starts. */
    ActivityController<BotMessageActivity> openBot(ChatActivity chat, String persona) {
        ViewGroup bots = chat.findViewById(R.id.bots);
        for (int i = 0; i < bots.getChildCount(); i++) {
            // Matches the persona by exact text. If none matches, nothing is started and the next
            // line fails on a null intent.
            if (persona.contentEquals(((TextView) bots.getChildAt(i)).getText())) bots.getChildAt(i).performClick();
        }
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(persona, intent.getStringExtra("type"));
        return screen(BotMessageActivity.class, intent);
    }

    /** The rows the chat list shows: "me:" or "bot:" then the text. */
    static List<String> rows(BotMessageActivity bot) {
        RecyclerView rv = bot.findViewById(R.id.rv1);
        // Measured exactly at 1080×100000 so the RecyclerView attaches every row. At a
        // screen-sized height only the visible rows would be children, and the counts below would
        // fall short.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 100000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // A row counts as the user's when its llme part is visible; otherwise the bot text is
            // read.
            boolean me = row.findViewById(R.id.llme).getVisibility() == View.VISIBLE;
            rows.add((me ? "me:" : "bot:") + ((TextView) row.findViewById(me ? R.id.me_message : R.id.bot_message)).getText());
        }
        return rows;
    }

    static void send(BotMessageActivity bot, String text) {
        ((EditText) bot.findViewById(R.id.value)).setText(text);
        bot.findViewById(R.id.send).performClick();
    }

    @Test
    public void askTheBotWithCredits() throws Exception {
        // The user has no credit entry until the test puts 2 there, before the chat screen asks
        // for the count.
        server.credits.put(USER, 2);   // the test pays: two credits on the server
        ActivityController<ChatActivity> chat = openChat(this);
        assertEquals("剩余积分：2", ((TextView) chat.get().findViewById(R.id.uses_number)).getText().toString());

        ActivityController<BotMessageActivity> bot = openBot(chat.get(), "AI翻译官");
        // A persona with no history starts with one seeded question and answer, so the reply to
        // the first send is the fourth row.
        assertEquals(List.of("me:英语翻译：我们打篮球的时间到了", "bot:It's time for us to play basketball."), rows(bot.get()));
        send(bot.get(), "今天天气怎么样");
        // Polls for up to 100 rounds of 100 ms until the server's reply row appears.
        for (int i = 0; i < 100 && rows(bot.get()).size() < 4; i++) idle(100);
        List<String> rows = rows(bot.get());
        assertEquals(4, rows.size());
        assertEquals("me:今天天气怎么样", rows.get(2));
        assertTrue(rows.get(3), rows.get(3).startsWith("bot:你说的是：“今天天气怎么样”"));
        assertEquals(Integer.valueOf(1), server.credits.get(USER));   // the server debited one credit
        assertEquals(1, Const.uses_number);

        // back to the list: the count shows the server's
        bot.pause().stop().destroy();
        // Pausing and resuming ChatActivity runs its resume path again, which the assertion shows
        // reloads the count from the server: 2 minus the one debit.
        chat.pause().resume();
        idle(300);
        assertEquals("剩余积分：1", ((TextView) chat.get().findViewById(R.id.uses_number)).getText().toString());

        // reopened, the persona shows the same history
        assertEquals(rows, rows(openBot(chat.get(), "AI翻译官").get()));
    }

    @Test
    public void sendingRefusedWithoutCreditsOrText() throws Exception {
        ActivityController<ChatActivity> chat = openChat(this);
        // No server entry for this user, so the screen shows 0.
        assertEquals("剩余积分：0", ((TextView) chat.get().findViewById(R.id.uses_number)).getText().toString());
        BotMessageActivity bot = openBot(chat.get(), "AI百事通").get();

        // Whitespace-only input counts as empty.
        send(bot, "   ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        send(bot, "你好");
        idle(300);
        assertEquals("积分不足！", ShadowToast.getTextOfLatestToast());
        // A refused send adds no rows, leaves the text in the field, and creates no credit entry
        // on the server.
        assertEquals(2, rows(bot).size());
        assertEquals("你好", ((EditText) bot.findViewById(R.id.value)).getText().toString());
        assertNull(server.credits.get(USER));
    }

    @Test
    public void clearBringsBackTheSeededPair() throws Exception {
        ArrayList<ChatBotBean> history = new ArrayList<>();
        for (String[] m : new String[][]{{"0", "家里催婚怎么办？"}, {"1", "沟通"}, {"0", "还有呢"}, {"1", "保持冷静"}}) {
            ChatBotBean b = new ChatBotBean();
            b.setType(m[0]);
            b.setMessages(m[1]);
            history.add(b);
        }
        // Four messages saved under the persona's key before the screen opens; type "0" rows show
        // as the user's, "1" as the bot's.
        DataCacheUtils.saveListCache(app, history, "AI百事通");
        ActivityController<ChatActivity> chat = openChat(this);
        BotMessageActivity bot = openBot(chat.get(), "AI百事通").get();
        assertEquals(4, rows(bot).size());

        bot.findViewById(R.id.clear).performClick();
        List<String> rows = rows(bot);
        // Clearing leaves two rows, the first being the user's question, and cuts the cached list
        // to two as well.
        assertEquals(2, rows.size());
        assertEquals("me:家里催婚怎么办？", rows.get(0));
        assertEquals(2, DataCacheUtils.loadListCache(app, "AI百事通").size());

        // With only that pair left, a second clear finds nothing to remove and only shows a toast.
        bot.findViewById(R.id.clear).performClick();
        assertEquals("没有聊天记录可以清理", ShadowToast.getTextOfLatestToast());
    }
}
