package com.game.BallBlast;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.game.fkfcd.cn.huawei.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Objects;

public class SplashScreen {


    public interface SplashListener {
        void onSplashShow();
        void onSplashHide();
    }

    private static SplashScreen instance;

    private static final Object LOCKER = new Object();

    private SplashListener splashListener;

    public static SplashScreen attach(Activity context) {
        try {
            Field parent = context.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            parent.setAccessible(true);
            UnityPlayer player = (UnityPlayer) parent.get(context);
            //找不到字段时只通过时间判断是否显示
            Field phoneSurface = player.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            phoneSurface.setAccessible(true);
            View view = (View) phoneSurface.get(player);
            if (view == null) {
                throw new IllegalAccessException();
            }
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    onShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    onHide();
                }
            });
        } catch (NoSuchFieldException | IllegalAccessException e) {
            onShow();
            new Handler(UnityPlayer.currentActivity.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    onHide();
                }
            }, 3000);
        }
        return SplashScreen.getInstance();
    }


    public static SplashScreen getInstance() {
        if (Objects.isNull(instance)) {
            synchronized (LOCKER) {
                if (Objects.isNull(instance)) {
                    instance = new SplashScreen();
                }
            }
        }
        return instance;
    }

    private static void onHide() {
        SplashListener listener = getInstance().splashListener;
        if (listener != null) {
            listener.onSplashHide();
        }
    }

    private static void onShow() {
        SplashListener listener = getInstance().splashListener;
        if (listener != null) {
            listener.onSplashShow();
        }
    }

    public void setSplashListener(SplashListener listener) {
        this.splashListener = listener;
    }
}
