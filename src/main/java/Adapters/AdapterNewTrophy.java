/*
 * Lists new trophy maps from ModelNewTrophy entries as cards showing a thumbnail and name, each
 * with open, share and download actions. Opening a card checks database for an earlier visit of
 * the id, reports the first one through Datas, stores the id, sets MainActivity.Flag to 5 and
 * starts MapDetails with the map's id, url, type and name. Share and download go through Info
 * after a 230 ms delay, and download is skipped when the matching file already exists in ClashMaps
 * on external storage. Each database access opens and closes the helper itself.
 */
package Adapters;

import Data.Datas;
import Data.Info;

import Models.ModelNewTrophy;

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

public class AdapterNewTrophy extends RecyclerView.Adapter<AdapterNewTrophy.ViewHolder> {

    private Context context;
    private List<ModelNewTrophy> list;
    private LayoutInflater layoutInflater;
    /**
     * Opened and closed inside CountVisit and InsertId for each single call.
     */
    database db;
    /**
     * Reports the first visit of a trophy map through updateVisitTrophy.
     */
    Datas data;
    public AdapterNewTrophy(Context context, List<ModelNewTrophy> list) {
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

        // A new Info per bind, held by this row's share and download listeners.
        final Info info = new Info();
        final ModelNewTrophy model = list.get(position);

        // The thumbnail is model.url without its last four characters plus -1.jpg, so a url ending
        // in th9.jpg loads th9-1.jpg. A url under four characters would make substring throw.
        int end = model.url.length() - 4;
        Picasso.with(context).load(model.url.substring(0, end) + "-1.jpg").resize(300, 300).into(holder.imgMap);
        holder.txtTownhall.setText(model.name);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // This check must run before InsertId stores the id. updateVisitTrophy is called only
              // while the count is still 0, i.e. on the first tap.
              int s = CountVisit(Integer.toString(model.id));
                if (s == 0) {
                    data.updateVisitTrophy(model.id);
                }
                Intent i = new Intent(context, MapDetails.class);
                // Flag 5 identifies trophy maps in both MainActivity.Flag and the Flag extra; the
                // other extras use NewTrophy-suffixed keys that MapDetails reads by those names.
                MainActivity.Flag = 5;
                i.putExtra("Flag", 5);
                // The id is stored only after the count was read, so any later tap counts it and
                // skips the visit update.
                InsertId(model.id);
                i.putExtra("map_id_NewTrophy", model.id);
                i.putExtra("imgMapNewTrophy", model.url);
                i.putExtra("TypeNewTrophy", "Trophy");
                i.putExtra("TownhallNewTrophy", model.name);
                context.startActivity(i);
            }
        });

        holder.imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                info.animation(context,holder.imgShare);
                // The Handler posts to the main thread with the Thread acting only as a Runnable,
                // so Info.Share runs on the UI thread 230 ms after the tap animation starts.
                Handler handler = new Handler();
                handler.postDelayed(new Thread() {
                    @Override
                    public void run() {
                        info.Share(context, model.url, "Trophy", model.name);
                    }
                }, 230);
            }
        });

        holder.imgDownload.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // Built per tap and given to Info.DownloadMap only when the map is not saved yet.
                ProgressDialog mProgressDialog = new ProgressDialog(context);
                info.animation(context,holder.imgDownload);
                Handler handler = new Handler();
                handler.postDelayed(new Thread() {
                    @Override
                    public void run() {
                        int end = model.url.length() - 4;
                        File extStore = Environment.getExternalStorageDirectory();
                        // Uses model.url from index 26 up to its last four characters as the file
                        // name, so the url needs at least 30 characters or substring throws. For a
                        // 31-character url the name is the single character at index 26.
                        File myFile = new File(extStore.getAbsolutePath() + "/ClashMaps/" + model.url.substring(26, end));
                        // When the file is already there only a toast is shown and no download
                        // starts.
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
     * Exceptions from open or InsertTrophy_id are caught and ignored, so MapDetails still opens;
     * close is skipped when that happens.
     */
    void InsertId(int id) {
        try {
            db.open();
            db.InsertTrophy_id(Integer.toString(id));
            db.close();
        } catch (Exception e) {
        }
    }
    /**
     * Returns count_trophy for this id, read by the click handler as 0 when the id has not been
     * recorded.
     */
    int CountVisit(String id) {
        int s;
        db.open();
        s = db.count_trophy(id);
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

            // A hide_share of 0 hides the share icon and sets its width to 0 so the row leaves no
            // gap; evaluated once per holder.
            if (MainActivity.hide_share == 0)
            {
                imgShare.setVisibility(View.GONE);
                imgShare.getLayoutParams().width = 0;
            }
        }
    }
}
