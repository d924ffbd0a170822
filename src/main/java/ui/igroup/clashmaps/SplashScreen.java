/*
 * Startup screen that prepares the bundled database, decodes a stored value into the static field
 * base, and moves on to MainActivity only when Info reports the device online. On API levels above
 * LOLLIPOP it first asks for storage permissions and checks connectivity from the permission
 * callback; otherwise it checks at once. CheckInternetConnection either plays a timed chain of
 * animations ending in MainActivity, or shows the offline message and the retry button, whose
 * click runs the check again.
 */
package ui.igroup.clashmaps;

import Data.Info;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;

public class SplashScreen extends AppCompatActivity {

    LinearLayout Retry;
    ImageView btnRetry;
    TextView txtTopicSplash,txtFooterSplash,txtConnection;
    database db;
    Info info;
    /**
     * Static so other classes can read the decoded text without this activity; it stays null until
     * onCreate has run.
     */
    public static String base;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        db = new database(this);
        // Must run before DEC below, which opens the database file that useable copies from the
        // assets on first start.
        db.useable();

        info = new Info();
        base = this.DEC();

        btnRetry = findViewById(R.id.btnRetry);
        Retry = findViewById(R.id.Retry);
        txtTopicSplash = findViewById(R.id.txtTopicSplash);
        txtFooterSplash = findViewById(R.id.txtFooterSplash);
        txtConnection = findViewById(R.id.txtConnection);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorAccentDark));
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (!checkIfAlreadyhavePermission()) {
                requestForSpecificPermission();
            } else {
                CheckInternetConnection();
            }
        } else {
            CheckInternetConnection();
        }

        // The Thread is only used as a Runnable and is never started. The Handler, built on the
        // main thread, calls run() there after 500 ms. The shake is scheduled on every start,
        // online or not.
        new Handler().postDelayed(new Thread(){
            public void run() {
                info.Shake(SplashScreen.this,R.id.txtConnection);
            }
        },500);

        btnRetry.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                if(!info.isOnline(SplashScreen.this)){
                    info.Shake(SplashScreen.this,R.id.txtConnection);
                }

                // The rotation starts now and the check waits 200 ms, so the spin is visible
                // before any view changes.
                Anim(btnRetry);

                new Handler().postDelayed(new Thread(){
                    public void run() {
                        CheckInternetConnection();
                    }
                },200);
            }
        });
    }

    @Override
    public void onBackPressed(){
        // Back reaches the default handling and closes the screen only while offline. When online,
        // the press is ignored and the delayed chain still opens MainActivity.
        if(!info.isOnline(SplashScreen.this)){
            super.onBackPressed();
        }
    }

    void CheckInternetConnection(){

        if(info.isOnline(SplashScreen.this)) {

            // Timed chain while online: after 100 ms the offline views zoom out and the title
            // appears. 1000 ms later the footer appears and the offline views are hidden. 1000 ms
            // after that MainActivity starts and this activity finishes, about 2.1 s in all.
            new Handler().postDelayed(new Thread(){
                public void run() {

                    info.AnimZoomOut(SplashScreen.this,R.id.txtConnection);
                    info.AnimZoomOut(SplashScreen.this,R.id.btnRetry);

                    txtTopicSplash.setVisibility(View.VISIBLE);
                    info.AnimBounceInUp(SplashScreen.this,R.id.txtTopicSplash);

                    new Handler().postDelayed(new Thread(){
                        public void run() {

                            txtFooterSplash.setVisibility(View.VISIBLE);
                            info.AnimStandUp(SplashScreen.this,R.id.txtFooterSplash);

                            txtConnection.setVisibility(View.INVISIBLE);
                            Retry.setVisibility(View.INVISIBLE);

                            new Handler().postDelayed(new Thread(){
                                public void run() {
                                    startActivity(new Intent(SplashScreen.this,MainActivity.class));
                                    finish();
                                }
                            },1000);
                        }
                    },1000);
                }
            },100);

        }else {
            txtConnection.setVisibility(View.VISIBLE);
            btnRetry.setVisibility(View.VISIBLE);
        }
    }

    void Anim(View view){

        Animation rotation = AnimationUtils.loadAnimation(SplashScreen.this, R.anim.rotate);
        view.startAnimation(rotation);
    }


    private boolean checkIfAlreadyhavePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestForSpecificPermission() {
        // The request code 101 is the one onRequestPermissionsResult matches.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        }, 101);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            case 101:
                // The connection check runs whatever the answer: asking again at once after a
                // denial would loop without end once the user has chosen not to be asked again.
                // Without the permission the app runs, but maps can't be saved.
                this.CheckInternetConnection();
                break;
            default:
                break;
        }

    }

    private String DEC(){

        String encode = "";
        String decode = "";

        // Open, read and close happen in this order because db.dec needs mydb open; close here
        // also closes the helper's own database.
        db.open();
        encode = db.dec();
        db.close();

        // Base64.DEFAULT accepts padding and line breaks. Input that is not valid Base64 makes
        // decode throw IllegalArgumentException, which this method does not catch.
        byte[] decodeValue = Base64.decode(encode.getBytes(),Base64.DEFAULT);

        try {
            decode = new String(decodeValue, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return decode;
    }
}
