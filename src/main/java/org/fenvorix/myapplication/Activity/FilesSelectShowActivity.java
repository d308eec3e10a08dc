/*
 * Plain holder with no lifecycle: two process-wide ints, both 0 until assigned, and a getPath that
 * returns whatever SplicingPicUtilsPictools.getPath gives for the Uri.
 */
package org.fenvorix.myapplication.Activity;

import android.content.Context;
import android.net.Uri;

import org.fenvorix.myapplication.Untils.SplicingPicUtilsPictools;

/*
 * 文件选择展示的共享状态（FilesSelectShowAdapter 读写），以及 Uri 转路径
 * */
public class FilesSelectShowActivity {
    //1 点击播放视频，其他为裁剪
    public static int AudioType;
    //当前点击的位置
    public static int SelectPosition;

    public static String getPath(Context context, Uri uri) {
        return SplicingPicUtilsPictools.getPath(context, uri);
    }
}
