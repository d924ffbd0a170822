/*
 * Lists new hybrid maps from ModelNewHybrid entries as cards with a thumbnail and name, and
 * attaches open, share and download actions to each card. A card tap counts earlier visits of the
 * id in database, reports a first visit through Datas, stores the id, sets MainActivity.Flag to 7
 * and opens MapDetails with the map's data as extras. Share and download are delayed 230 ms and
 * handled by Info, with download skipped when a file of the same name already sits in ClashMaps on
 * external storage. Every database call is wrapped in its own open and close.
 */
package Adapters;

import Data.Datas;
import Data.Info;

import Models.ModelNewHybrid;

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

public class AdapterNewHybrid extends RecyclerView.Adapter<AdapterNewHybrid.ViewHolder> {

    private Context context;
    private List<ModelNewHybrid> list;
    private LayoutInflater layoutInflater;
    /**
     * Used by CountVisit and InsertId, each opening and closing it around one call.
     */
    database db;
    /**
     * Reports the first visit of a hybrid map through updateVisitHybrid.
     */
    Datas data;
    public AdapterNewHybrid(Context context, List<ModelNewHybrid> list) {
        this.context = context;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
        db = new database(context);
        data=new Datas();}

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.recy_maps, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Created anew on every bind and captured by the share and download listeners.
        final Info info = new Info();
        final ModelNewHybrid model = list.get(position);

        // Strips the last four characters from model.url and adds -1.jpg to get the thumbnail; a
        // url ending in base3.png would load base3-1.jpg. Urls shorter than four characters make
        // substring throw.
        int end = model.url.length() - 4;
        Picasso.with(context).load(model.url.substring(0, end) + "-1.jpg").resize(300, 300).into(holder.imgMap);
        holder.txtTownhall.setText(model.name);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Counting comes before InsertId. Only a count of 0, meaning the id is not stored
              // yet, triggers updateVisitHybrid, so repeat taps do not repeat it.
              int s = CountVisit(Integer.toString(model.id));
                if (s == 0) {
                    data.updateVisitHybrid(model.id);
                }
                Intent i = new Intent(context, MapDetails.class);
                // Flag 7 stands for hybrid in both MainActivity.Flag and the Flag extra; the
                // remaining extras use NewHybrid-suffixed keys that MapDetails reads back by name.
                MainActivity.Flag = 7;
                i.putExtra("Flag", 7);
                // Recording the id here, after the count, is what makes later taps see a nonzero
                // count.
                InsertId(model.id);
                i.putExtra("map_id_NewHybrid", model.id);
                i.putExtra("imgMapNewHybrid", model.url);
                i.putExtra("TypeNewHybrid", "Hybrid");
                i.putExtra("TownhallNewHybrid", model.name);
                context.startActivity(i);
            }
        });

        holder.imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                info.animation(context,holder.imgShare);
                // Runs on the main thread through the Handler; the Thread object is only the
                // Runnable, and the 230 ms delay lets the tap animation begin before the share
                // chooser opens.
                Handler handler = new Handler();
                handler.postDelayed(new Thread() {
                    @Override
                    public void run() {
                        info.Share(context, model.url, "Hybrid", model.name);
                    }
                }, 230);
            }
        });

        holder.imgDownload.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // Made per tap and passed to Info.DownloadMap only if the map is not on disk yet.
                ProgressDialog mProgressDialog = new ProgressDialog(context);
                info.animation(context,holder.imgDownload);
                Handler handler = new Handler();
                handler.postDelayed(new Thread() {
                    @Override
                    public void run() {
                        int end = model.url.length() - 4;
                        File extStore = Environment.getExternalStorageDirectory();
                        // The file name is taken from index 26 of model.url up to four characters
                        // before its end; urls shorter than 30 characters make substring throw. A
                        // 34-character url gives the 4 characters at indexes 26 to 29.
                        File myFile = new File(extStore.getAbsolutePath() + "/ClashMaps/" + model.url.substring(26, end));
                        // A file already present produces only a toast and no new download.
                        if (myFile.exists()) {
                            Toast.makeText(context, "This file has already been downloaded!", Toast.LENGTH_LONG).show();
                        } else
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
     * Exceptions from open or InsertHybrid_id are swallowed, so opening MapDetails goes ahead;
     * close does not run in that case.
     */
    void InsertId(int id) {
        try {
            db.open();
            db.InsertHybrid_id(Integer.toString(id));
            db.close();
        } catch (Exception e) {
        }
    }
    /**
     * Gives back count_hybrid for this id; 0 means the id has not been stored and marks a first
     * visit.
     */
    int CountVisit(String id) {
        int s;
        db.open();
        s = db.count_hybrid(id);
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

            // When hide_share is 0 the share icon is hidden and given zero width so the card shows
            // no empty slot; checked once when the holder is built.
            if (MainActivity.hide_share == 0)
            {
                imgShare.setVisibility(View.GONE);
                imgShare.getLayoutParams().width = 0;
            }
        }
    }
}
