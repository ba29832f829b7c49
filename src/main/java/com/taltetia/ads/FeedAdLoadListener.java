package com.taltetia.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.gs.mi.AdCallback;
import com.bytedance.adsdk.p.p.p.ut;
import com.wc.widget.CloseButtonView;
import com.wc.widget.FloatingFeedView;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

public class FeedAdLoadListener extends BaseFeedAdListener {
    public final AdController controller;
    public final AdCallback callback;
    public final Activity activity;
    public final String slotId;
    public final int adSource;
    public final int layoutType;
    public final int layoutStyle;

    public String positionId;
    public String title;
    public String adCode;
    public int price = -1;
    public boolean isCached = false;

    public FeedAdLoadListener(AdController controller, String positionId, AdCallback callback,
                  Activity activity, String slotId, int adSource, int layoutType, int layoutStyle) {
        this.controller = controller;
        this.callback = callback;
        this.activity = activity;
        this.slotId = slotId;
        this.adSource = adSource;
        this.layoutType = layoutType;
        this.layoutStyle = layoutStyle;
        this.positionId = positionId;
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> adList) {
        MMFeedAd mmFeedAd = null;
        if (null != adList && adList.size() > 0) {
            mmFeedAd = adList.get(0);
        }

        if (mmFeedAd == null || (controller.checkExpiry && mmFeedAd.isExpired())) {
            AdController.reportEvent(controller, callback, 3);
            controller.reportEvent(activity, defaultPositionId, title, adCode,
                    ut.oOoo00(new byte[0], new byte[0]),
                    slotId, 3, "");
            return;
        }

        positionId = defaultPositionId;
        if (controller.useConfigPosId && mmFeedAd.getConfig() != null) {
            positionId = mmFeedAd.getConfig().adPositionId;
        }

        Object adObj = AdInfoHelper.extractData(mmFeedAd);
        if (adObj != null) {
            title = AdInfoHelper.extractBidId(adObj);
            adCode = AdInfoHelper.extractAdUnitId(adObj);
            price = AdInfoHelper.extractPrice(adObj);
            isCached = AdConfigUtil.isBidAuthorized(activity, adCode);
            if (controller.isBiddingEnabled() && controller.allowsBidding(9)) {
                AdController.reportBidData(controller, adObj);
            }
        }

        String dspInfo = mmFeedAd.getDspName() + ut.oOoo00(new byte[0], new byte[0]) + mmFeedAd.getWeight();
        int interactionType = mmFeedAd.getInteractionType();
        if (TextUtils.isEmpty(title)) {
            title = mmFeedAd.getTitle();
        }

        if (controller.hasBidSlot(9)
                && AdSettings.getInstance().enabled
                && controller.tryBidding(activity, 9, positionId, title, adCode,
                    ut.Ȩ(mmFeedAd.getWeight()), price, isCached)
                && controller.feedDialog != null) {
            controller.showCachedAd(activity, defaultPositionId, callback, slotId, mmFeedAd);
            controller.reportEvent(activity, positionId, title, adCode,
                    ut.oOoo00(new byte[0], new byte[0]),
                    slotId, 3, ut.oOoo00(new byte[0], new byte[0]) + isCached);
            return;
        }

        boolean shouldShowCached = false;
        if (controller.isBiddingEnabled() && controller.useConfigFlow) {
            AdConfigManager configManager = AdController.Holder.INSTANCE.config;
            if (!TextUtils.isEmpty(configManager.configKey)
                    && configManager.configMap.containsKey(configManager.currentKey)) {
                int probability = configManager.configMap.get(configManager.currentKey);
                shouldShowCached = (probability == 100) || configManager.isValidValue(probability);
            }

            if (!shouldShowCached && controller.feedDialog != null && controller.currentAd != null) {
                controller.showCachedAd(activity, defaultPositionId, callback, slotId, mmFeedAd);
                return;
            }
        }

        controller.removeCurrentFeedView();
        controller.releaseOldAd();

        FloatingFeedView feedView = new FloatingFeedView(activity);
        FeedAdCallbackWrapper interactionListener =
                new FeedAdCallbackWrapper(new FeedAdInteractionHandler(this, dspInfo, interactionType));
        FeedAdClickListener clickListener = new FeedAdClickListener(this);
        feedView.ad = mmFeedAd;
        feedView.closeListener = clickListener;
        feedView.interactionListener = interactionListener;

        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rootParams.gravity = Gravity.CENTER;
        feedView.setLayoutParams(rootParams);

        Context context = feedView.getContext();

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams clParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        clParams.gravity = Gravity.CENTER;
        feedView.addView(contentLayout, clParams);

        // Image size from config, clamped to 60..150
        int configSize = ut.oO0ooO00;
        if (configSize < 60) {
            configSize = 60;
        } else if (configSize >= 150) {
            configSize = 150;
        }
        int imageSize = feedView.dpToPx(configSize);

        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(imageSize, imageSize);
        imgParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(imgParams);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        contentLayout.addView(imageView);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        if (feedView.ad.getImageList() != null && feedView.ad.getImageList().size() > 0) {
            MMAdImage mmAdImage = feedView.ad.getImageList().get(0);
            ImageLoader.getInstance(context).load(imageView, mmAdImage.getUrl());
            float aspectRatio = 1.5f;
            if (mmAdImage.getWidth() > 0 && mmAdImage.getHeight() > 0) {
                aspectRatio = mmAdImage.getWidth() * 1.0f / mmAdImage.getHeight();
            }
            imgParams.width = (int) (imageSize * aspectRatio);
            imgParams.height = imageSize;
        } else {
            MMAdImage icon = feedView.ad.getIcon();
            if (icon != null && !TextUtils.isEmpty(icon.getUrl())) {
                ImageLoader.getInstance(context).load(imageView, icon.getUrl());
            }
        }

        feedView.ad.getBrand();

        TextView watermark = new TextView(context);
        watermark.setTextSize(8f);
        watermark.setTextColor(Color.WHITE);
        watermark.setSingleLine(true);
        watermark.setText(ut.oOoo00(new byte[0], new byte[0]));
        watermark.setBackgroundColor(Color.argb(80, 0, 0, 0));
        FrameLayout.LayoutParams wmParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        wmParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        wmParams.rightMargin = feedView.dpToPx(3f);
        wmParams.bottomMargin = feedView.dpToPx(1f);
        watermark.setLayoutParams(wmParams);
        feedView.addView(watermark);

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(feedView);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(feedView);
        FrameLayout.LayoutParams regParams = new FrameLayout.LayoutParams(0, 0);
        feedView.ad.registerView(context, feedView, contentLayout, clickableViews, creativeViews,
                regParams, feedView.interactionListener, new ViewRegisterListener());

        if (AdSwitch.isCloseEnabled() && !AdController.Holder.INSTANCE.closeHidden) {
            int closePadding = feedView.dpToPx(3f);
            int closeSize = feedView.dpToPx(11f);
            CloseButtonView closeView = new CloseButtonView(feedView.getContext());
            closeView.setPadding(closePadding, closePadding, closePadding, closePadding);
            FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize);
            closeParams.topMargin = closeParams.rightMargin = feedView.dpToPx(5f);
            closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
            if (feedView.closeListener == null) {
                feedView.closeListener = new FeedCloseDelegate(feedView);
            }
            if (!AdController.Holder.INSTANCE.isBiddingEnabled() || !AdController.Holder.INSTANCE.isTypeAllowed(9)) {
                closeView.setOnClickListener(feedView.closeListener);
            }
            feedView.addView(closeView, closeParams);
        } else {
            int closePadding = feedView.dpToPx(4f);
            int closeSize = feedView.dpToPx(16f);
            CloseButtonView closeView = new CloseButtonView(feedView.getContext());
            closeView.setPadding(closePadding, closePadding, closePadding, closePadding);
            FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize);
            closeParams.topMargin = closeParams.rightMargin = feedView.dpToPx(5f);
            closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
            if (feedView.closeListener == null) {
                feedView.closeListener = new FeedCloseDelegate(feedView);
            }
            closeView.setOnClickListener(feedView.closeListener);
            feedView.addView(closeView, closeParams);
        }

        controller.currentAd = mmFeedAd;
        controller.feedDialog = new AdDialog(activity, layoutType, layoutStyle);
        AdDialog dialog = controller.feedDialog;
        dialog.adView = feedView;
        feedView.setDragListener(dialog.dragListener);
        dialog.setContentView(dialog.adView);
        // Without a stored position, place the window near the right edge, a quarter down the screen
        if (dialog.posX < 0 || dialog.posY < 0) {
            Rect rect = new Rect();
            dialog.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int width = rect.width();
            int height = rect.height();
            DisplayMetrics metrics = new DisplayMetrics();
            dialog.activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int screenWidth = width <= 0 ? metrics.widthPixels : width;
            dialog.posY = (height <= 0 ? metrics.heightPixels : height) / 4;
            dialog.posX = screenWidth - ut.oooo0o(dialog.activity, 14.0F) - ut.oooo0o(dialog.activity, 65.0F);
        }
        dialog.showAtLocation(dialog.activity.getWindow().getDecorView(), Gravity.TOP | Gravity.LEFT,
                dialog.posX, dialog.posY);
        controller.feedView = feedView;
    }

    @Override
    public void onFeedAdLoadError(MMAdError adError) {
        AdController.reportEvent(controller, callback, 3);
        controller.notifyFailure(activity, defaultPositionId, ut.oOoo00(new byte[0], new byte[0]),
                slotId, 3, AdErrorFormatter.formatError(adError, ""));
    }
}
