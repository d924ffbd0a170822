/*
 * Bundles UI helpers for the app's screens: sizing image views by screen diagonal, setting asset
 * fonts, opening activities, sharing and downloading map images, copying map details from intent
 * extras into MapDetails static fields, and playing view animations. getInch measures the diagonal
 * that the height methods receive as inch3, so a caller measures once and passes the value to each
 * of them. GetSlideShow fetches slide URLs with Retrofit, keeps them in the Slider field that SSS
 * reads, and fills a SliderLayout with them. Several methods create a Handler with no Looper
 * argument, so they must be called on a thread that has a Looper, normally the main thread.
 */
package Data;

import Models.ModelSlideShow;

import Service.APIService;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

import ui.igroup.clashmaps.Favorite;
import ui.igroup.clashmaps.MapDetails;
import ui.igroup.clashmaps.R;
import ui.igroup.clashmaps.Search;

public class Info {
    /**
     * Sent as the only argument of the slideshow request in GetSlideShow.
     */
    public String RSA="YOUR_API_KEY";
    public String d = "data/data/com.igroup.cocmaps/databases/";
    public String p = "clash_maps";
    /**
     * Supplies BaseUrl for the Retrofit client built in GetSlideShow; a new Datas is created with
     * each Info.
     */
    Datas data = new Datas();
    ///////////////////////////////////////////////////////////
    public void SliderHeight(double inch3, ImageView slider) {
        // Heights are in pixels and chosen by the diagonal from getInch: below 4.4 gives 265,
        // above 6.0 up to 7.0 gives 560, above 7.0 up to 9.0 gives 600. A 5.0 inch screen, exactly
        // 6.0, or anything above 9.0 matches no branch and keeps the height from the layout.
        if (inch3 < 4.4) {
            slider.getLayoutParams().height = 265;
        } else if (inch3 > 6.0 && inch3 <= 7.0) {
            slider.getLayoutParams().height = 560;
        } else if (inch3 > 7.0 && inch3 <= 9.0) {
            slider.getLayoutParams().height = 600;
        }
    }

    public void MapImageHeight(double inch3, ImageView img) {
        // Screens under 4.4 inches get 455 px and screens from 6.5 up get 1000 px; anything in
        // between keeps the layout height.
        if (inch3 < 4.4) {
            img.getLayoutParams().height = 455;
        } else if (inch3 >= 6.5) {
            img.getLayoutParams().height = 1000;
        }
    }

    public void SupportHeaderHeight(double inch3, ImageView img) {
        // Only screens of 6.5 inches or more are changed, to 600 px; smaller ones keep the layout
        // height.
        if (inch3 >= 6.5) {
            img.getLayoutParams().height = 600;
        }
    }

    public void BannerHeight(double inch3, ImageView img1, ImageView img2, ImageView img3, ImageView img4) {
        // All four banners shrink to 250 px together on screens under 4.4 inches; larger screens
        // leave all four untouched.
        if (inch3 < 4.4) {
            img1.getLayoutParams().height = 250;
            img2.getLayoutParams().height = 250;
            img3.getLayoutParams().height = 250;
            img4.getLayoutParams().height = 250;
        }
    }

    public void FavMapImageHeight(double inch3, ImageView img) {
        // Uses the same thresholds and pixel heights as MapImageHeight.
        if (inch3 < 4.4) {
            img.getLayoutParams().height = 455;
        } else if (inch3 >= 6.5) {
            img.getLayoutParams().height = 1000;
        }
    }

