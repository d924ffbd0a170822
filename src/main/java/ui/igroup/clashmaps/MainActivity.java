/*
 * Sets up the home screen. It forces an English locale and passes the device id, a date stamp and
 * the network country to data on each create: the insert call on the first run, the update call
 * after that. It fills four lists 700 ms apart and wires the bottom buttons to other screens after
 * a short delay. A background thread polls the local database every 5 seconds and posts badge
 * updates to the main thread through mHandler. It keeps going while continue_or_stop is true,
 * which onDestroy clears. MapDetails reads the static flags to decide whether to hide its ad and
 * its share button.
 */
package ui.igroup.clashmaps;

import Data.Datas;
import Data.Info;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.adad.client.Adad;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MainActivity extends AppCompatActivity{

    /**
     * The four lists that onCreate fills one after another.
     */
    RecyclerView recyNewWar ,recyNewTrophy,recyNewFarming,recyNewHybrid;
    ImageView
            btnAbout,
            btnDownloadMain,
            btnBookmark,
            btnSearchMain,
            btnNotify,
            btnAccount,sliderShow;
    /**
     * Badge over the notify button; it shows the unread count while that count is above zero and
     * is hidden otherwise.
     */
    TextView txtCountNotify;
    /**
     * Set by DeviceSerialNumber to the secure android_id setting each time that method runs.
     */
    String phone_serial_number;
    /**
     * Loop flag of the polling thread: CheckNewNotify sets it and onDestroy clears it on the main
     * thread, and the polling thread reads it.
     */
    public boolean continue_or_stop;
    /**
     * Created on the main thread inside CheckNewNotify, so the runnables posted to it run on the
     * UI thread, where the badge views may be touched.
     */
    public Handler mHandler;

    Datas data;
    database db;
    Info info;
    LinearLayout bottombar;


    //VAR Administrator
    public static int
            Ad  = 0,
            Google_Ad = 0,
            hide_share=0,
            Flag=0 ;
    public  String
            [] BannerLink;

    /**
     * Opens the database, counts, and closes it again on every call, so callers need no open
     * connection of their own.
     */
    private int CountNewNotify() {
        db.open();
        int count = db.countNewNotify();
        db.close();
        return count;
    }
    // Polls the database every 5 seconds and updates the notification badge
    private void CheckNewNotify() {
        // Each call makes a new handler and starts another polling thread; onCreate calls it once.
        mHandler = new Handler();
        continue_or_stop = true;
        new Thread(new Runnable() {
            public void run() {
                // The flag is checked only after each wake-up. If onDestroy clears it during a
                // sleep, one more update is still posted before the thread ends.
                while (continue_or_stop) {
                    try {
                        Thread.sleep(5000);
                        mHandler.post(new Runnable() {
                            public void run() {
                                // With 3 unread rows the badge reads "3", becomes visible and
                                // plays the tada animation again on every 5-second tick until the
                                // count drops to 0.
                                if (CountNewNotify()>0){
                                    txtCountNotify.setText( Integer.toString(CountNewNotify()) );
                                    txtCountNotify.setVisibility(View.VISIBLE);
                                    info.AnimTada(MainActivity.this,R.id.btnNotify);
                                }else {
                                    txtCountNotify.setVisibility(View.INVISIBLE);
                                }
                            }
                        });
                    }
                    catch (Exception e) {}
                }
            }
        }).start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ad library is given the application context before the activity's own setup runs.
        Adad.initialize(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        data= new Datas();
        info = new Info();
        db = new database(this);
        db.useable();
        info.CreateFolder();
        // Lang itself calls setContentView, and it runs before the first-run check and the view
        // lookups below.
        Lang();
        //Check first run
        SharedPreferences prefs= getSharedPreferences("Prefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Boolean first= prefs.getBoolean("FIRSTRUN", true);
        if (first==true){
            data.InsertUsersIMEI(DeviceSerialNumber(),Tarikh(),CountryName());
            editor.putBoolean("FIRSTRUN", false);
            editor.apply();
        }else {
            data.UpdateUserDate(DeviceSerialNumber(),Tarikh(),CountryName());
        }

       // FIRSTRUN2 is only cleared here; nothing in this class reads it otherwise.
       SharedPreferences prefs2= getSharedPreferences("Prefs", MODE_PRIVATE);
        SharedPreferences.Editor editor2 = prefs.edit();
        Boolean NewV= prefs2.getBoolean("FIRSTRUN2", true);
            if (NewV==true){
                editor2.putBoolean("FIRSTRUN2", false);
                editor2.apply();
            }
        data.Ad(MainActivity.this);
        data.Notifications(MainActivity.this);

        bottombar = findViewById(R.id.bottombar);
        btnDownloadMain = findViewById(R.id.btnDownloadMain);
        btnBookmark = findViewById(R.id.btnBookmark);
        btnAccount = findViewById(R.id.btnAccount);
        btnSearchMain = findViewById(R.id.btnSearchMain);
        btnNotify = findViewById(R.id.btnNotify);
        btnAbout = findViewById(R.id.btnAbout);
        txtCountNotify = findViewById(R.id.txtCountNotify);
        recyNewWar = findViewById (R.id.recyNewWar);
        recyNewFarming = findViewById (R.id.recyNewFarming);
        recyNewTrophy = findViewById (R.id.recyNewTrophy);
        recyNewHybrid = findViewById (R.id.recyNewHybrid);
        // An empty click listener makes the bar clickable, so taps on it are consumed and don't
        // reach views behind it.
        bottombar.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View v) {
            }
        });

        Toolbar toolbar_main = findViewById (R.id.toolbar);
        info.setStatusBarMargin (MainActivity.this,toolbar_main);
        CheckNewNotify();
        // Load the lists one after another, 700 ms apart
        info.AnimFadeIn(MainActivity.this,R.id.recyNewWar);
        data.NewWar(MainActivity.this,recyNewWar);
        // The chained posts put Farming about 700 ms, Trophy about 1400 ms and Hybrid about 2100
        // ms after War. Each handler is made on the main thread, so every step runs there.
        Handler handler1 = new Handler();
        Runnable runnable2 = new Thread() {
            public void run() {
                info.AnimFadeIn(MainActivity.this,R.id.recyNewFarming);
                data.NewFarming(MainActivity.this,recyNewFarming);

                Handler handler1 = new Handler();
                Runnable runnable3 = new Thread() {
                    public void run() {
                        info.AnimFadeIn(MainActivity.this,R.id.recyNewTrophy);
                        data.NewTrophy(MainActivity.this,recyNewTrophy);

                        Handler handler1 = new Handler();
                        Runnable runnable4 = new Thread() {
                            public void run() {
                                info.AnimFadeIn(MainActivity.this,R.id.recyNewHybrid);
                                data.NewHybrid(MainActivity.this,recyNewHybrid);
                            }
                        };
                        handler1.postDelayed(runnable4, 700);
                    }
                };
                handler1.postDelayed(runnable3, 700);
            }
        };
        handler1.postDelayed(runnable2, 700);




        // Every button plays its press animation first and starts its screen 200 ms later (100 ms
        // for search), so the animation is seen before the new screen covers it.
        btnAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.animation(MainActivity.this,btnAccount);
                Handler handler1 = new Handler();
                Runnable runnable2 = new Thread() {
                    public void run() {
                        startActivity(new Intent(MainActivity.this, Gift.class));
                    }
                };
                handler1.postDelayed(runnable2, 200);


            }
        });
        btnSearchMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.animation(MainActivity.this,btnSearchMain);
                Handler handler1 = new Handler();
                Runnable runnable2 = new Thread() {
                    public void run() {
                        startActivity(new Intent(MainActivity.this, Search.class));

                    }
                };
                handler1.postDelayed(runnable2, 100);
            }
        });
        btnBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.animation(MainActivity.this,btnBookmark);
                Handler handler1 = new Handler();
                Runnable runnable2 = new Thread() {
                    public void run() {
                        // Bookmarks are opened through info rather than by an intent built here.
                        info.BookmarkActivity(MainActivity.this);
                    }
                };
                handler1.postDelayed(runnable2, 200);

            }
        });
        btnNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.animation(MainActivity.this,btnNotify);
                Handler handler1 = new Handler();
                Runnable runnable2 = new Thread() {
                    public void run() {
                        startActivity(new Intent(MainActivity.this, Notifications.class));
                    }
                };
                handler1.postDelayed(runnable2, 200);
            }
        });
        btnDownloadMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    info.animation(MainActivity.this,btnDownloadMain);
                    Handler handler1 = new Handler();
                    Runnable runnable2 = new Thread() {
                        public void run() {
                            startActivity(new Intent(MainActivity.this, FileManager.class));
                        }
                    };
                    handler1.postDelayed(runnable2, 200);

            }
        });
        btnAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.animation(MainActivity.this,btnAbout);
                Handler handler1 = new Handler();
                Runnable runnable2 = new Thread() {
                    public void run() {
                        startActivity(new Intent(MainActivity.this, AboutUs.class));
                    }
                };
                handler1.postDelayed(runnable2, 200);

            }
        });


    }

    @Override
    protected void onDestroy() {
        // Ends the badge polling of CheckNewNotify with the screen.
        continue_or_stop = false;
        super.onDestroy();
    }

    /**
     * Looks up the platform's navigation_bar_height dimension by name. getIdentifier returns 0
     * when no such resource exists, and then this returns 0 pixels.
     */
    private   int NavHeight(){
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }
    void Lang(){
        Locale locale = new Locale("EN");
        // The process-wide default locale is set to English too, not only the locale built above.
        Locale.setDefault(Locale.ENGLISH);
        Configuration config = new Configuration();
        config.locale = locale;
        // Updating the base context's resources makes later resource lookups use the English
        // configuration. The layout is then inflated again under that configuration.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_main);
    }
    private String CountryName(){
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // ISO country code of the network the phone is registered on; it can be empty when there
        // is no mobile network.
        return tm.getNetworkCountryIso();
    }
    private String DeviceSerialNumber(){
        phone_serial_number = Settings.Secure.getString(getContentResolver(), "android_id");
        return phone_serial_number;

    }
    /**
     * Gives "yyMdd" in a fixed GMT+3:30 zone, with the month not padded. The fifth day of the
     * third month ends in "305" and the fifth day of the eleventh month ends in "1105", so the
     * stamp is five or six characters long.
     */
    private String Tarikh(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyMdd", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+3:30"));
        return sdf.format(new Date());
    }
}
