/*
 * Shows an about screen whose parts fade in one after another. onCreate binds the views, passes
 * the header image to Info.SupportHeaderHeight, and fills the two developer descriptions from the
 * local database through About(). It then starts a chain of delayed callbacks that reveals each
 * block in a fixed order. The arrow buttons toggle the two description views open and closed,
 * while the five social buttons only play Info's click animation. All of this runs on the UI
 * thread.
 */
package ui.igroup.clashmaps;

import Data.Info;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AboutUs extends AppCompatActivity{

    /**
     * Local database helper, opened and closed only inside About().
     */
    database db;
    /**
     * Shared Info helper, used for the header call and for every fade-in and click animation.
     */
    Info info;
    /**
     * The last two text views hold the descriptions loaded by About() and are the views the arrow
     * buttons expand and collapse.
     */
    TextView txtAboutTitle, txtAboutContent, aboutReza, aboutJavad;
    ImageView btnArrowReza, btnArrowJavad, btnFacbook, btnTwittr, btnInstagram, btnYoutube, btnAparat, imgAbout;
    /**
     * Containers for the two developer sections, revealed third and fourth in the fade-in chain.
     */
    RelativeLayout Rl_Developer1, Rl_Developer2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        info = new Info();
        db = new database(this);

        txtAboutTitle = findViewById(R.id.txtAboutTitle);
        txtAboutContent = findViewById(R.id.txtAboutContent);
        aboutReza = findViewById(R.id.aboutReza);
        aboutJavad = findViewById(R.id.aboutJavad);
        Rl_Developer1 = findViewById(R.id.Rl_Developer1);
        Rl_Developer2 = findViewById(R.id.Rl_Developer2);
        btnArrowReza = findViewById(R.id.btnArrowReza);
        btnArrowJavad = findViewById(R.id.btnArrowJavad);
        btnFacbook = findViewById(R.id.btnFacbook);
        btnTwittr = findViewById(R.id.btnTwittr);
        btnInstagram = findViewById(R.id.btnInstagram);
        btnYoutube = findViewById(R.id.btnYoutube);
        btnAparat = findViewById(R.id.btnAparat);
        imgAbout = findViewById(R.id.imgAbout);

        info.SupportHeaderHeight(info.getInch(this), imgAbout);
        // Fills the description texts before the fade-in chain starts, so the sections already
        // hold their content when they appear.
        About();

        // Reveal chain: each step makes one view visible, fades it in, then schedules the next
        // step 400 ms later. With the first step at 200 ms, the views appear at 200, 600, 1000,
        // 1400, 1800, 2200, 2600, 3000 and 3400 ms. Each timer starts only when the previous step
        // runs, so changing one delay shifts every later step. The Thread objects serve only as
        // Runnables: Handler runs their run() on the UI thread and never starts them as threads.
        new Handler().postDelayed(new Thread() {
            @Override
            public void run() {
                // Each step sets the view VISIBLE first, then passes its id, not the view itself,
                // to AnimFadeInUp along with this activity.
                txtAboutTitle.setVisibility(View.VISIBLE);
                info.AnimFadeInUp(AboutUs.this, R.id.txtAboutTitle);
                // Each new Handler is created inside a run() on the UI thread, so it binds to the
                // same main looper as the outer one.
                new Handler().postDelayed(new Thread() {
                    @Override
                    public void run() {
                        txtAboutContent.setVisibility(View.VISIBLE);
                        info.AnimFadeInUp(AboutUs.this, R.id.txtAboutContent);
                        new Handler().postDelayed(new Thread() {
                            @Override
                            public void run() {
                                Rl_Developer1.setVisibility(View.VISIBLE);
                                info.AnimFadeInUp(AboutUs.this, R.id.Rl_Developer1);
                                new Handler().postDelayed(new Thread() {
                                    @Override
                                    public void run() {
                                        Rl_Developer2.setVisibility(View.VISIBLE);
                                        info.AnimFadeInUp(AboutUs.this, R.id.Rl_Developer2);
                                        new Handler().postDelayed(new Thread() {
                                            @Override
                                            public void run() {
                                                // The five social buttons follow from here, 400 ms
                                                // apart.
                                                btnFacbook.setVisibility(View.VISIBLE);
                                                info.AnimFadeInUp(AboutUs.this, R.id.btnFacbook);
                                                new Handler().postDelayed(new Thread() {
                                                    @Override
                                                    public void run() {
                                                        btnTwittr.setVisibility(View.VISIBLE);
                                                        info.AnimFadeInUp(AboutUs.this, R.id.btnTwittr);
                                                        new Handler().postDelayed(new Thread() {
                                                            @Override
                                                            public void run() {
                                                                btnInstagram.setVisibility(View.VISIBLE);
                                                                info.AnimFadeInUp(AboutUs.this, R.id.btnInstagram);
                                                                new Handler().postDelayed(new Thread() {
                                                                    @Override
                                                                    public void run() {
                                                                        btnYoutube.setVisibility(View.VISIBLE);
                                                                        info.AnimFadeInUp(AboutUs.this, R.id.btnYoutube);
                                                                        new Handler().postDelayed(new Thread() {
                                                                            @Override
                                                                            public void run() {
                                                                                // Last step; it schedules nothing further, so the
                                                                                // chain ends at 3400 ms.
                                                                                btnAparat.setVisibility(View.VISIBLE);
                                                                                info.AnimFadeInUp(AboutUs.this, R.id.btnAparat);
                                                                            }
                                                                        }, 400);
                                                                    }
                                                                }, 400);
                                                            }
                                                        }, 400);
                                                    }
                                                }, 400);
                                            }
                                        }, 400);
                                    }
                                }, 400);
                            }
                        }, 400);
                    }
                }, 400);
            }
        }, 200);

        // The open or closed state lives only in the description view's visibility; nothing else
        // records it.
        btnArrowReza.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseExpandReza();
            }
        });

        btnArrowJavad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseExpandJavad();
            }
        });

        // Each social button plays Info's click animation on itself and then posts an empty
        // callback 200 ms later, so a click has no effect beyond the animation.
        btnFacbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.animation(AboutUs.this, btnFacbook);
                new Handler().postDelayed(new Thread() {
                    @Override
                    public void run() {
                    }
                }, 200);
            }
        });
        btnTwittr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.animation(AboutUs.this, btnTwittr);
                new Handler().postDelayed(new Thread() {
                    @Override
                    public void run() {
                    }
                }, 200);
            }
        });
        btnInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.animation(AboutUs.this, btnInstagram);
                new Handler().postDelayed(new Thread() {
                    @Override
                    public void run() {
                    }
                }, 200);
            }
        });
        btnYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.animation(AboutUs.this, btnYoutube);
                new Handler().postDelayed(new Thread() {
                    @Override
                    public void run() {
                    }
                }, 200);
            }
        });
        btnAparat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.animation(AboutUs.this, btnAparat);
                new Handler().postDelayed(new Thread() {
                    @Override
                    public void run() {
                    }
                }, 200);
            }
        });
    }

    /*Open & Close First Developer Description*/

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void collapseExpandReza(){
        // GONE counts as closed, so the view is expanded and the arrow points down. Any other
        // visibility, including INVISIBLE, counts as open, so the view is collapsed and the arrow
        // points right.
        AnimUtils animUtils = new AnimUtils();
        if (aboutReza.getVisibility()==View.GONE) {
            btnArrowReza.setImageResource(R.drawable.ic_arrow_down);
            animUtils.expand(aboutReza);
        }else {
            btnArrowReza.setImageResource(R.drawable.ic_arrow_right);
            animUtils.collapse(aboutReza);
        }
    }

    /*Open & Close Second Developer Description*/

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void collapseExpandJavad(){
        // Same toggle for the second description; the two toggles share no state, so both
        // descriptions can be open at once.
        AnimUtils animUtils = new AnimUtils();
        if (aboutJavad.getVisibility()==View.GONE) {
            btnArrowJavad.setImageResource(R.drawable.ic_arrow_down);
            animUtils.expand(aboutJavad);
        }else {
            btnArrowJavad.setImageResource(R.drawable.ic_arrow_right);
            animUtils.collapse(aboutJavad);
        }
    }

    //Get Information About Us Of DB
    void About() {
        // about_me(0) feeds the first description and about_me(1) the second. Both reads sit
        // between open() and close(), so the helper is open only for these two lookups.
        db.open();
        aboutReza.setText(db.about_me(0));
        aboutJavad.setText(db.about_me(1));
        db.close();
    }
}
