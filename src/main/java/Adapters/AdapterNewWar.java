/*
 * Binds a list of war maps to cards that show a thumbnail built from each map's url and the map's
 * name. Tapping a card checks a local visit count and calls Datas.updateVisitWar only when it is
 * 0. It then records the id and opens MapDetails with the map's id, url, type and name. The share
 * and download icons animate, then act 230 ms later. A download is skipped when a file of that
 * name already exists under ClashMaps in external storage. The database helper is opened and
 * closed around each single query or insert.
 */
package Adapters;

import Data.Datas;
import Data.Info;

import Models.ModelNewWar;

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

public class AdapterNewWar extends RecyclerView.Adapter<AdapterNewWar.ViewHolder> {
    private LayoutInflater layoutInflater;
    private List<ModelNewWar> list;
    private Context context;
    /**
     * Shared by InsertId and CountVisit. Each of them opens it, makes one call and closes it
     * again, so no connection stays open between clicks.
     */
    database db;
    Datas data;

    public AdapterNewWar(Context context, List<ModelNewWar> list) {

        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);

        db = new database(context);
        data = new Datas();
    }

    @Override
    public AdapterNewWar.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.recy_maps, parent, false);
        return new AdapterNewWar.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterNewWar.ViewHolder holder, final int position) {
        // One Info per bound row serves both the share and the download listeners of that row.
        final Info info = new Info();
        final ModelNewWar model = list.get(position);
        // end cuts the last four characters off the url. For a url ending in map.jpg, the
        // thumbnail loaded is map-1.jpg, resized to 300 by 300.
        int end = model.url.length() - 4;
        //img
        Picasso.with(context).load(model.url.substring(0, end) + "-1.jpg").resize(300, 300).into(holder.imgMap);
        //name
        holder.txtTownhall.setText(model.name);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visit count is read before InsertId records this id. If the order is swapped,
                // the count is never 0 and updateVisitWar never runs.
                int s = CountVisit(Integer.toString(model.id));
                if (s == 0) {
                    data.updateVisitWar(model.id);
                }
                Intent i = new Intent(context, MapDetails.class);
                // The static MainActivity.Flag and the Flag extra both carry 1, which marks a map
                // opened from this list.
                MainActivity.Flag = 1;
                i.putExtra("Flag", 1);
                InsertId(model.id);

                i.putExtra("map_id_NewWar", model.id);
                i.putExtra("imgMapNewWar", model.url);
                i.putExtra("TypeNewWar", "War");
                i.putExtra("TownhallNewWar", model.name);
                context.startActivity(i);
            }
        });
        holder.imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.animation(context, holder.imgShare);
                Handler handler = new Handler();
                // The Thread is never started and serves only as a Runnable. postDelayed runs its
                // run() 230 ms later on the looper of the thread that made the Handler, which
                // leaves time for the icon animation.
                handler.postDelayed(new Thread() {
                    @Override
                    public void run() {
                        info.Share(context, model.url, "War", model.name);
                    }
                }, 230);
            }
        });
        holder.imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is made on the click, before the delay, and handed to DownloadMap for
                // that download.
                final ProgressDialog mProgressDialog = new ProgressDialog(context);
                info.animation(context, holder.imgDownload);

                Handler handler = new Handler();
                handler.postDelayed(new Thread() {
                    @Override
                    public void run() {
                        // The same end as the thumbnail's, computed again for the file name.
                        int end = model.url.length() - 4;
                        File extStore = Environment.getExternalStorageDirectory();
                        // The file name is the url from index 26 up to end. For a 40-character url
                        // that is characters 26 to 35. A url shorter than 30 characters makes
                        // substring throw.
                        File myFile = new File(extStore.getAbsolutePath() + "/ClashMaps/" + model.url.substring(26, end));
                        // When a file with that name exists, only a toast is shown and nothing is
                        // fetched again.
                        if (myFile.exists()) {
                            Toast.makeText(context, "This file has already been downloaded!", Toast.LENGTH_LONG).show();
                        } else {
                            info.DownloadMap(context, mProgressDialog, model.url);
                        }
                    }
                }, 230);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows rather than failing.
        return (list == null) ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private ImageView imgMap, imgShare, imgDownload;
        private TextView txtTownhall;

        public ViewHolder(View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.topMapsCard);
            txtTownhall = itemView.findViewById(R.id.txtTopTownhall);
            imgMap = itemView.findViewById(R.id.imgTopMap);
            imgShare = itemView.findViewById(R.id.imgTopShare);
            imgDownload = itemView.findViewById(R.id.imgDownload);
            // hide_share is read once per holder, so holders made before it changes keep their
            // earlier visibility until new ones are created.
            if(MainActivity.hide_share==0) {
                imgShare.setVisibility(View.GONE);
                imgShare.getLayoutParams().width = 0;
            }
        }
    }

    /**
     * Any exception from open, insert or close is caught and dropped, so the click still goes on
     * to start MapDetails.
     */
    void InsertId(int id) {
        try {
            db.open();
            db.InsertWar_id(Integer.toString(id));
            db.close();
        } catch (Exception e) {
        }
    }

    /**
     * Unlike InsertId, exceptions here reach the click handler.
     */
    int CountVisit(String id) {
        // The id is counted in the same string form that InsertId stores it in.
        int s;
        db.open();
        s = db.count_war(id);
        db.close();
        return s;
    }
}
