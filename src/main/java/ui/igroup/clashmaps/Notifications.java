/*
 * Lists up to ten notifications from the local table tbl_notify. Refresh copies rows into three
 * parallel arrays, data() turns them into ModelNotify items, and AdapterNotify shows them in a
 * vertical RecyclerView.
 */
package ui.igroup.clashmaps;

import Adapters.AdapterNotify;

import Data.Info;

import Models.ModelNotify;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class Notifications extends AppCompatActivity {

    Info info ;
    database db;
    int count;
    RecyclerView recyNotify;
    AdapterNotify adapterNotify;
    String [] Topic,Content,Img;
    RelativeLayout RlNotify;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        info = new Info();
        db = new database(this);
        RlNotify = findViewById(R.id.RlNotify);
        info.setStatusBarMargin(Notifications.this,RlNotify);
        recyNotify = findViewById(R.id.recyNotify);
        Refresh();
        // data() reads count and the arrays, so it must run after Refresh. Before Refresh, count
        // is 0 and the list would be empty.
        adapterNotify = new AdapterNotify(Notifications.this,data());
        recyNotify.setAdapter(adapterNotify);
        recyNotify.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyNotify.setLayoutManager(layoutManager);
    }
    /**
     * Reads the ten newest rows of tbl_notify, as the readers give them, into three parallel
     * arrays of length count. With zero rows the arrays are empty and the list shows nothing.
     */
    void Refresh(){
        db.open();
        // With 25 rows count is 10, and with 4 rows it is 4. The readers are then asked for
        // indexes 0 to count minus 1.
        count = Math.min(db.count("tbl_notify"), 10);
        Topic = new String[count];
        Img = new String[count];
        Content = new String[count];
        for (int i = 0; i < count; i++) {
            Topic[i] = db.topicDisplay(i);
            Img[i] = db.imgDisplay(i);
            Content[i] = db.contentDisplay(i);
        }
        db.close();
    }

    private List<ModelNotify> data() {
        List<ModelNotify> data = new ArrayList<>();
        // Any exception is dropped, and the items built so far are still returned.
        try {
            for (int i = 0; i < count; i++) {
                ModelNotify model = new ModelNotify();
                model.topic = Topic[i];
                model.content = Content[i];
                model.img = Img[i];
                data.add(model);

            }
        } catch (Exception e) {
        }
        return data;
    }

}