    public void setStatusBarMargin(Context context, View view) {
        // Stays 0 when the platform dimension status_bar_height is not found, because
        // getIdentifier returns 0 for unknown names.
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        // Only KitKat and newer get the margin. The cast needs the view's parent to have given it
        // MarginLayoutParams, otherwise a ClassCastException is thrown.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.topMargin = result;
        }
    }
    ///////////////////////////////////////////////////////////

    public void setFont(Context context, EditText txt) {
        // Loads a new Typeface from the assets on every call, so the font file must exist at this
        // asset path or createFromAsset fails.
        Typeface IRANSansMobile = Typeface.createFromAsset(context.getAssets(), "font/IRANSansMobile.ttf");
        txt.setTypeface(IRANSansMobile);
    }

    public void setFontClash(Context context, EditText txt) {
        // Applies the mxatra asset font to an EditText, where setFont uses IRANSansMobile.
        Typeface IRANSansMobile = Typeface.createFromAsset(context.getAssets(), "font/mxatra.ttf");
        txt.setTypeface(IRANSansMobile);
    }

    public void setFontTextView(Context context, TextView txt) {
        // Same mxatra font as setFontClash, applied to a TextView.
        Typeface IRANSansMobile = Typeface.createFromAsset(context.getAssets(), "font/mxatra.ttf");
        txt.setTypeface(IRANSansMobile);
    }

    ////////////////////////////////////////////////////////////

    public void BookmarkActivity(final Context context) {
        // The Handler binds to the calling thread's Looper, so run() executes on that thread after
        // 200 ms. The Thread object only serves as a Runnable and is never started.
        final Handler handler = new Handler();
        handler.postDelayed(new Thread() {
            public void run() {
                context.startActivity(new Intent(context, Favorite.class));
            }
        }, 200);
    }

    public void SearchActivity(final Context context) {
        // Opens Search the same way BookmarkActivity opens Favorite, after a 200 ms delay on the
        // calling thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Thread() {
            public void run() {
                context.startActivity(new Intent(context, Search.class));
            }
        }, 200);
    }

    public void Share(Context context, String imgAddress, String map_type, String townhallLevel) {
        // Builds a plain-text ACTION_SEND intent whose text joins the image address, a download
        // line, the map type and the town hall level, then lets the user pick a target app from a
        // chooser.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Clash Maps\n");
        sendIntent.putExtra(Intent.EXTRA_TEXT, imgAddress + "\n" + "\nDownload from Google Play\nhttps://play.google.com/store/apps/details?id=com.igroup.clashmaps\n" + "\nType: " + map_type + "\nTownHall: " + townhallLevel);
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, "Shared with ..."));
    }
    ////////////////////////////////////////////////////////
    //Download Images

    public void DownloadMap(final Context context, ProgressDialog mProgressDialog, String imgMapAddress) {
        // The dialog passed in is replaced by a new one built here, so the caller's own reference
        // never points at this dialog.
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("Map Download");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(true);
        // The file name keeps the characters from index 26 up to four before the end.
        // imgMapAddress therefore needs at least 30 characters or substring throws, and exactly 30
        // yields an empty name.
        String name = imgMapAddress.substring(26, imgMapAddress.length() - 4);
        // DownloadTask receives this dialog and the name, and is started with the full address as
        // its only parameter.
        final DownloadTask downloadTask = new DownloadTask(context, mProgressDialog, name);
        downloadTask.execute(imgMapAddress);
        // Because the dialog is cancelable, dismissing it cancels the task with interruption of a
        // running task allowed.
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                downloadTask.cancel(true);
            }
        });
    }

    ///////////////////////////////////////

    public void getData(Activity activity, int Flag) {

        // Copies map fields from the launching intent's extras into MapDetails' static fields.
        // Flag 1 to 9 selects which set of keys is read, and any other Flag leaves the fields as
        // they were. A missing int key reads as 0 and a missing string key reads as null.
        Bundle bundle = activity.getIntent().getExtras();

        // Each branch reads the same six fields, differing only in the key suffix, such as NewWar
        // for 1 and TopWar for 2.
        if (Flag == 1) {
            MapDetails.mapId = bundle.getInt("map_id_NewWar");
            MapDetails.imgMapAddress = bundle.getString("imgMapNewWar");
            MapDetails.TownhallLevel = bundle.getString("TownhallNewWar");
            MapDetails.MapType = bundle.getString("TypeNewWar");
            MapDetails.Rating = bundle.getInt("RatingNewWar");
            MapDetails.likeMaps = bundle.getInt("LikeNewWar");
        } else if (Flag == 2) {
            MapDetails.mapId = bundle.getInt("map_id_TopWar");
            MapDetails.imgMapAddress = bundle.getString("imgMapTopWar");
            MapDetails.TownhallLevel = bundle.getString("TownhallTopWar");
            MapDetails.MapType = bundle.getString("TypeTopWar");
            MapDetails.Rating = bundle.getInt("RatingTopWar");
            MapDetails.likeMaps = bundle.getInt("LikeTopWar");
        } else if (Flag == 3) {
            MapDetails.mapId = bundle.getInt("map_id_NewFarming");
            MapDetails.imgMapAddress = bundle.getString("imgMapNewFarming");
            MapDetails.TownhallLevel = bundle.getString("TownhallNewFarming");
            MapDetails.MapType = bundle.getString("TypeNewFarming");
            MapDetails.Rating = bundle.getInt("RatingNewFarming");
            MapDetails.likeMaps = bundle.getInt("LikeNewFarming");
        } else if (Flag == 4) {
            MapDetails.mapId = bundle.getInt("map_id_TopFarming");
            MapDetails.imgMapAddress = bundle.getString("imgMapTopFarming");
            MapDetails.TownhallLevel = bundle.getString("TownhallTopFarming");
            MapDetails.MapType = bundle.getString("TypeTopFarming");
            MapDetails.Rating = bundle.getInt("RatingTopFarming");
            MapDetails.likeMaps = bundle.getInt("LikeTopFarming");
        } else if (Flag == 5) {
            MapDetails.mapId = bundle.getInt("map_id_NewTrophy");
            MapDetails.imgMapAddress = bundle.getString("imgMapNewTrophy");
            MapDetails.TownhallLevel = bundle.getString("TownhallNewTrophy");
            MapDetails.MapType = bundle.getString("TypeNewTrophy");
            MapDetails.Rating = bundle.getInt("RatingNewTrophy");
            MapDetails.likeMaps = bundle.getInt("LikeNewTrophy");
        } else if (Flag == 6) {
            MapDetails.mapId = bundle.getInt("map_id_TopTrophy");
            MapDetails.imgMapAddress = bundle.getString("imgMapTopTrophy");
            MapDetails.TownhallLevel = bundle.getString("TownhallTopTrophy");
            MapDetails.MapType = bundle.getString("TypeTopTrophy");
            MapDetails.Rating = bundle.getInt("RatingTopTrophy");
            MapDetails.likeMaps = bundle.getInt("LikeTopTrophy");
        } else if (Flag == 7) {
            MapDetails.mapId = bundle.getInt("map_id_NewHybrid");
            MapDetails.imgMapAddress = bundle.getString("imgMapNewHybrid");
            MapDetails.TownhallLevel = bundle.getString("TownhallNewHybrid");
            MapDetails.MapType = bundle.getString("TypeNewHybrid");
            MapDetails.Rating = bundle.getInt("RatingNewHybrid");
            MapDetails.likeMaps = bundle.getInt("LikeNewHybrid");
        } else if (Flag == 8) {
            MapDetails.mapId = bundle.getInt("map_id_TopHybrid");
            MapDetails.imgMapAddress = bundle.getString("imgMapTopHybrid");
            MapDetails.TownhallLevel = bundle.getString("TownhallTopHybrid");
            MapDetails.MapType = bundle.getString("TypeTopHybrid");
            MapDetails.Rating = bundle.getInt("RatingTopHybrid");
            MapDetails.likeMaps = bundle.getInt("LikeTopHybrid");
        } else if (Flag == 9) {
            MapDetails.mapId = bundle.getInt("map_id_Search");
            MapDetails.imgMapAddress = bundle.getString("imgMapSearch");
            MapDetails.TownhallLevel = bundle.getString("TownhallSearch");
            MapDetails.MapType = bundle.getString("TypeSearch");
            MapDetails.Rating = bundle.getInt("RatingSearch");
            MapDetails.likeMaps = bundle.getInt("LikeSearch");
        }
    }

    public void CreateFolder() {
        // Creates only the single ClashMaps directory directly under external storage when it is
        // absent; mkdir does not create missing parent directories.
        File folder = new File(Environment.getExternalStorageDirectory(), "ClashMaps");
        if (!folder.exists()) {
            folder.mkdir();
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public double getInch(Context context) {
        // Computes the screen diagonal in inches from pixel size and dpi on each axis, then rounds
        // to one decimal. For example, 1080 by 1920 at 480 dpi gives sqrt(2.25² + 4.0²) ≈ 4.59,
        // which rounds to 4.6. The context must be an Activity because of the cast.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        return Math.round(screenInches * 10.0) / 10.0;
    }
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //TownHall
    public void TownHallLevel(String Level, ImageView imgTownhall) {

        // Everything from index 9 onward must parse as an integer. Exactly 9 characters gives an
        // empty string and parseInt throws NumberFormatException, while fewer than 9 makes
        // substring throw.
        String level = Level.substring(9);
        int L = Integer.parseInt(level);
        // Only levels 4 to 11 have a drawable; any other number leaves the image as it was.
        if (L == 11) {
            imgTownhall.setImageResource(R.drawable.town_hall_level11);
        } else if (L == 10) {
            imgTownhall.setImageResource(R.drawable.town_hall_level10);
        } else if (L == 9) {
            imgTownhall.setImageResource(R.drawable.town_hall_level9);
        } else if (L == 8) {
            imgTownhall.setImageResource(R.drawable.town_hall_level8);
        } else if (L == 7) {
            imgTownhall.setImageResource(R.drawable.town_hall_level7);
        } else if (L == 6) {
            imgTownhall.setImageResource(R.drawable.town_hall_level6);
        } else if (L == 5) {
            imgTownhall.setImageResource(R.drawable.town_hall_level5);
        } else if (L == 4) {
            imgTownhall.setImageResource(R.drawable.town_hall_level4);
        }
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //Navigation Animation
    public void animation(Context context, View view) {
        // Loads the zoom animation resource and starts it on the view at once; animation2 does the
        // same with zoom2.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.zoom);
        view.startAnimation(anim);
    }

    public void animation2(Context context, View view) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.zoom2);
        view.startAnimation(anim);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //Animations

    public void AnimZoomIn(Activity activity, int id) {
        // Each of these methods plays one YoYo technique once, for the stated number of
        // milliseconds, on the view found by id in the activity's current layout.
        YoYo.with(Techniques.ZoomIn).duration(1000).playOn(activity.findViewById(id));
    }

    public void AnimRubberBand(Activity activity, int id) {
        YoYo.with(Techniques.RubberBand).duration(500).playOn(activity.findViewById(id));
    }

    public void AnimSlideInRight(Activity activity, int id) {
        YoYo.with(Techniques.SlideInRight).duration(500).playOn(activity.findViewById(id));
    }

    public void AnimSlideOutRight2(Activity activity, int id) {
        // Plays for 500 ms; AnimSlideOutRight below plays the same technique for 700 ms.
        YoYo.with(Techniques.SlideOutRight).duration(500).playOn(activity.findViewById(id));
    }

    public void AnimFadeIn(Activity activity, int id) {
        YoYo.with(Techniques.FadeIn).duration(600).playOn(activity.findViewById(id));
    }

    public void AnimFadeInUp(Activity activity, int id) {
        YoYo.with(Techniques.FadeInUp).duration(600).playOn(activity.findViewById(id));
    }

    public void AnimFadeInDown(Activity activity, int id) {
        YoYo.with(Techniques.FadeInDown).duration(500).playOn(activity.findViewById(id));
    }

    public void AnimStandUp(Activity activity, int id) {
        YoYo.with(Techniques.StandUp).duration(1300).playOn(activity.findViewById(id));
    }

    public void AnimTada(Activity activity, int id) {
        YoYo.with(Techniques.Tada).duration(1100).playOn(activity.findViewById(id));
    }

    public void AnimZoomOut(Activity activity, int id) {
        YoYo.with(Techniques.ZoomOut).duration(800).playOn(activity.findViewById(id));
    }

    public void AnimBounceInUp(Activity activity, int id) {
        YoYo.with(Techniques.BounceInUp).duration(1000).playOn(activity.findViewById(id));
    }

    public void AnimSlideOutRight(Activity activity, int id) {
        YoYo.with(Techniques.SlideOutRight).duration(700).playOn(activity.findViewById(id));
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void Shake(Activity activity, int id) {
        // Plays a single 700 ms shake, the same effect that AnimTabligh repeats every 5 s.
        YoYo.with(Techniques.Shake).duration(700).playOn(activity.findViewById(id));
    }

    public void AnimTabligh(final Activity activity, final int id) {
        // This thread repeats until the activity is destroyed, posting a 700 ms shake every 5 s.
        // Posting through mHandler runs the animation on the thread that called this method, which
        // must own the view. Every exception, including interruption, is swallowed and the loop
        // goes on.
        final Handler mHandler = new Handler();
        new Thread(new Runnable() {

            public void run() {
                while (!activity.isDestroyed()) {
                    try {
                        Thread.sleep(5000);
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                YoYo.with(Techniques.Shake).duration(700).playOn(activity.findViewById(id));
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        }).start();
    }

    public void AnimVideoADS(final Activity activity, final int id) {
        // Follows the AnimTabligh pattern with a 1000 ms pulse every 3 s until the activity is
        // destroyed. The Handler must be created on the thread that owns the view.
        final Handler mHandler = new Handler();
        new Thread(new Runnable() {

            public void run() {
                while (!activity.isDestroyed()) {
                    try {
                        Thread.sleep(3000);
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                YoYo.with(Techniques.Pulse).duration(1000).playOn(activity.findViewById(id));
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        }).start();
    }

    public void AnimSwing(final Activity activity, final int id) {
        final Handler mHandler = new Handler();
        // A one-element array lets the anonymous Runnable change the flag, since the captured
        // local itself must be final.
        final boolean continue_or_stop[] = new boolean[1];
        continue_or_stop[0] = true;
        new Thread(new Runnable() {

            public void run() {
                while (continue_or_stop[0]) {
                    try {
                        // The flag is cleared before sleeping, so the loop body runs once: a
                        // single 700 ms swing about 7 s after the call.
                        continue_or_stop[0] = false;
                        Thread.sleep(7000);
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                YoYo.with(Techniques.Swing).duration(700).playOn(activity.findViewById(id));
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        }).start();
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //----------------------------------------------- SLIDE
    String[] Slider;
    /**
     * Slider stays null until GetSlideShow's response fills it. A call before then throws inside
     * the try and shows the error toast instead of the first URL.
     */
    public void SSS(Context context) {
        try {
            Toast.makeText(context, "Info: " + Slider[0], Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(context, "Info: Error", Toast.LENGTH_LONG).show();
        }
    }

    public void SliderShow(Context context, SliderLayout sliderLayout) {
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public boolean isOnline(Context context) {
        // True when getActiveNetworkInfo returns any network, false when it returns null.
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final android.net.NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null;
    }

    public void GetSlideShow(final Context context, final SliderLayout sliderLayout) {

        // Auto cycling is stopped while the request runs; onResponse starts it again 10 s after
        // adding the slides.
        sliderLayout.stopAutoCycle();

        // A new Retrofit client is built on every call, using the base URL from Datas and Gson to
        // turn the JSON body into ModelSlideShow objects.
        final Retrofit retrofit1 = new Retrofit.Builder().baseUrl(data.BaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIService service = retrofit1.create(APIService.class);
        Call<List<ModelSlideShow>> call = service.slideshow(RSA);

        call.enqueue(new Callback<List<ModelSlideShow>>() {
            @Override
            public void onResponse(Response<List<ModelSlideShow>> response, Retrofit retrofit) {
                try {
                    // Only the first four URLs are used. A null body or fewer than four items
                    // throws, the catch at the end swallows it, and no slides are added.
                    final List<ModelSlideShow> list = response.body();
                    Slider = new String[4];
                    for (int i = 0; i < 4; i++) {
                        Slider[i] = list.get(i).url;
                    }

                    // The string keys identify slides for the click listener. Slides are added in
                    // HashMap iteration order, which is not guaranteed to be 1 to 4.
                    HashMap<String, String> url_maps = new HashMap<String, String>();
                    url_maps.put("1", Slider[0]);
                    url_maps.put("2", Slider[1]);
                    url_maps.put("3", Slider[2]);
                    url_maps.put("4", Slider[3]);

                    for (final String name : url_maps.keySet()) {

                        DefaultSliderView defaultSliderView = new DefaultSliderView(context);
                        defaultSliderView.image(url_maps.get(name))
                                .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                    @Override
                                    public void onSliderClick(BaseSliderView slider) {
                                        if (name == "1") {
                                            try {
                                            } catch (Exception ignored) {
                                            }
                                        } else if (name == "2" || name == "3" || name == "4") {
                                            try {
                                            } catch (Exception ignored) {
                                            }
                                        }
                                    }
                                });
                        sliderLayout.setBackgroundColor(Color.TRANSPARENT);
                        sliderLayout.addSlider(defaultSliderView);
                    }
                    sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
                    sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
                    // Each slide stays 10 s once cycling starts. The Handler below is created on
                    // the thread running onResponse, which therefore needs a Looper, and it starts
                    // cycling 10 s later.
                    sliderLayout.setDuration(10000);
                    final Handler handler = new Handler();
                    handler.postDelayed(new Thread() {
                        public void run() {
                            sliderLayout.startAutoCycle();
                        }
                    }, 10000);
                } catch (Exception ignored) {
                }
            }

            // Failures do nothing, so the slider stays without new slides and auto cycling stays
            // stopped.
            @Override
            public void onFailure(Throwable t) {
            }
        });
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private String DEC_D(String d){

        // Decodes Base64 text and reads the bytes as UTF-8. Malformed Base64 makes decode throw
        // IllegalArgumentException. If UnsupportedEncodingException occurs, the stack trace is
        // printed and the empty string is returned.
        String str = "";
        byte[] decodeValue = Base64.decode(d.getBytes(), Base64.DEFAULT);
        try {
            str = new String(decodeValue, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return str;
    }
    private String DEC_P(String p){

        String str = "";
        // Same Base64-then-UTF-8 decoding as DEC_D.
        byte[] decodeValue = Base64.decode(p.getBytes(), Base64.DEFAULT);
        try {
            str = new String(decodeValue, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return str;
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
}
