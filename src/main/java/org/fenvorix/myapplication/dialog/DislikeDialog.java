/*
 * Builds an ad SDK's dislike dialog entirely in code: a title, then a list of the reasons copied
 * from the DislikeInfo when the dialog is constructed. Tapping a row hands the matching FilterWord
 * to the listener, if one is set, and then closes the dialog.
 */
package org.fenvorix.myapplication.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

import java.util.ArrayList;
import java.util.List;

import org.fenvorix.myapplication.R;

//广告自定义“不感兴趣”弹窗：列出原因，选中后回调并关闭
public class DislikeDialog extends TTDislikeDialogAbstract {

    /**
     * Filled once in the constructor; list row positions index straight into it, so it must not
     * change after onCreate.
     */
    private final List<FilterWord> mWords = new ArrayList<>();
    private OnDislikeItemClick mOnDislikeItemClick;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context, R.style.dialog);
        // A null info or a null word list leaves this empty, which gives a dialog with only its
        // title.
        if (dislikeInfo != null && dislikeInfo.getFilterWords() != null) {
            mWords.addAll(dislikeInfo.getFilterWords());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Converts 16 dp to pixels for the current screen density; at density 3 this gives 48 px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setText("不感兴趣的原因");
        title.setTextColor(Color.BLACK);
        title.setTextSize(16);
        root.addView(title);

        // Names are built in the same order as mWords, so each row position maps back to the same
        // FilterWord.
        List<String> names = new ArrayList<>();
        for (FilterWord word : mWords) {
            names.add(word.getName());
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnDislikeItemClick != null) {
                    mOnDislikeItemClick.onItemClick(mWords.get(position));
                }
                // The dialog is dismissed even when no listener is set, so any tap closes it.
                dismiss();
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }
}
