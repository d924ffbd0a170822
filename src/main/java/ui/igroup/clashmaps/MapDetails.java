/*
 * Shows one map: its image, town hall level and type, with download, bookmark and share buttons
 * and a banner ad. The map's values are static fields, read right after info.getData(this, Flag)
 * runs. MainActivity's static flags decide whether the ad and the share button take up space. Each
 * button plays a press animation and acts 200 ms later on the main thread.
 */
package ui.igroup.clashmaps;

import Data.Datas;
import Data.Info;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import java.io.File;

public class MapDetails extends AppCompatActivity {

    Datas data;
    ProgressDialog mProgressDialog;
    ImageView btnShare,btnDownload,btnBookmarkMap,imgMap;
    TextView txt_Townhall,txt_MapType;
    /**
     * Static, so whatever these hold is shared by every instance and stays after this screen
     * closes.
     */
    public static String TownhallLevel,MapType,imgMapAddress;
    public static int Rating;
    AdView mAdView;
    /**
     * Per instance, so it starts false each time the screen opens, whatever was bookmarked before.
     */
    boolean like=false;
    public static int mapId;

    public static int likeMaps;

    database db;
    String s;
    /**
     * Copied once when the instance is created; later changes to MainActivity.Flag are not seen by
     * this screen.
     */
    int Flag = MainActivity.Flag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_details);

        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        Info info = new Info();
        db = new database(this);
        data = new Datas();
        imgMap = findViewById(R.id.imgMapDetails);
        btnShare = findViewById(R.id.btnShare);
        btnDownload = findViewById(R.id.btnDownload);
        btnBookmarkMap = findViewById(R.id.btnBookmarkMap);
        txt_Townhall = findViewById(R.id.txt_Townhall);
        txt_MapType = findViewById(R.id.txt_MapType);
        // INVISIBLE alone would keep the ad's space, so its height is also set to 0 to remove it
        // from the layout.
        if (MainActivity.Google_Ad==0){
            mAdView.setVisibility(View.INVISIBLE);
            mAdView.getLayoutParams().height = 0;
        }
        // GONE plus zero width leaves no gap where the share button was.
        if (  MainActivity.hide_share==0){
            btnShare.setVisibility(View.GONE);
            btnShare.getLayoutParams().width = 0;
        }
        info.AnimFadeIn(MapDetails.this,R.id.imgMapDetails);
        info.AnimZoomIn(MapDetails.this,R.id.btnDownload);
        info.AnimZoomIn(MapDetails.this,R.id.btnBookmarkMap);
        info.AnimZoomIn(MapDetails.this,R.id.btnShare);
        info.AnimZoomIn(MapDetails.this,R.id.txt_Townhall);
        info.AnimZoomIn(MapDetails.this,R.id.imgMapType);
        info.AnimZoomIn(MapDetails.this,R.id.txt_MapType);
        info.AnimZoomIn(MapDetails.this,R.id.adView);
        info.AnimTabligh(MapDetails.this,R.id.adView);
        // The screen size in inches decides the image height before the image is loaded.
        double inch  = info.getInch(MapDetails.this);
        info.MapImageHeight(inch,imgMap);

        info.getData(MapDetails.this,Flag);
        txt_Townhall.setText(TownhallLevel);
        txt_MapType.setText(MapType);
        // The image is fetched from imgMapAddress and resized to 1000 by 1000 pixels before it is
        // shown.
        Picasso.with(this)
                .load(imgMapAddress)
                .resize(1000,1000)
                .into(imgMap);

        //Share function
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                info.animation(MapDetails.this,btnShare);
                Handler handler1 = new Handler();
                Runnable runnable2 = new Thread() {
                    public void run() {
                        info.Share(MapDetails.this,imgMapAddress,MapType,TownhallLevel);
                    }
                };
                handler1.postDelayed(runnable2, 200);


            }
        });
        //Download Function
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                info.animation(MapDetails.this,btnDownload);
                Handler handler1 = new Handler();
                Runnable runnable2 = new Thread() {
                    public void run() {

                        // File name is the address without its 26-character prefix and 4-character extension
                        int n = imgMapAddress.length() - 4;
                        File storePath = Environment.getExternalStorageDirectory();

                        File myFile = new File(storePath.getAbsolutePath() + "/ClashMaps/" + imgMapAddress.substring(26, n));
                        // An existing file with that name only raises a toast; otherwise the whole
                        // address goes to info.DownloadMap.
                        if (myFile.exists()) {
                            Toast.makeText(MapDetails.this, "This file has already been downloaded!", Toast.LENGTH_LONG).show();
                        } else {

                            info.DownloadMap(MapDetails.this,mProgressDialog,imgMapAddress);
                        }
                    }
                };handler1.postDelayed(runnable2, 200);

            }
        });

        btnBookmarkMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                info.animation(MapDetails.this,btnBookmarkMap);
                Handler handler1 = new Handler();
                Runnable runnable2 = new Thread() {
                    public void run() {


                        // Toggle: while like is false a tap inserts a row and sets it true. A tap
                        // while it is true only clears the flag and removes no row, so the next
                        // tap inserts again.
                        if(like == false) {
                            try {
                                Insert(TownhallLevel, imgMapAddress, MapType);
                                Snackbar snackbar = Snackbar.make(v, "Added to the wishlist :)", Snackbar.LENGTH_LONG);
                                TextView tv = snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);

                                tv.setTextColor(Color.GREEN);
                                tv.setGravity(Gravity.CENTER);
                                tv.setTypeface(Typeface.createFromAsset(
                                        getAssets(),
                                        "font/IRANSansMobile.ttf"
                                ));
                                snackbar.show();
                                like = true;
                            } catch (Exception e) {
                            }
                        }
                        else {
                            like = false;
                        }



                    }
                };
                handler1.postDelayed(runnable2, 200);

            }
        });

    }


    /**
     * Opens the database for this one insert and closes it again. Name receives the town hall
     * level when called from the bookmark button.
     */
    void Insert(String Name,String Url,String Type)
    {
        db.open();
        db.InsertLike(Name,Url,Type);
        db.close();
    }

}
