// Stand-in for EasyNavigation's EasyNavigationBar: a bottom tab bar that shows one of the given fragments above it.
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EasyNavigationBar extends LinearLayout {

    /**
     * Tab text colors are fixed in this stub, while EasyNavigationBar lets callers set them with
     * normalTextColor and selectTextColor.
     */
    private static final int NORMAL_TEXT = Color.parseColor("#666666");
    private static final int SELECT_TEXT = Color.parseColor("#2196F3");

    private String[] titleItems = new String[0];
    private int[] normalIconItems = new int[0];
    private int[] selectIconItems = new int[0];
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;

    private FrameLayout content;
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    private final Set<Integer> added = new HashSet<>();
    private int selected = -1;

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIconItems) {
        this.normalIconItems = normalIconItems;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIconItems) {
        this.selectIconItems = selectIconItems;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /** Lays out the content area and the tabs, and selects the first tab. */
    public void build() {
        removeAllViews();
        icons.clear();
        titles.clear();
        added.clear();
        selected = -1;
        Context context = getContext();

        content = new FrameLayout(context);
        content.setId(View.generateViewId());
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#CCCCCC"));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setBackgroundColor(Color.WHITE);
        // Bar height, icon size and text size are fixed in this stub, unlike the library, which
        // lets callers set each of them.
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(56)));

        for (int i = 0; i < titleItems.length; i++) {
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(context);
            icon.setImageResource(normalIconItems[i]);
            tab.addView(icon, new LayoutParams(dp(24), dp(24)));
            TextView title = new TextView(context);
            title.setText(titleItems[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setTextColor(NORMAL_TEXT);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            final int index = i;
            tab.setOnClickListener(v -> select(index));
            bar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            icons.add(icon);
            titles.add(title);
        }
        if (titleItems.length > 0) {
            select(0);
        }
    }

    private void select(int index) {
        if (index == selected) {
            return;
        }
        if (selected >= 0) {
            icons.get(selected).setImageResource(normalIconItems[selected]);
            titles.get(selected).setTextColor(NORMAL_TEXT);
        }
        icons.get(index).setImageResource(selectIconItems[index]);
        titles.get(index).setTextColor(SELECT_TEXT);

        if (fragmentManager != null && index < fragmentList.size()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (selected >= 0 && selected < fragmentList.size()) {
                ft.hide(fragmentList.get(selected));
            }
            Fragment fragment = fragmentList.get(index);
            if (added.add(index)) {
                ft.add(content.getId(), fragment);
            } else {
                ft.show(fragment);
            }
            ft.commitAllowingStateLoss();
        }
        selected = index;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
