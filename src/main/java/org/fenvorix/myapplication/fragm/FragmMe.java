/*
 * Fills the tools container with one tappable row per feature name. Names from MOVIE_TYPES open
 * ChooseMovieActivity, names from PICTURE_TYPES open ChoosePictureActivity, and each row passes
 * its name as the "type" extra. Rows are added in array order with the video features first, so
 * reordering an array reorders the screen. The displayed text is also the exact key the target
 * activity receives, so renaming a label changes that key.
 */
package org.fenvorix.myapplication.fragm;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.fenvorix.myapplication.Activity.ChooseMovieActivity;
import org.fenvorix.myapplication.Activity.ChoosePictureActivity;
import org.fenvorix.myapplication.R;

/**
 * 视频工具：每个功能一个入口，带 "type" 打开选视频 / 选图片页面
 */
public class FragmMe extends Fragment {

    //ChooseMovieActivity 处理的功能
    private static final String[] MOVIE_TYPES = {"视频调色", "视频变速", "视频编辑", "视频水印", "区域剪辑",
            "视频去声", "视频转图片", "视频倒放", "提取音频", "滤镜", "画中画", "四宫格", "横向拼接", "纵向拼接",
            "视频拼接", "视频旋转", "视频压缩", "视频剪辑", "视频转GIF", "添加音乐"};
    //ChoosePictureActivity 处理的功能
    private static final String[] PICTURE_TYPES = {"图片转视频", "Gif转视频"};

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        LinearLayout tools = view.findViewById(R.id.tools);
        for (String type : MOVIE_TYPES) {
            addItem(tools, type, ChooseMovieActivity.class);
        }
        for (String type : PICTURE_TYPES) {
            addItem(tools, type, ChoosePictureActivity.class);
        }
        return view;
    }

    private void addItem(LinearLayout tools, final String type, final Class<?> cls) {
        // Sizes are given in dp and scaled by density: a row is 50 dp tall with 15 dp of left
        // padding, which at density 2 is 100 px and 30 px.
        float density = getResources().getDisplayMetrics().density;
        TextView item = new TextView(getActivity());
        item.setText(type);
        item.setTextSize(16);
        item.setTextColor(getResources().getColor(R.color.black));
        item.setBackgroundColor(getResources().getColor(R.color.white));
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setPadding((int) (15 * density), 0, 0, 0);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), cls).putExtra("type", type));
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (50 * density));
        // The 1 px top margin leaves a gap between consecutive rows; it is in raw pixels and is
        // not scaled by density.
        params.topMargin = 1;
        tools.addView(item, params);
    }
}
