/*
 * AI assistant screen: initViews builds one row per BOTS entry that opens BotMessageActivity with
 * that name, and shows the cached credit count from Const.uses_number. The count is refreshed by
 * calling mActivityPresent.chatgptVipMessage; a result with request code 0 arrives in success, is
 * parsed into Const.uses_number and redrawn. onResume repeats the query on every return except the
 * first.
 */
package org.fenvorix.myapplication.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;

import org.fenvorix.myapplication.APP.BaseActivity;
import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Bean.chatgpt;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.wxapi.BalanceChatgptActivity;

/**
 * AI 助手：机器人列表（打开 BotMessageActivity）、剩余积分和积分充值
 */
public class ChatActivity extends BaseActivity {

    //BotMessageActivity 的 "type"，也是标题和聊天记录的缓存名
    private static final String[] BOTS = {"AI百事通", "AI翻译官", "AI解惑", "AI玄机", "AI作家", "AI编程"};

    TextView uses_number;
    /**
     * True until the first onResume, which comes right after initDatas has already queried and so
     * is skipped.
     */
    private boolean firstResume = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initViews() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.themcolor), false);
        uses_number = $(R.id.uses_number);
        $(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        $(R.id.recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChatActivity.this, BalanceChatgptActivity.class));
            }
        });
        LinearLayout bots = $(R.id.bots);
        float density = getResources().getDisplayMetrics().density;
        for (final String type : BOTS) {
            TextView item = new TextView(this);
            item.setText(type);
            item.setTextSize(16);
            item.setTextColor(getResources().getColor(R.color.black));
            item.setBackgroundColor(getResources().getColor(R.color.white));
            item.setGravity(Gravity.CENTER_VERTICAL);
            // Rows are 50dp high with 15dp of left padding; at density 3 that is 150px and 45px.
            item.setPadding((int) (15 * density), 0, 0, 0);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own loop value, so every row opens the bot whose
                    // name it shows.
                    startActivity(new Intent(ChatActivity.this, BotMessageActivity.class).putExtra("type", type));
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (50 * density));
            // A 1px top margin separates each row from the one above it.
            params.topMargin = 1;
            bots.addView(item, params);
        }
        // Shows the last known count at once, before any result comes back.
        showNumber();
    }

    @Override
    public void initDatas() {
        super.initDatas();
        getNumber();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //首次已在 initDatas 查询；从聊天或充值页回来时再查
        if (firstResume) {
            firstResume = false;
        } else {
            showNumber();
            getNumber();
        }
    }

    //查询剩余积分，结果在 success(0, chatgpt)
    private void getNumber() {
        SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
        // An empty username is sent as is when no login has been stored.
        String username = preferences.getString("username", "");
        mActivityPresent.chatgptVipMessage(username, getPackageName());
    }

    private void showNumber() {
        uses_number.setText("剩余积分：" + Const.uses_number);
    }

    @Override
    public void success(Object... args) {
        // Only request code 0 is handled; args[1] is then the chatgpt bean.
        if ((int) args[0] == 0) {
            chatgpt bean = (chatgpt) args[1];
            try {
                // Reads the first data entry; a missing entry, a null field or non-numeric text is
                // logged and the old count is kept, then redrawn below. Example: "25" sets the
                // count to 25.
                Const.uses_number = Integer.parseInt(bean.getData().get(0).getUses_number());
            } catch (Exception e) {
                Log.e("积分", String.valueOf(e.getMessage()));
            }
            showNumber();
        }
    }

    @Override
    public void error(Object... args) {
        // Failures are only logged; the label keeps showing the previous count.
        Log.e("积分", String.valueOf(args[1]));
    }
}
