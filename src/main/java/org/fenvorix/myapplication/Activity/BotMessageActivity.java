/*
 * A chat screen for one assistant topic, picked by the intent's "type" extra. It loads that
 * topic's saved message list, or seeds it with a sample question and answer, and shows it in a
 * RecyclerView. Each typed question goes to OpenAiUtils on a worker thread, and the reply is
 * appended and saved through DataCacheUtils. The list in mChatBotBean is shared by the adapter,
 * the cache and the worker's posted UI runnables, and it is changed only on the UI thread.
 * initDatas relies on views found in initViews and creates the adapter those click handlers use,
 * so initViews must run first. A banner ad from the TTAdSdk library is loaded into
 * mExpressContainer alongside the chat.
 */
package org.fenvorix.myapplication.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.theokanning.openai.completion.CompletionChoice;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.fenvorix.myapplication.APP.App;
import org.fenvorix.myapplication.APP.BaseActivity;
import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Bean.ChatBotBean;
import org.fenvorix.myapplication.Bean.chatgpt;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Service.OpenAiUtils;
import org.fenvorix.myapplication.Untils.DataCacheUtils;
import org.fenvorix.myapplication.Untils.ToastUtil;
import org.fenvorix.myapplication.dialog.DislikeDialog;
import org.fenvorix.myapplication.net.RetrofitAdminHelper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BotMessageActivity extends BaseActivity {
    TextView clear;
    Adapter mAdapter;
    FrameLayout mExpressContainer;
    RecyclerView rv1;
    EditText value;
    TextView send;
    /**
     * Message history for the current topic: entries with type "0" are the user's and any other
     * type is the bot's, as the adapter renders them. initDatas and clearData replace this
     * reference with a new list, so the adapter must be handed it again after each replacement.
     */
    ArrayList<ChatBotBean> mChatBotBean = new ArrayList<>();
    /**
     * Topic label from the intent. It is the title text, the key that selects the seed
     * conversation, and the cache key passed to DataCacheUtils, so each topic keeps its own saved
     * history.
     */
    String type = "";
    LinearLayout tv_back;
    TextView title;
    /**
     * Read from the "login" preferences with an empty-string default, and sent with each usage
     * report after a successful answer.
     */
    String username;
    TTNativeExpressAd mTTAd;
    /**
     * Set when an ad finishes loading, so the render callbacks can log how many milliseconds
     * rendering took.
     */
    long startTime = 0;
    TTAdNative mTTAdNative;
    /**
     * Becomes true on the first download-progress callback and is never reset in this class.
     */
    boolean mHasShowDownloadActive = false;

    @Override
    protected void initViews() {
        // Read before any view lookup, so the send handler already has the name when it reports
        // usage.
        username = getSharedPreferences("login", MODE_PRIVATE).getString("username", "");
        mExpressContainer = $(R.id.express_container);
        clear = $(R.id.clear);
        title = $(R.id.title);
        rv1 = $(R.id.rv1);
        value = $(R.id.value);
        send = $(R.id.send);
        tv_back = $(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearData();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means whitespace-only input counts as empty and is rejected with a
                // toast, before any credit check or request.
                String question = value.getText().toString().trim();
                if (TextUtils.isEmpty(question)) {
                    ToastUtil.showToast("请输入内容");
                    return;
                }
                // The send is blocked if the shared credit count is below 1. This method does not
                // decrement it; the count only changes when the server's reply to the usage report
                // sets it below.
                if (Const.uses_number < 1) {
                    ToastUtil.showToast("积分不足！");
                    return;
                }
                // The input is cleared and the keyboard hidden before the request starts, so the
                // question cannot be sent twice by tapping again with the same text.
                value.setText("");
                hideKeyboard();
                // The progress dialog is closed only in the finally block's UI runnable, so it is
                // dismissed on every path, including exceptions.
                Const.MyProgressDialog(BotMessageActivity.this);
                Const.MyProgressDialogSetText("考虑中~");
                // The request and answer assembly run on a fresh thread per send, so however long
                // getAiChatbot takes, the UI thread is not stalled. Results come back only through
                // runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The user's message is queued for the list and cache before the request.
                        // It therefore stays in the history even if the request throws.
                        ChatBotBean c = new ChatBotBean();
                        // Type "0" puts this entry on the user's side when the adapter binds it.
                        c.setType("0");
                        c.setMessages(question);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The list the adapter reads is only changed here, on the UI
                                // thread, never by the worker.
                                mChatBotBean.add(c);
                                // Saving after each append means the history survives leaving the
                                // screen, and initDatas reloads it next time for the same type.
                                DataCacheUtils.saveListCache(BotMessageActivity.this, mChatBotBean, type);
                                mAdapter.setNewData(mChatBotBean);
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                        try {
                            // Any exception from this call or the loop below skips straight to the
                            // catch block, where a fallback reply is added.
                            List<CompletionChoice> choices = OpenAiUtils.getAiChatbot(question);
                            String answer = "";
                            // The text of every choice is joined in order. For example, choices
                            // "Hel" and "lo" give "Hello". An empty list leaves answer as "" and
                            // leads to the fallback branch.
                            for (CompletionChoice choice : choices) {
                                answer += choice.getText();
                            }
                            // An answer made only of whitespace counts as empty, so the user sees
                            // the fallback reply, not a blank bubble.
                            if (!TextUtils.isEmpty(answer.trim())) {
                                ChatBotBean cc1 = new ChatBotBean();
                                cc1.setType("1");
                                cc1.setMessages(answer.trim());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mChatBotBean.add(cc1);
                                        DataCacheUtils.saveListCache(BotMessageActivity.this, mChatBotBean, type);
                                        mAdapter.setNewData(mChatBotBean);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                                // The usage report is made only after a non-empty answer. The
                                // first data element's uses_number from the response becomes the
                                // new local credit count. Errors are ignored, so the count stays
                                // as it was if the report fails.
                                RetrofitAdminHelper.getInstance().chatgptUpdata(username, "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<chatgpt>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(chatgpt Data) {
                                        if (Data != null) {
                                            try {
                                                // A missing list element, a null field or a
                                                // non-numeric value throws here and is swallowed,
                                                // leaving Const.uses_number unchanged.
                                                Const.uses_number = Integer.parseInt(Data.getData().get(0).getUses_number());
                                            } catch (Exception e) {

                                            }
                                        }

                                    }
                                });
                            } else {
                                // A blank answer still gets a bot entry, so every user message in
                                // the history is followed by a reply. No usage report is sent on
                                // this path.
                                ChatBotBean cc1 = new ChatBotBean();
                                cc1.setType("1");
                                cc1.setMessages("没想好怎么回答");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mChatBotBean.add(cc1);
                                        DataCacheUtils.saveListCache(BotMessageActivity.this, mChatBotBean, type);
                                        mAdapter.setNewData(mChatBotBean);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("异常", "" + e.getMessage());
                            ChatBotBean cc2 = new ChatBotBean();
                            cc2.setType("1");
                            cc2.setMessages("没想好怎么回答");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mChatBotBean.add(cc2);
                                    DataCacheUtils.saveListCache(BotMessageActivity.this, mChatBotBean, type);
                                    mAdapter.setNewData(mChatBotBean);
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                        } finally {
                            // Runnables posted from one thread run in posting order, so this
                            // scroll and dismiss happen after whichever reply runnable was posted
                            // above, and the scroll sees the list with the reply already in it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv1.getLayoutManager();
                                        // Scrolls so the newest entry's top sits at the top of the
                                        // list. Any exception, such as a different layout manager,
                                        // is only printed so the dialog is still dismissed.
                                        linearLayoutManager.scrollToPositionWithOffset(mAdapter.getData().size() - 1, 0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Const.MyProgressDialogDismiss();
                                }
                            });
                        }
                    }
                }).start();
            }
        });

        initTTSDKConfig();
    }

    /**
     * Reloads the saved history for the current type and, unless it holds exactly two entries,
     * replaces it with that topic's seed pair and saves that pair back to the cache. The seed
     * texts repeat those in initDatas, so changing one without the other makes a cleared chat
     * differ from a first visit.
     */
    private void clearData() {
        mChatBotBean = DataCacheUtils.loadListCache(BotMessageActivity.this, type);
        // Exactly two entries is taken to mean only the seed pair is left. A history of three or
        // more entries is reset, and so is one of zero or one entries when the type is known.
        if (mChatBotBean.size() == 2) {
            ToastUtil.showToast("没有聊天记录可以清理");
            return;
        }
        int index = -1;
        switch (type) {
            case "AI百事通":
                index = 0;
                break;
            case "AI翻译官":
                index = 1;
                break;
            case "AI解惑":
                index = 2;
                break;
            case "AI玄机":
                index = 3;
                break;
            case "AI作家":
                index = 4;
                break;
            case "AI编程":
                index = 5;
                break;

        }
        // For a type outside the six labels, index stays -1, no case matches, and the list just
        // loaded from the cache is shown unchanged.
        switch (index) {
            case 0:
                mChatBotBean = new ArrayList<>();
                ChatBotBean c1 = new ChatBotBean();
                c1.setType("0");
                c1.setMessages("家里催婚怎么办？");
                ChatBotBean cc1 = new ChatBotBean();
                cc1.setType("1");
                cc1.setMessages("1. 进行沟通：与家人沟通是很重要的。告诉他们你对结婚和家庭生活的想法，并与他们讨论你的实际情况。\n" +
                        "2. 站稳自己的立场：不要因为家人的压力而做出任何你不想做的事。要坚守你的原则和信仰，保持自己的独立性和自主性。\n" +
                        "3. 寻找支持：在面对催婚的压力时，可以寻找朋友和亲密的人的支持和鼓励。\n" +
                        "4. 保持冷静：在处理这种情况时，一定要保持冷静，避免因情绪失控而造成不必要的冲突。\n" +
                        "5. 考虑外界因素：要考虑外界因素，例如职业、经济等，在这些因素的影响下决定是否结婚。");
                mChatBotBean.add(c1);
                mChatBotBean.add(cc1);
                DataCacheUtils.saveListCache(BotMessageActivity.this, mChatBotBean, type);
                break;
            case 1:
                mChatBotBean = new ArrayList<>();
                ChatBotBean c2 = new ChatBotBean();
                c2.setType("0");
                c2.setMessages("英语翻译：我们打篮球的时间到了");
                ChatBotBean cc2 = new ChatBotBean();
                cc2.setType("1");
                cc2.setMessages("It's time for us to play basketball.");
                mChatBotBean.add(c2);
                mChatBotBean.add(cc2);
                DataCacheUtils.saveListCache(BotMessageActivity.this, mChatBotBean, type);
                break;
            case 2:
                mChatBotBean = new ArrayList<>();
                ChatBotBean c3 = new ChatBotBean();
                c3.setType("0");
                c3.setMessages("想要升职加薪要怎么做？");
                ChatBotBean cc3 = new ChatBotBean();
                cc3.setType("1");
                cc3.setMessages("要想升职加薪，可以考虑以下几点：\n" +
                        "执行力和业绩：积极主动地承担工作，注重实际执行效果，提高工作效率和质量，达成或超额完成工作指标，为公司创造更多的价值和贡献。\n" +
                        "自我提升：不断提升自己的专业技能和知识水平，参加各种培训、课程和学习，扩大自己的知识面和技能范围，增加自己的核心竞争力。\n" +
                        "团队合作：与同事之间建立良好的沟通和协作关系，积极参与团队合作，通过合作共赢来实现更好的工作成果，为公司创造更多的价值。\n" +
                        "积极贡献：为公司的发展提出建设性的意见和建议，关注公司的战略规划和业务发展，积极参与公司的发展计划，为公司发展做出更大的贡献。\n" +
                        "与上级领导建立良好的沟通关系：了解领导的期望和要求，与领导保持良好的沟通和反馈，提升领导对自己的认可度和信任度，为自己的晋升打下基础。\n" +
                        "最后，升职加薪需要具备一定的实力和能力，同时也需要一定的耐心和毅力。要不断完善自己的能力和素质，不断提高自己的综合实力和竞争力，相信自己的能力和价值，不断追求进步和突破。");
                mChatBotBean.add(c3);
                mChatBotBean.add(cc3);
                DataCacheUtils.saveListCache(BotMessageActivity.this, mChatBotBean, type);
                break;
            case 3:
                mChatBotBean = new ArrayList<>();
                ChatBotBean c4 = new ChatBotBean();
                c4.setType("0");
                c4.setMessages("生命的本质是什么");
                ChatBotBean cc4 = new ChatBotBean();
                cc4.setType("1");
                cc4.setMessages("生命的本质是一个复杂的哲学和科学问题，没有一个简单的答案。在生命科学领域，生命通常被定义为具有自我复制和自我维持能力的生物体或组织的特性。然而，哲学家和科学家们对于生命的本质的定义和理解仍然存在争议和不同的观点。一些人认为生命的本质可能涉及生物体的组织和功能，而另一些人则认为它可能涉及更广泛的宇宙和物质的属性和规律。");
                mChatBotBean.add(c4);
                mChatBotBean.add(cc4);
                DataCacheUtils.saveListCache(BotMessageActivity.this, mChatBotBean, type);
                break;
            case 4:
                mChatBotBean = new ArrayList<>();
                ChatBotBean c5 = new ChatBotBean();
                c5.setType("0");
                c5.setMessages("写一篇关于家乡的短文");
                ChatBotBean cc5 = new ChatBotBean();
                cc5.setType("1");
                cc5.setMessages("我的家乡位于中国的一个小城市，那里有着悠久的历史和独特的文化。这里的人们淳朴热情，乡村生活安逸舒适，是我童年最美好的记忆之一。\n" +
                        "家乡的自然风光十分优美，四季分明，春暖花开，夏日清凉宜人，秋收冬藏，每个季节都有着不同的美丽景色。山清水秀的自然环境让人心旷神怡，也为这里的农业和生态环境提供了得天独厚的条件。\n" +
                        "家乡的文化底蕴也十分深厚，这里有着悠久的历史和文化传统。古老的建筑、庙宇和传统习俗让人感受到深厚的文化氛围。在家乡的小巷里，还能够品尝到传统美食和地道的当地特色小吃，让人回味无穷。\n" +
                        "最重要的是，家乡的人们都十分热情友好，让我感受到家的温暖和舒适。他们勤劳朴实，尊重传统，也乐于接受新的文化和观念，使家乡的社区生活更加和谐融洽。\n" +
                        "虽然我现在已经离开了家乡，但是我对家乡的热爱和感激却从未减少。我相信，家乡这个温暖的地方，将永远在我的心中占据着特殊的位置。");
                mChatBotBean.add(c5);
                mChatBotBean.add(cc5);
                DataCacheUtils.saveListCache(BotMessageActivity.this, mChatBotBean, type);
                break;
            case 5:
                mChatBotBean = new ArrayList<>();
                ChatBotBean c6 = new ChatBotBean();
                c6.setType("0");
                c6.setMessages("用Java实现冒泡排序");
                ChatBotBean cc6 = new ChatBotBean();
                cc6.setType("1");
                cc6.setMessages("public class BubbleSort {\n" +
                        "\n" +
                        "    public static void main(String[] args) {\n" +
                        "        int[] arr = {9, 8, 10, 7, 5, 6};\n" +
                        "        System.out.println(\"排序前:\");\n" +
                        "        for (int a : arr) {\n" +
                        "            System.out.print(a + \" \");\n" +
                        "        }\n" +
                        "        System.out.println();\n" +
                        "        //冒泡排序\n" +
                        "        for (int i = 0; i < arr.length; i++) {\n" +
                        "            for (int j = 0; j < arr.length - i - 1; j++) {\n" +
                        "                if (arr[j] > arr[j + 1]) {\n" +
                        "                    int temp = arr[j + 1];\n" +
                        "                    arr[j + 1] = arr[j];\n" +
                        "                    arr[j] = temp;\n" +
                        "                }\n" +
                        "            }\n" +
                        "        }\n" +
                        "        System.out.println(\"排序后：\");\n" +
                        "        for (int a : arr) {\n" +
                        "            System.out.print(a + \" \");\n" +
                        "        }");
                mChatBotBean.add(c6);
                mChatBotBean.add(cc6);
                DataCacheUtils.saveListCache(BotMessageActivity.this, mChatBotBean, type);
        }
        // The adapter must get the new list reference, because the assignments above replaced
        // mChatBotBean.
        mAdapter.setNewData(mChatBotBean);
        mAdapter.notifyDataSetChanged();
        try {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv1.getLayoutManager();
            // Scroll to the newest entry, with errors only printed, as after a send.
            linearLayoutManager.scrollToPositionWithOffset(mAdapter.getData().size() - 1, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideKeyboard() {
        // The decor view's window token is used, so the keyboard closes no matter which view holds
        // focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void initDatas() {
        super.initDatas();
        // The topic label must be one of the six strings below for a seed conversation to be
        // chosen.
        type = getIntent().getStringExtra("type");
        title.setText(type);
        // Maps the topic label to a number, with -1 for any other label. The same mapping appears
        // in clearData.
        int index = -1;
        switch (type) {
            case "AI百事通":
                index = 0;
                break;
            case "AI翻译官":
                index = 1;
                break;
            case "AI解惑":
                index = 2;
                break;
            case "AI玄机":
                index = 3;
                break;
            case "AI作家":
                index = 4;
                break;
            case "AI编程":
                index = 5;
                break;
        }
        switch (index) {
            case 0:
                // A saved history is used as is. Only a null or empty result is replaced by the
                // seed pair, which is saved at once so later loads and clearData find it.
                mChatBotBean = DataCacheUtils.loadListCache(BotMessageActivity.this, type);
                if (mChatBotBean == null || mChatBotBean.size() == 0) {
                    mChatBotBean = new ArrayList<>();
                    ChatBotBean c1 = new ChatBotBean();
                    c1.setType("0");
                    c1.setMessages("家里催婚怎么办？");
                    ChatBotBean cc1 = new ChatBotBean();
                    cc1.setType("1");
                    cc1.setMessages("1. 进行沟通：与家人沟通是很重要的。告诉他们你对结婚和家庭生活的想法，并与他们讨论你的实际情况。\n" +
                            "2. 站稳自己的立场：不要因为家人的压力而做出任何你不想做的事。要坚守你的原则和信仰，保持自己的独立性和自主性。\n" +
                            "3. 寻找支持：在面对催婚的压力时，可以寻找朋友和亲密的人的支持和鼓励。\n" +
                            "4. 保持冷静：在处理这种情况时，一定要保持冷静，避免因情绪失控而造成不必要的冲突。\n" +
                            "5. 考虑外界因素：要考虑外界因素，例如职业、经济等，在这些因素的影响下决定是否结婚。");
                    mChatBotBean.add(c1);
                    mChatBotBean.add(cc1);
                    DataCacheUtils.saveListCache(BotMessageActivity.this, mChatBotBean, type);
                }
                break;
            case 1:
                mChatBotBean = DataCacheUtils.loadListCache(BotMessageActivity.this, type);
                if (mChatBotBean == null || mChatBotBean.size() == 0) {
                    mChatBotBean = new ArrayList<>();
                    ChatBotBean c2 = new ChatBotBean();
                    c2.setType("0");
                    c2.setMessages("英语翻译：我们打篮球的时间到了");
                    ChatBotBean cc2 = new ChatBotBean();
                    cc2.setType("1");
                    cc2.setMessages("It's time for us to play basketball.");
                    mChatBotBean.add(c2);
                    mChatBotBean.add(cc2);
                    DataCacheUtils.saveListCache(BotMessageActivity.this, mChatBotBean, type);
                }
                break;
            case 2:
                mChatBotBean = DataCacheUtils.loadListCache(BotMessageActivity.this, type);
                if (mChatBotBean == null || mChatBotBean.size() == 0) {
                    mChatBotBean = new ArrayList<>();
                    ChatBotBean c3 = new ChatBotBean();
                    c3.setType("0");
                    c3.setMessages("想要升职加薪要怎么做？");
                    ChatBotBean cc3 = new ChatBotBean();
                    cc3.setType("1");
                    cc3.setMessages("要想升职加薪，可以考虑以下几点：\n" +
                            "执行力和业绩：积极主动地承担工作，注重实际执行效果，提高工作效率和质量，达成或超额完成工作指标，为公司创造更多的价值和贡献。\n" +
                            "自我提升：不断提升自己的专业技能和知识水平，参加各种培训、课程和学习，扩大自己的知识面和技能范围，增加自己的核心竞争力。\n" +
                            "团队合作：与同事之间建立良好的沟通和协作关系，积极参与团队合作，通过合作共赢来实现更好的工作成果，为公司创造更多的价值。\n" +
                            "积极贡献：为公司的发展提出建设性的意见和建议，关注公司的战略规划和业务发展，积极参与公司的发展计划，为公司发展做出更大的贡献。\n" +
                            "与上级领导建立良好的沟通关系：了解领导的期望和要求，与领导保持良好的沟通和反馈，提升领导对自己的认可度和信任度，为自己的晋升打下基础。\n" +
                            "最后，升职加薪需要具备一定的实力和能力，同时也需要一定的耐心和毅力。要不断完善自己的能力和素质，不断提高自己的综合实力和竞争力，相信自己的能力和价值，不断追求进步和突破。");
                    mChatBotBean.add(c3);
                    mChatBotBean.add(cc3);
                    DataCacheUtils.saveListCache(BotMessageActivity.this, mChatBotBean, type);
                }
                break;
            case 3:
                mChatBotBean = DataCacheUtils.loadListCache(BotMessageActivity.this, type);
                if (mChatBotBean == null || mChatBotBean.size() == 0) {
                    mChatBotBean = new ArrayList<>();
                    ChatBotBean c4 = new ChatBotBean();
                    c4.setType("0");
                    c4.setMessages("生命的本质是什么");
                    ChatBotBean cc4 = new ChatBotBean();
                    cc4.setType("1");
                    cc4.setMessages("生命的本质是一个复杂的哲学和科学问题，没有一个简单的答案。在生命科学领域，生命通常被定义为具有自我复制和自我维持能力的生物体或组织的特性。然而，哲学家和科学家们对于生命的本质的定义和理解仍然存在争议和不同的观点。一些人认为生命的本质可能涉及生物体的组织和功能，而另一些人则认为它可能涉及更广泛的宇宙和物质的属性和规律。");
                    mChatBotBean.add(c4);
                    mChatBotBean.add(cc4);
                    DataCacheUtils.saveListCache(BotMessageActivity.this, mChatBotBean, type);
                }
                break;
            case 4:
                mChatBotBean = DataCacheUtils.loadListCache(BotMessageActivity.this, type);
                if (mChatBotBean == null || mChatBotBean.size() == 0) {
                    mChatBotBean = new ArrayList<>();
                    ChatBotBean c5 = new ChatBotBean();
                    c5.setType("0");
                    c5.setMessages("写一篇关于家乡的短文");
                    ChatBotBean cc5 = new ChatBotBean();
                    cc5.setType("1");
                    cc5.setMessages("我的家乡位于中国的一个小城市，那里有着悠久的历史和独特的文化。这里的人们淳朴热情，乡村生活安逸舒适，是我童年最美好的记忆之一。\n" +
                            "家乡的自然风光十分优美，四季分明，春暖花开，夏日清凉宜人，秋收冬藏，每个季节都有着不同的美丽景色。山清水秀的自然环境让人心旷神怡，也为这里的农业和生态环境提供了得天独厚的条件。\n" +
                            "家乡的文化底蕴也十分深厚，这里有着悠久的历史和文化传统。古老的建筑、庙宇和传统习俗让人感受到深厚的文化氛围。在家乡的小巷里，还能够品尝到传统美食和地道的当地特色小吃，让人回味无穷。\n" +
                            "最重要的是，家乡的人们都十分热情友好，让我感受到家的温暖和舒适。他们勤劳朴实，尊重传统，也乐于接受新的文化和观念，使家乡的社区生活更加和谐融洽。\n" +
                            "虽然我现在已经离开了家乡，但是我对家乡的热爱和感激却从未减少。我相信，家乡这个温暖的地方，将永远在我的心中占据着特殊的位置。");
                    mChatBotBean.add(c5);
                    mChatBotBean.add(cc5);
                    DataCacheUtils.saveListCache(BotMessageActivity.this, mChatBotBean, type);
                }
                break;
            case 5:
                mChatBotBean = DataCacheUtils.loadListCache(BotMessageActivity.this, type);
                if (mChatBotBean == null || mChatBotBean.size() == 0) {
                    mChatBotBean = new ArrayList<>();
                    ChatBotBean c6 = new ChatBotBean();
                    c6.setType("0");
                    c6.setMessages("用Java实现冒泡排序");
                    ChatBotBean cc6 = new ChatBotBean();
                    cc6.setType("1");
                    cc6.setMessages("public class BubbleSort {\n" +
                            "\n" +
                            "    public static void main(String[] args) {\n" +
                            "        int[] arr = {9, 8, 10, 7, 5, 6};\n" +
                            "        System.out.println(\"排序前:\");\n" +
                            "        for (int a : arr) {\n" +
                            "            System.out.print(a + \" \");\n" +
                            "        }\n" +
                            "        System.out.println();\n" +
                            "        //冒泡排序\n" +
                            "        for (int i = 0; i < arr.length; i++) {\n" +
                            "            for (int j = 0; j < arr.length - i - 1; j++) {\n" +
                            "                if (arr[j] > arr[j + 1]) {\n" +
                            "                    int temp = arr[j + 1];\n" +
                            "                    arr[j + 1] = arr[j];\n" +
                            "                    arr[j] = temp;\n" +
                            "                }\n" +
                            "            }\n" +
                            "        }\n" +
                            "        System.out.println(\"排序后：\");\n" +
                            "        for (int a : arr) {\n" +
                            "            System.out.print(a + \" \");\n" +
                            "        }");
                    mChatBotBean.add(c6);
                    mChatBotBean.add(cc6);
                    DataCacheUtils.saveListCache(BotMessageActivity.this, mChatBotBean, type);
                }
                break;
        }
        // The adapter is created only here, and the send and clear handlers from initViews use
        // mAdapter, so they depend on this method having run. For an unknown type, the list is
        // still the empty one from the field initializer.
        mAdapter = new Adapter(R.layout.item_bot);
        rv1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv1.setAdapter(mAdapter);
        mAdapter.setNewData(mChatBotBean);
        mAdapter.notifyDataSetChanged();
        try {
            // Opens the chat scrolled to its latest entry, not to the oldest seed message.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv1.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(mAdapter.getData().size() - 1, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the ad loader from the application context, then requests one banner sized to the
     * display width.
     */
    private void initTTSDKConfig() {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        //创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = ttAdManager.createAdNative(App.getContext());

        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);

        // The display width in pixels, less 10, and a fixed height of 45 are passed as the
        // accepted ad size.
        int width = wm.getDefaultDisplay().getWidth();
        loadExpressAd("YOUR_AD_CODE_ID", width - 10, 45);
    }

    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        // Any earlier ad is removed before a new request, so a failed reload leaves the container
        // empty, not showing a stale ad.
        mExpressContainer.removeAllViews();
        //创建广告请求参数AdSlot
        AdSlot adSlot=new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth,expressViewHeight)
                .build();
        //请求banner广告
        mTTAdNative.loadBannerExpressAd(adSlot,new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("load error : " , code + ", " + message);
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result leaves the container as it is, with nothing to render.
                if (ads == null || ads.size() == 0){
                    return;
                }
                // Only the first ad is used, matching the ad count of 1 in the slot. Its slide
                // interval is 30 * 1000 = 30000 milliseconds.
                mTTAd = ads.get(0);
                mTTAd.setSlideIntervalTime(30*1000);
                bindAdListener(mTTAd);
                // The clock starts before render(), so the render callbacks log the time from load
                // to render result.
                startTime = System.currentTimeMillis();
                Log.e("load success!", "");
                if (mTTAd != null) {
                    //调用render方法开始渲染广告
                    mTTAd.render();
                } else {
                    Log.e("load success!", "请先加载广告");
                }
            }
        });
    }

    /**
     * The rendered ad view is placed in the container only on render success, replacing whatever
     * was there. The dislike handling is always attached, but the download listener only for
     * download-type ads.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // On render failure, only the elapsed time is logged, and the container keeps its
                // current contents.
                Log.e("ExpressView","render fail:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                // Clearing first keeps at most one ad view in the container when render succeeds
                // more than once.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // 4: 下载类广告
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The flag is set once; later progress callbacks find it already true and change
                // nothing.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }

    /**
     * With customStyle true, a DislikeDialog is used, but only when the ad offers at least one
     * filter word; otherwise no dislike handling is attached. With false, as bindAdListener
     * passes, the library's default dislike popup is used.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()){
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(this, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后，移除广告展示
                    mExpressContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Any chosen dislike reason removes the ad view. The enforce value is not checked.
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }
        });
    }


    /**
     * Binds each ChatBotBean to the item_bot row, showing either the user block or the bot block
     * and letting both texts be copied by long press.
     */
    class Adapter extends BaseQuickAdapter<ChatBotBean, BaseViewHolder> {

        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, ChatBotBean item) {
            // Each holder is kept out of the recycling pool, so a row's visibility settings and
            // listeners are never carried over to another position.
            holder.setIsRecyclable(false);
            TextView me_mess = holder.getView(R.id.me_message);
            TextView bot_msg = holder.getView(R.id.bot_message);
            // Only type "0" is drawn as the user's message; every other type value is drawn as the
            // bot's reply.
            if (item.getType().equals("0")) {
                holder.setGone(R.id.llbot, false);
                holder.setGone(R.id.llme, true);
                me_mess.setText(item.getMessages());
            } else {
                holder.setGone(R.id.llbot, true);
                holder.setGone(R.id.llme, false);
                bot_msg.setText(item.getMessages());
            }


            // Both text views get a copy listener even when hidden. The message text of the bound
            // item is placed on the clipboard.
            bot_msg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager cm = (ClipboardManager) Objects.requireNonNull(BotMessageActivity.this).getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("lable", item.getMessages());
                    cm.setPrimaryClip(clipData);
                    ToastUtil.showToast("复制成功");

                    // Returning false leaves the long click unconsumed, so other long-click
                    // handling on the view can still run.
                    return false;
                }
            });
            me_mess.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager cm = (ClipboardManager) Objects.requireNonNull(BotMessageActivity.this).getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("lable", item.getMessages());
                    cm.setPrimaryClip(clipData);
                    ToastUtil.showToast("复制成功");
                    return false;
                }
            });

        }
    }

    /**
     * These callbacks are required by BaseActivity but do nothing here.
     */
    @Override
    public void error(Object... args) {

    }

    @Override
    public void success(Object... args) {

    }

    @Override
    public int getLayoutId() {
        // Layout resource with the views that initViews looks up.
        return R.layout.activity_botmessages;
    }
}
