/*
 * Shows the media files found on storage in one list with three tabs: videos, music and pictures.
 * The field type picks the tab. Both the visibility callback and the tab clicks restyle the
 * labels, swap the layout manager and adapter, and then start the matching loader. Each loader
 * checks storage permission, scans its directories on a new thread, sorts the files newest-first,
 * and hands the list to its adapter on the UI thread. When the list is empty it shows the no-data
 * layout in place of the list.
 */
package org.fenvorix.myapplication.fragm;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.MainActivity;
import org.fenvorix.myapplication.Adapter.MyMusicAdapter;
import org.fenvorix.myapplication.Adapter.MyPictureAdapter;
import org.fenvorix.myapplication.Adapter.NewMyMovieAdapter;
import org.fenvorix.myapplication.R;

/**
 * The view fields are filled by the generated binder, so they are null until onCreateView has run
 * ButterKnife.bind.
 */
public class FragmentWorks extends Fragment {


    /**
     * Captured in onCreateView. Loader threads use it later to post results back to the UI thread.
     */
    Activity mActivity;

    // Views are bound by FragmentWorks$$ViewBinder
    RecyclerView mRv1;
    TextView tv1;

    TextView tv2;
    TextView tv3;
    LinearLayout no_data;



    /**
     * These lists are only the adapters' starting data. Each loader builds its own local list and
     * passes that to upAdapter instead.
     */
    List<File> videomlist = new ArrayList<>();
    List<File> musicmlist = new ArrayList<>();
    List<File> picmlist = new ArrayList<>();

    int type = 0;

    //type 类型: 0 视频，1 音乐 2 图片

    NewMyMovieAdapter MyMovieAdapter;
    MyMusicAdapter MyMusicAdapter;
    MyPictureAdapter MyPictureAdapter;

    /**
     * The binding must happen before mRv1 is configured, because mRv1 is null until then.
     * isPrepared is set last so that visibility callbacks do nothing until the views and adapters
     * exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmentworks, container, false);
        ButterKnife.bind( this, view);
        mActivity = getActivity();


        // The default is the two-column grid used by the video tab, which matches the initial type
        // of 0.
        mRv1.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRv1.setItemAnimator(new DefaultItemAnimator());


        // Built once per view. Each load later passes its own fresh list to the adapter through
        // upAdapter.
        MyMovieAdapter = new NewMyMovieAdapter(videomlist,mActivity);
        MyMusicAdapter = new MyMusicAdapter(musicmlist,mActivity);
        MyPictureAdapter = new MyPictureAdapter(picmlist,mActivity);

        isPrepared = true;
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Forces one visible callback once the activity exists, so the current tab loads even if
        // no pager ever reports visibility.
        setUserVisibleHint(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skipped until onCreateView has set isPrepared, because the views and adapters are null
        // before then.
        if (isPrepared && isVisibleToUser) {
            try {
                // Any failure here is only printed, and loading continues.
                MainActivity.CreatFile();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Rebuilds the whole tab state from type each time the fragment becomes visible.
            // Videos use a two-column staggered grid; music and pictures use a single-column list.
            // A type outside 0 to 2 changes nothing.
            switch (type) {
                case 0:
                    tv1.setTextColor(getResources().getColor(R.color.themcolor));
                    tv2.setTextColor(getResources().getColor(R.color.color666));
                    tv3.setTextColor(getResources().getColor(R.color.color666));
                    mRv1.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    mRv1.setItemAnimator(new DefaultItemAnimator());
                    mRv1.setAdapter(MyMovieAdapter);
                    getVideoData();
                    break;

                case 1:

                    tv1.setTextColor(getResources().getColor(R.color.color666));
                    tv2.setTextColor(getResources().getColor(R.color.themcolor));
                    tv3.setTextColor(getResources().getColor(R.color.color666));
                    mRv1.setLayoutManager(new LinearLayoutManager(mActivity));
                    mRv1.setItemAnimator(new DefaultItemAnimator());
                    mRv1.setAdapter(MyMusicAdapter);
                    getMusicData();
                    break;

                case 2:
                    tv1.setTextColor(getResources().getColor(R.color.color666));
                    tv2.setTextColor(getResources().getColor(R.color.color666));
                    tv3.setTextColor(getResources().getColor(R.color.themcolor));
                    mRv1.setLayoutManager(new LinearLayoutManager(mActivity));
                    mRv1.setItemAnimator(new DefaultItemAnimator());
                    mRv1.setAdapter(MyPictureAdapter);
                    getpicData();
                    break;

            }


        }
    }


    /**
     * Sets type first so that getData and later visibility callbacks load the same tab. Then it
     * applies the same label colours, layout manager and adapter that setUserVisibleHint uses for
     * that type.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.ll1:
                type = 0;
                tv1.setTextColor(getResources().getColor(R.color.themcolor));
                tv2.setTextColor(getResources().getColor(R.color.color666));
                tv3.setTextColor(getResources().getColor(R.color.color666));
                mRv1.setLayoutManager(new StaggeredGridLayoutManager( 2, StaggeredGridLayoutManager.VERTICAL));
                mRv1.setItemAnimator(new DefaultItemAnimator());
                mRv1.setAdapter(MyMovieAdapter);
                getData();
                break;

            case R.id.ll2:
                type = 1;
                tv1.setTextColor(getResources().getColor(R.color.color666));
                tv2.setTextColor(getResources().getColor(R.color.themcolor));
                tv3.setTextColor(getResources().getColor(R.color.color666));
                mRv1.setLayoutManager(new LinearLayoutManager(mActivity));
                mRv1.setItemAnimator(new DefaultItemAnimator());
                mRv1.setAdapter(MyMusicAdapter);
                getData();

                break;

            case R.id.ll3:
                type = 2;
                tv1.setTextColor(getResources().getColor(R.color.color666));
                tv2.setTextColor(getResources().getColor(R.color.color666));
                tv3.setTextColor(getResources().getColor(R.color.themcolor));
                mRv1.setLayoutManager(new LinearLayoutManager(mActivity));
                mRv1.setItemAnimator(new DefaultItemAnimator());
                mRv1.setAdapter(MyPictureAdapter);
                getData();
                break;


        }
    }



    /**
     * Dispatches to the loader for the current type. Any other value does nothing.
     */
    public void getData() {
        switch (type) {
            case 0:
                getVideoData();
                break;
            case 1:
                getMusicData();
                break;
            case 2:
                getpicData();
                break;
        }

    }



