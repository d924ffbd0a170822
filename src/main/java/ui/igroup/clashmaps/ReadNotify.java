/*
 * Shows one notification's image, topic and content, all taken from the extras of the intent that
 * opened it.
 */
package ui.igroup.clashmaps;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class ReadNotify extends AppCompatActivity  {

    ImageView imgReadNotify;
    TextView txtTopicReadNotify,txtContentReadNotify;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_notify);
        imgReadNotify = findViewById(R.id.imgReadNotify);
        txtTopicReadNotify = findViewById(R.id.txtTopicReadNotify);
        txtContentReadNotify = findViewById(R.id.txtContentReadNotify);

        // Expects the intent to carry extras; the three keys read are img, topic and content.
        Bundle extras = getIntent().getExtras();
        String img = extras.getString("img");
        // The image is resized to 800 by 480 pixels before it is shown.
        Picasso.with(this)
                .load(img)
                .resize(800,480)
                .into(imgReadNotify);
        txtTopicReadNotify.setText(extras.getString("topic"));
        txtContentReadNotify.setText(extras.getString("content"));

    }

}
