/*
 * Lets the user pick a town hall level and a base type from two spinners, then runs a search that
 * fills recySearch. The spinner listeners only record the chosen positions in posTownhall and
 * posType. The button click reads both fields, maps posType to one of four Datas search methods,
 * and passes the town hall label, its index and the type string. Both adapters restyle their rows:
 * white text on the closed spinner, and white rows with pink text in the open list.
 */
package ui.igroup.clashmaps;

import Data.Datas;
import Data.Info;

import Models.ModelSearch;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

public class Search extends AppCompatActivity {
    Spinner SpinnerTownhall, SpinnerType;
    ImageView btnSearch;
    RelativeLayout linear;
    RecyclerView recySearch;
    /**
     * Both start at 0, the first entry of each array (TownHall 11 and War), so a click before any
     * listener fires searches that pair.
     */
    int posTownhall, posType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Declared final because the anonymous click listener below captures both objects and
        // reuses them on every click.
        final Info info = new Info();
        final Datas data = new Datas();

        recySearch = findViewById(R.id.recySearch);
        btnSearch = findViewById(R.id.btnSearch);
        SpinnerTownhall = findViewById(R.id.spinner);
        SpinnerType = findViewById(R.id.spinner2);
        linear = findViewById(R.id.linear);

        info.setStatusBarMargin(Search.this,linear);

        // Ordered from highest to lowest, so a spinner position is not the level itself: position
        // 0 is TownHall 11 and position 2 is TownHall 9. Datas receives this position as well as
        // the label.
        String[] TOWNHALLS = {"TownHall 11","TownHall 10","TownHall 9","TownHall 8","TownHall 7","TownHall 6","TownHall 5","TownHall 4"};

        //Spinner TownHall
        ArrayAdapter<String> adapterTownhall = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,TOWNHALLS) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTextColor(Color.WHITE);
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                v.setBackgroundColor(Color.WHITE);
                ((TextView) v).setTextColor(Color.parseColor("#C2185B"));
                return v;
            }
        };
        adapterTownhall.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SpinnerTownhall.setAdapter(adapterTownhall);


        // posType holds the index of each entry, and the click handler maps 0 to War, 1 to
        // Farming, 2 to Trophy and 3 to Hybrid, so the order here and there must match.
        String[] TYPES = {"War","Farming","Trophy","Hybrid"};

        //Spinner Type
        ArrayAdapter<String> adapterType = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,TYPES) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTextColor(Color.WHITE);
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                v.setBackgroundColor(Color.WHITE);
                ((TextView) v).setTextColor(Color.parseColor("#C2185B"));
                return v;
            }
        };
        adapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SpinnerType.setAdapter(adapterType);

        btnSearch.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                ModelSearch search = new ModelSearch();

                info.animation(Search.this,btnSearch);

                // A posType outside 0..3 does nothing, so a new entry in TYPES needs its own
                // branch here.
                if(posType == 0){
                    search.type = "War";
                    // The label is looked up again from the spinner by position and sent together
                    // with the index: posTownhall 1 gives "TownHall 10" and 1.
                    data.SearchWar(Search.this,recySearch,SpinnerTownhall.getItemAtPosition(posTownhall).toString(),posTownhall,search.type);
                }else if(posType == 1){
                    search.type = "Farming";
                    data.SearchFarming(Search.this,recySearch,SpinnerTownhall.getItemAtPosition(posTownhall).toString(),posTownhall,search.type);
                }else if(posType == 2){
                    search.type = "Trophy";
                    data.SearchTrophy(Search.this,recySearch,SpinnerTownhall.getItemAtPosition(posTownhall).toString(),posTownhall,search.type);
                }else if(posType == 3){
                    search.type = "Hybrid";
                    data.SearchHybrid(Search.this,recySearch,SpinnerTownhall.getItemAtPosition(posTownhall).toString(),posTownhall,search.type);
                }
            }
        });

        // onNothingSelected leaves the last stored position in place, so the next search reuses
        // it.
        SpinnerTownhall.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                posTownhall = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        SpinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                posType = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