    /**
     * Below Android 6.0 the permissions are granted at install, so this returns true. On newer
     * versions both read and write external storage must not be denied.
     */
    private boolean has_permission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (getContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED && getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED);

    }

    /**
     * Without permission it returns quietly, which leaves whatever list and empty-state view were
     * shown before.
     */
    public void getVideoData() {


        if (!has_permission())
            return;


        try {

            // Each load fills its own list, so a second load started before this one ends
            // cannot add to or sort it.
            final List<File> videomlist = new ArrayList<>();
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {

                    // Direct files of the save directory are taken without any extension filter.
                    // Subdirectories are skipped.
                    File saveDir = new File(Const.save_path);
                    if (saveDir.isDirectory()) {

                        File[] names = saveDir.listFiles();
                        for (int i = names.length - 1; i >= 0; i--) {
                            if (names[i].isFile()) {

                                videomlist.add(names[i]);
                            }

                        }

                    }


                    // Only one level below the cache directory is searched. Files lying directly
                    // in it are ignored, and so are deeper folders.
                    File webCacheDir = new File(Const.agentweb_cache);
                    if (webCacheDir.isDirectory()) {



                        File[] names = webCacheDir.listFiles();

                        // only .mp4 files inside the cache sub-directories are listed
                        for (int i = 0; i < names.length; i++) {
                            if (names[i].isDirectory()) {
                                File[] subFiles = names[i].listFiles();
                                for (int j = subFiles.length - 1; j >= 0; j--) {
                                    if (subFiles[j].isFile() && checkType(subFiles[j])) {

                                        videomlist.add(subFiles[j]);
                                    }
                                }
                            }
                        }

                    }


                    try {
                        // newest first
                        Collections.sort(videomlist, new Comparator<File>() {
                            @Override
                            public int compare(File o1, File o2) {
                                if (o1.lastModified() == o2.lastModified()) {
                                    return 0;
                                }
                                return o1.lastModified() < o2.lastModified() ? 1 : -1;
                            }
                        });

                    }catch (Exception e){
                        e.printStackTrace();
                        Log.e("异常数据", e.getMessage());
                    }

                    // Views may be touched only on the UI thread, so the adapter update and the
                    // visibility swap are posted back through the activity.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyMovieAdapter.upAdapter(videomlist);

                            // An empty result hides the list and shows the no-data layout. Any
                            // result with items reverses that, so each load leaves exactly one of
                            // the two visible.
                            if (videomlist.size() == 0) {


                                no_data.setVisibility(View.VISIBLE);
                                mRv1.setVisibility(View.GONE);

                            } else {

                                no_data.setVisibility(View.GONE);
                                mRv1.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }).start();





        }catch (Exception e){
            Log.e("998","" + e.getMessage());
        }



    }


    /**
     * Takes the text after the last dot and compares it case-insensitively. For example,
     * "clip.MP4" gives "MP4", which matches. A name with no dot makes lastIndexOf return -1, so
     * the whole name is compared, and a file named just "mp4" also passes.
     */
    private Boolean checkType(File file) {

        String name = file.getName();
        String fileType = name.substring(name.lastIndexOf(".") + 1);

        if (fileType.toLowerCase().equals("mp4")){
            return true;
        }else
            return false;

    }

    /**
     * Follows the same pattern as getVideoData, but scans only Const.MusicPath. It takes every
     * regular file directly inside that directory, with no extension check.
     */
    public void getMusicData() {


      if (!has_permission())
          return;


            // This is a fresh local list for each call, so the adapter receives only this scan's
            // results and the field of the same name is left untouched.
            final List<File> musicmlist = new ArrayList<>();
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    File musicDir = new File(Const.MusicPath);
                    if (musicDir.isDirectory()) {

                        File[] names = musicDir.listFiles();
                        for (int i = names.length - 1; i >= 0; i--) {
                            if (names[i].isFile()) {

                                musicmlist.add(names[i]);
                            }

                        }

                    }
                    try {
                        Collections.sort(musicmlist, new Comparator<File>() {
                            @Override
                            public int compare(File o1, File o2) {
                                if (o1.lastModified() == o2.lastModified()) {
                                    return 0;
                                }
                                return o1.lastModified() < o2.lastModified() ? 1 : -1;
                            }
                        });

                    }catch (Exception e){
                        e.printStackTrace();
                        Log.e("异常数据", e.getMessage());
                    }

                    // The results and the empty-state toggle run on the UI thread, the same way as
                    // in the video loader.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyMusicAdapter.upAdapter(musicmlist);
                            if (musicmlist.size() == 0) {


                                no_data.setVisibility(View.VISIBLE);
                                mRv1.setVisibility(View.GONE);

                            } else {

                                no_data.setVisibility(View.GONE);
                                mRv1.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }).start();




    }


    /**
     * Follows the same pattern over Const.PicturePath. Every regular file directly inside it is
     * listed, newest first.
     */
    public void getpicData() {


        if (!has_permission())
            return;


            final List<File> picmlist = new ArrayList<>();
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    File pictureDir = new File(Const.PicturePath);
                    if (pictureDir.isDirectory()) {

                        File[] names = pictureDir.listFiles();
                        for (int i = names.length - 1; i >= 0; i--) {
                            if (names[i].isFile()) {
                                picmlist.add(names[i]);
                            }

                        }

                    }

                    try {
                        Collections.sort(picmlist, new Comparator<File>() {
                            @Override
                            public int compare(File o1, File o2) {
                                if (o1.lastModified() == o2.lastModified()) {
                                    return 0;
                                }
                                return o1.lastModified() < o2.lastModified() ? 1 : -1;
                            }
                        });

                    }catch (Exception e){
                        e.printStackTrace();
                        Log.e("异常数据", e.getMessage());
                    }

                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The picture adapter gets this scan's list, and the shared no-data
                            // view is toggled the same way as for the other tabs.
                            MyPictureAdapter.upAdapter(picmlist);
                            if (picmlist.size() == 0) {
                                no_data.setVisibility(View.VISIBLE);
                                mRv1.setVisibility(View.GONE);
                            } else {
                                no_data.setVisibility(View.GONE);
                                mRv1.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }).start();




    }







    /**
     * Gates setUserVisibleHint. It is set true once the views and adapters exist in onCreateView,
     * and nothing in this class sets it back to false.
     */
    private boolean isPrepared;

}
