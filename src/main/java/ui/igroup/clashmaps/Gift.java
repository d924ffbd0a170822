package ui.igroup.clashmaps;

import Data.Info;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Screen with one button that plays a rewarded video ad. The reward and close callbacks are empty,
 * so watching grants nothing in this class.
 */
public class Gift extends AppCompatActivity implements
        RewardedVideoAdListener {

    public MediaPlayer player;
    Info inf;
    private RewardedVideoAd mAd;
    ImageView btn_Play_ads;
    String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    String APP_ID = "ca-app-pub-0000000000000000~0000000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);

        inf = new Info();
        btn_Play_ads = findViewById(R.id.btn_play_ads);
        inf.AnimVideoADS(this,R.id.btn_play_ads);

        MobileAds.initialize(this,APP_ID);
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);

        // Loading starts as soon as the screen opens, so the ad has time to become ready before
        // the button is pressed.
        loadRewardedVideoAd();

        btn_Play_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                inf.animation2(Gift.this,btn_Play_ads);
                // A failed or shown video is asked for again, so the show below can find one.
                loadRewardedVideoAd();
                // The last tap's player is released before a new one is made.
                if (player != null) {
                    player.release();
                }
                player = MediaPlayer.create(Gift.this, R.raw.click_one);
                player.setVolume(100,100);
                player.start();

                // Give the rewarded video time to load before showing it
                Handler handler1 = new Handler();
                Runnable runnable = new Thread() {
                    public void run() {

                        // If the ad is still not loaded after the delay, showAd does nothing and
                        // the user has to tap again, which asks for one again.
                        showAd();
                    }

                };
                handler1.postDelayed(runnable, 5000);
            }
        });


    }


    //Start ADS :)
    private void loadRewardedVideoAd() {
        // No new request is made while an ad is already loaded. The toast appears only when a load
        // is actually requested.
        if (!mAd.isLoaded()) {
            Toast.makeText(this, "Please waite for 8 seconds", Toast.LENGTH_LONG).show();
            mAd.loadAd(AD_UNIT_ID, new AdRequest.Builder().build());
        }
    }

    private void showAd(){
        if (mAd.isLoaded()) {
            mAd.show();
        }
    }

    @Override
    public void onRewarded(RewardItem reward) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Toast.makeText(this, "Sorry! Now Does't exist any video to show", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Toast.makeText(this, "Now click the play button", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }


    @Override
    public void onResume() {
        mAd.resume(this);
        super.onResume();
    }

    //Stop ADs :)
    @Override
    public void onPause() {
        // The ad is resumed, paused and destroyed with this activity before the superclass call,
        // so its lifecycle follows the activity's.
        mAd.pause(this);
        super.onPause();
    }


    @Override
    public void onDestroy() {
        mAd.destroy(this);
        super.onDestroy();
    }
}
