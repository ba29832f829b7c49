package com.game.BallBlast;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.fkfcd.cn.huawei.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Objects;

/**
 * 加载中
 */
public class Loading {


    private UnityPlayer mUnityPlayer;

    @SuppressLint("StaticFieldLeak")
    private static Loading instance;
    private static final Object LOCKER = new Object();
    private FrameLayout loadingView;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable delayTask = new Runnable() {
        @Override
        public void run() {
            hideLoadingView(true);
        }
    };

    public Loading(){



        Class<?> clazz = UnityPlayer.currentActivity.getClass();
        try {
            while (clazz != null && !clazz.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                clazz = clazz.getSuperclass();
            }

            Field field = clazz.getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));

            field.setAccessible(true);

            mUnityPlayer = (UnityPlayer) field.get(UnityPlayer.currentActivity);

        } catch (NoSuchFieldException | IllegalAccessException | NullPointerException e) {
        }
    }


    private void createLoadingView(){

        mUnityPlayer.pause();

        loadingView = new FrameLayout(UnityPlayer.currentActivity);
        loadingView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        loadingView.setBackgroundColor(UnityPlayer.currentActivity.getResources().getColor(android.R.color.transparent));

        // 创建一个新的ProgressBar实例
        ProgressBar progressBar = new ProgressBar(UnityPlayer.currentActivity, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(true);

        int drawableId = UnityPlayer.currentActivity.getResources().getIdentifier(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), UnityPlayer.currentActivity.getPackageName());
        if (drawableId > 0) {
            progressBar.setIndeterminateDrawable(UnityPlayer.currentActivity.getResources().getDrawable(drawableId));
        }

        // 设置ProgressBar的布局参数
        FrameLayout.LayoutParams progressBarParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressBarParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(progressBarParams);

        // 将ProgressBar添加到loadingView中
        loadingView.addView(progressBar);

        TextView tvTitle = new TextView(UnityPlayer.currentActivity);
        tvTitle.setText(StringFog.decrypt(new byte[]{}, new byte[]{}));
        tvTitle.setTextColor(UnityPlayer.currentActivity.getResources().getColor(android.R.color.white));
        tvTitle.setTextSize(18f);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        textParams.setMargins(0,80,0,0);
        tvTitle.setLayoutParams(textParams);
        loadingView.addView(tvTitle);


        loadingView.setClickable(true);

        decorView().addView(loadingView);
        loadingView.setVisibility(View.VISIBLE);

    }

    private ViewGroup decorView() {
        return (ViewGroup) UnityPlayer.currentActivity.getWindow().getDecorView();
    }

    public static Loading getInstance() {
        if (Objects.isNull(instance)) {
            synchronized (LOCKER) {
                if (Objects.isNull(instance)) {
                    instance = new Loading();
                }
            }
        }
        return instance;
    }

    private synchronized void hideLoadingView(boolean resumeU3D){

        if (loadingView == null){
            return;
        }
        loadingView.setVisibility(View.GONE);


        if(mUnityPlayer != null){
            if (resumeU3D) {
                mUnityPlayer.resume();
            }
            decorView().removeView(loadingView);
        }
        loadingView = null;
    }

    public void hide(){
        hide(true);
    }

    public boolean observe(){

        ViewGroup rootView = (ViewGroup) UnityPlayer.currentActivity.getWindow().getDecorView();
        if (rootView == null) {

            return false;
        }

        rootView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                StringFog.decrypt(new byte[]{}, new byte[]{});
                String message = StringFog.decrypt(new byte[]{}, new byte[]{}) + String.valueOf(child.getClass());
                rootView.setOnHierarchyChangeListener(null);
                hide();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                StringFog.decrypt(new byte[]{}, new byte[]{});
                String message = StringFog.decrypt(new byte[]{}, new byte[]{}) + String.valueOf(child.getClass());
            }
        });
        return true;
    }

    public Loading show() {
        if(mUnityPlayer == null){
            return this;
        }

        if(loadingView != null){

            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    hideLoadingView(false);
                    createLoadingView();
                }
            });


            return this;
        }

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                createLoadingView();
            }
        });

        timeout(5 * 1000);


        return this;
    }

    public Loading timeout(int delayMillis) {
        handler.removeCallbacks(delayTask);
        handler.postDelayed(delayTask, delayMillis);

        return this;
    }

    public void hide(boolean resumeU3D) {

        if (loadingView == null) {
            return;
        }

        handler.removeCallbacks(delayTask);

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingView(resumeU3D);
            }
        });
    }
}
