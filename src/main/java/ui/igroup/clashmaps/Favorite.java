/*
 * Lists the user's saved favorites from the local database in a vertical RecyclerView. Refresh()
 * copies the tbl_favorite rows into four parallel arrays, and data() turns each index into a Datas
 * item for AdapterFav. Refresh must therefore run before the adapter is built.
 */
package ui.igroup.clashmaps;

import Adapters.AdapterFav;

import Data.Datas;
import Data.Info;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

public class Favorite extends AppCompatActivity {
    AdapterFav adapterFav;

    database db;
    int[] Id;
    String[] Name, Url, Type;
    RecyclerView favRecy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        Info info = new Info();

        db = new database(this);
        Refresh();
        Toolbar toolbar = findViewById(R.id.favToolbar);
        info.setStatusBarMargin(this, toolbar);
        favRecy = findViewById(R.id.favRecy);
        adapterFav = new AdapterFav(this, data());
        favRecy.setAdapter(adapterFav);
        favRecy.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        favRecy.setLayoutManager(layoutManager);

    }

    //Get All Users Favorite

    void Refresh() {
        db.open();
        // Rows are read by position, from 0 to count-1. A count of 0 leaves all four arrays empty,
        // and the list shows nothing.
        int count = db.count("tbl_favorite");
        Id = new int[count];
        Name = new String[count];
        Url = new String[count];
        Type = new String[count];
        for (int i = 0; i < count; i++) {
            Id[i] = db.id_display(i);
            Name[i] = db.name_display(i);
            Url[i] = db.url_display(i);
            Type[i] = db.type_display(i);
        }
        db.close();
    }

    //Implement Data Of DB Users Favorite
    private List<Datas> data() {
        List<Datas> data = new ArrayList<>();
        // Any exception, such as null arrays if Refresh had not run, is swallowed, and the items
        // built so far are returned.
        try {
            for (int i = 0; i < Name.length; i++) {

                Datas d = new Datas();
                d.id = Id[i];
                d.name = Name[i];
                d.url = Url[i];
                d.type = Type[i];
                data.add(d);
            }
        } catch (Exception ignored) {

        }
        return data;
    }
}
