package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for TopOn's full-screen rewarded video player: plays the ad that was shown, then closes.
 */
public class ATRewardVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("激励视频");
        setContentView(text);
        ATRewardVideoAd.playing.play(this);
    }
}
