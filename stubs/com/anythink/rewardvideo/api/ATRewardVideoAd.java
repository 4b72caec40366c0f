package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

/**
 * Stand-in for TopOn's rewarded video: a load succeeds when a placement id was given; show opens
 * the full-screen player (ATRewardVideoActivity) over the game, which plays the loaded ad at once
 * (start, end, reward, close) and closes. Every event reaches the listener on the main thread.
 */
public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private Map<String, Object> localExtra;
    private boolean ready;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** The ad the player activity plays. */
    static ATRewardVideoAd playing;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
        Log.d("ATRewardVideoAd", "entry scenario " + scenarioId + " of " + placementId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void load() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    listener.onRewardedVideoAdFailed(new AdError("3001", "placement id is empty"));
                } else {
                    ready = true;
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        final ATAdInfo info = new ATAdInfo(placementId);
        if (!ready) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRewardedVideoAdPlayFailed(new AdError("4001", "no ad loaded"), info);
                }
            });
            return;
        }
        ready = false;
        playing = this;
        activity.startActivity(new Intent(activity, ATRewardVideoActivity.class));
    }

    /** Run by the player: the whole ad, then the player closes. */
    void play(Activity player) {
        ATAdInfo info = new ATAdInfo(placementId);
        Log.d("ATRewardVideoAd", "play " + placementId + " for " + localExtra);
        listener.onRewardedVideoAdPlayStart(info);
        listener.onRewardedVideoAdPlayEnd(info);
        listener.onReward(info);
        player.finish();
        listener.onRewardedVideoAdClosed(info);
    }
}
