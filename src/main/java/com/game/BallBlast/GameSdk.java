package com.game.BallBlast;

import android.app.Application;

import com.android.mi.MiAdCallback;
import com.android.mi.MiAdManager;
import com.android.mi.StartActivity;
import com.game.fkfcd.cn.huawei.StringFog;
import com.game.privacy.PrivacyManager;
import com.taltetia.ads.OnlineStartTime;

public class GameSdk {

    public static void initialization(Application application, Runnable agreedPrivacyCallback){
        StartActivity.sUserAgreedPrivacyCallback = () -> agreedPrivacyCallback.run();
        StartActivity.onlineStartTimeCallback = OnlineStartTime.CALLBACK;

        com.android.mi.Constans.SPLASH_POSITION_ID = Constans.SPLASH_POSITION_ID;

        com.android.mi.Constans.DEFAULT_BANNER_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
        com.android.mi.Constans.SUPPLY_BANNER_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});


        com.android.mi.Constans.DEFAULT_INTERSTIAL_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
        com.android.mi.Constans.SUPPLY_INTERSTIAL_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});

        com.android.mi.Constans.DEFAULT_RewardVideo_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
        MiAdManager.getInstance().initApp(application, Constans.AppId, Constans.AppKey,  StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    public static void activityOnCreate(GameActivity context) {
        PrivacyManager.getInstance().showFloatPrivacy(context);
        MiAdManager.getInstance().init(context,  80, 75);
        MiAdManager.getInstance().showAdSplash(context);
    }

    public static void showInterstitial(){
        MiAdManager.getInstance().showInsert();
    }

    public static void showRewardAd(GameActivity context,MyAdCallback callback) {
        MiAdManager.getInstance().displayRewardVideoAd(context, new MiAdCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }
        });
    }

    public static void exit(GameActivity context) {
        MiAdManager.getInstance().exit(context);
    }
}
