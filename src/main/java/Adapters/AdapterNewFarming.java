/*
 * Lists new farming maps from ModelNewFarming entries as cards with a thumbnail and name, and
 * wires three actions per card. Tapping the card records the visit through database and Datas,
 * sets MainActivity.Flag to 3 and opens MapDetails with the map's id, url, type and name as
 * extras. Share and download run 230 ms after the tap through Info; download first checks external
 * storage for a file already saved under ClashMaps. The database helper is opened and closed
 * around each call in CountVisit and InsertId.
 */
package Adapters;

import Data.Datas;
import Data.Info;

import Models.ModelNewFarming;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import ui.igroup.clashmaps.MainActivity;
import ui.igroup.clashmaps.MapDetails;
import ui.igroup.clashmaps.R;
import ui.igroup.clashmaps.database;

public class AdapterNewFarming extends RecyclerView.Adapter<AdapterNewFarming.ViewHolder> {

    private Context context;
    private List<ModelNewFarming> list;
    private LayoutInflater layoutInflater;
    /**
     * Shared by CountVisit and InsertId, each of which opens and closes it for a single query.
     */
    database db;
/**
 * One Datas instance, used to report the first visit to a farming map.
 */
Datas data;
    public AdapterNewFarming(Context context, List<ModelNewFarming> list) {
        this.context = context;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
        db = new database(context);
        data=new Datas();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.recy_maps, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // A fresh Info per bind, captured by this row's share and download listeners.
        final Info info = new Info();
        final ModelNewFarming model = list.get(position);

        // The thumbnail url drops the last four characters of model.url and appends -1.jpg; for a
        // url ending in map7.jpg the loaded image ends in map7-1.jpg. The url must be at least
        // four characters long.
        int end = model.url.length() - 4;
        Picasso.with(context).load(model.url.substring(0, end) + "-1.jpg").resize(300, 300).into(holder.imgMap);
        holder.txtTownhall.setText(model.name);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The count has to be read before InsertId runs. A count of 0 means this id is not
              // recorded yet, so updateVisitFarming runs only on the first tap.
              int s = CountVisit(Integer.toString(model.id));

                if (s == 0) {
                    data.updateVisitFarming(model.id);
                }
                Intent i = new Intent(context, MapDetails.class);
                // Flag 3 marks the farming category both in the static MainActivity field and in
                // the intent extra; the other extra keys carry a NewFarming suffix that MapDetails
                // looks up by name.
                MainActivity.Flag = 3;
                i.putExtra("Flag", 3);
                // Stores the id after the count was taken, so the next tap finds it and skips
                // updateVisitFarming.
                InsertId(model.id);
                i.putExtra("map_id_NewFarming", model.id);
                i.putExtra("imgMapNewFarming", model.url);
                i.putExtra("TypeNewFarming", "Farming");
                i.putExtra("TownhallNewFarming", model.name);
                context.startActivity(i);
            }
        });

        holder.imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                info.animation(context,holder.imgShare);
                // The Handler posts to the main thread and the Thread is used only as a Runnable,
                // so Info.Share runs on the UI thread 230 ms after the tap animation starts.
                Handler handler = new Handler();
                handler.postDelayed(new Thread() {
                    @Override
                    public void run() {
                        info.Share(context, model.url, "Farming", model.name);
                    }
                }, 230);
            }
        });

        holder.imgDownload.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // Created on each tap and handed to Info.DownloadMap only when no local file
                // exists yet.
                ProgressDialog mProgressDialog = new ProgressDialog(context);
                info.animation(context,holder.imgDownload);
                Handler handler = new Handler();
                handler.postDelayed(new Thread() {
                    @Override
                    public void run() {
                        int end = model.url.length() - 4;
                        File extStore = Environment.getExternalStorageDirectory();
                        // The local file name is model.url from index 26 up to its last four
                        // characters, so the url must be at least 30 characters long or substring
                        // throws. With a 40-character url this takes characters 26 through 35.
                        File myFile = new File(extStore.getAbsolutePath() + "/ClashMaps/" + model.url.substring(26, end));
                        // An existing file only shows a toast; the map is not downloaded again.
                        if (myFile.exists())
                            Toast.makeText(context, "This file has already been downloaded!", Toast.LENGTH_LONG).show();
                        else
                            info.DownloadMap(context, mProgressDialog, model.url);
                    }
                }, 230);
            }
        });
    }

    @Override
    public int getItemCount() {
        return (list == null) ? 0 : list.size();
    }
    /**
     * Any exception from opening or inserting is caught and dropped, so the tap still goes on to
     * open MapDetails; close is then skipped.
     */
    void InsertId(int id) {
        try {
            db.open();
            db.InsertFarming_id(Integer.toString(id));
            db.close();
        } catch (Exception e) {
        }
    }
    /**
     * Returns the count_farming result for this id, which the click handler treats as 0 for an id
     * not yet stored.
     */
    int CountVisit(String id) {
        int s;
        db.open();
        s = db.count_farming(id);
        db.close();
        return s;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private CardView cardView;
        private TextView txtTownhall;
        private ImageView imgMap;
        private ImageView imgShare;
        private ImageView imgDownload;

        public ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.topMapsCard);
            txtTownhall = itemView.findViewById(R.id.txtTopTownhall);
            imgMap = itemView.findViewById(R.id.imgTopMap);
            imgShare = itemView.findViewById(R.id.imgTopShare);
            imgDownload = itemView.findViewById(R.id.imgDownload);

            // hide_share 0 hides the share icon and zeroes its width so the row leaves no gap for
            // it; read once per holder.
            if (MainActivity.hide_share == 0)
            {
                imgShare.setVisibility(View.GONE);
                imgShare.getLayoutParams().width = 0;
            }
        }
    }
}
