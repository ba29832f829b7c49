package com.game.BallBlast;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.game.fkfcd.cn.huawei.StringFog;
import com.math.test.Helper;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public class GameActivity extends UnityPlayerActivity {
    private final Timer timer = new Timer();

    public static Object getBuildConfigField(Context context, String field, Object defaultValue) {
        try {
            Class<?> clazz = Class.forName(context.getPackageName() + StringFog.decrypt(new byte[]{}, new byte[]{}));
            Field declaredField = clazz.getDeclaredField(field);
            declaredField.setAccessible(true);
            return declaredField.get(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            System.err.println(StringFog.decrypt(new byte[]{}, new byte[]{}));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            System.err.println(StringFog.decrypt(new byte[]{}, new byte[]{}) + field);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            System.err.println(StringFog.decrypt(new byte[]{}, new byte[]{}) + field);
        }
        return defaultValue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);


        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        UnityPlayer.UnitySendMessage(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), "");
                    }
                });
            }
        };
        timer.schedule(timerTask,1000,100);

        GameSdk.activityOnCreate(this);
        UnitySplashSDK.getInstance().onCreate(this, null);

        long  firstTime = (long) getBuildConfigField(this, StringFog.decrypt(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        long  current = System.currentTimeMillis();
        // enabled once more than four days have passed
        Helper.setRaceEnable(current - firstTime > 345600000L);
    }

    public void ShowRewardAd() {
        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});

        Loading.getInstance().show();
        GameSdk.showRewardAd(this, new MyAdCallback() {
            @Override
            public void onFailed() {
                Helper.setADCallback(false);

                UnityPlayer.UnitySendMessage(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), "");


                Loading.getInstance().hide();
            }

            @Override
            public void onSuccess() {
                Helper.setADCallback(true);

                UnityPlayer.UnitySendMessage(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), "");

                Loading.getInstance().hide();

            }

        });

    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void AD_QuitGame() {
        GameSdk.exit(this);
    }

    public void showInterstitial() {
        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});


        GameSdk.showInterstitial();
    }

}
