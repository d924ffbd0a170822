/*
 * Shows the user's saved favourite maps in a RecyclerView, one card per Datas entry with image,
 * name and type, plus delete and share buttons. The adapter keeps the caller's list itself and
 * removes entries from it on delete, right after deleting the matching row through database, so
 * the shown list and the stored favourites shrink together. Sharing builds a plain-text send
 * intent from the entry's url, type and name and opens a chooser. Whether the share button appears
 * depends on the static MainActivity.hide_share, read when each holder is created.
 */
package Adapters;

import Data.Datas;
import Data.Info;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import ui.igroup.clashmaps.MainActivity;
import ui.igroup.clashmaps.R;
import ui.igroup.clashmaps.database;

public class AdapterFav extends RecyclerView.Adapter<AdapterFav.ViewHolder> {

    private Context context;
    private List<Datas> list;
    private LayoutInflater layoutInflater;
    /**
     * Opened and closed around each single delete rather than held open for the adapter's
     * lifetime.
     */
    private database db;
    /**
     * One Info instance is reused by every bind to size the card image.
     */
    Info info;

    public AdapterFav(Context context, List<Datas> list) {
        this.context = context;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
        this.db = new database(context);
        info = new Info();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.row_fav, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final Datas data = list.get(position);

        // Sets the image view's height from the value info.getInch gives for this context, before
        // Picasso loads into the view.
        info.FavMapImageHeight(info.getInch(context), holder.imgMap_Fav);
        // Picasso decodes the image to a 1000 by 1000 bitmap before showing it.
        Picasso.with(context).load(data.url).resize(1000, 1000).into(holder.imgMap_Fav);
        holder.txtName_Fav.setText(data.name);
        holder.txtType_Fav.setText(data.type);

        holder.btnFavDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animZoom(holder.btnFavDelete);
                db.open();
                db.DeleteFav(data.id);
                db.close();
                // The row position is read from the holder at tap time, not from the position
                // argument captured at bind, because earlier deletes shift rows. The adapter is
                // told of the removal and the entry is then taken out of the shared list.
                notifyItemRemoved(holder.getPosition());
                list.remove(holder.getPosition());

                // A Handler made here posts to the main thread and the Thread object serves only
                // as a Runnable, so notifyDataSetChanged runs on the UI thread about 500 ms later
                // and rebinds every visible row.
                Handler handler = new Handler();
                handler.postDelayed(new Thread() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                }, 500);
            }
        });

        holder.btnFavShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                animZoom(holder.btnFavShare);

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Clash Maps\n");
                sendIntent.putExtra(Intent.EXTRA_TEXT, data.url + "\n\nDownload from Google Play\n" + "https://play.google.com/store/apps/details?id=com.igroup.clashmaps" + "\n\nType: " + data.type + "\nTownHall: " + data.name);
                sendIntent.setType("text/plain");
                context.startActivity(Intent.createChooser(sendIntent, "Shared with ..."));

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of throwing.
        return (list == null) ? 0 : list.size();
    }

    /**
     * Starts the R.anim.zoom animation on the tapped button and returns at once; the click work
     * that follows does not wait for it to end.
     */
    public void animZoom(View view) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.zoom);
        view.startAnimation(anim);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private CardView cardView;
        private TextView txtName_Fav;
        private TextView txtType_Fav;
        private ImageView imgMap_Fav;
        private ImageView btnFavShare;
        private ImageView btnFavDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.topMapsCard);
            txtName_Fav = itemView.findViewById(R.id.txtName_Fav);
            txtType_Fav = itemView.findViewById(R.id.txtType_Fav);
            imgMap_Fav = itemView.findViewById(R.id.imgMap_Fav);
            btnFavShare = itemView.findViewById(R.id.btnFavShare);
            btnFavDelete = itemView.findViewById(R.id.btnFavDelete);

            // With hide_share at 0 the share button is hidden and its width set to 0 so it takes
            // no space in the row. The flag is read once per holder, so a later change reaches
            // only holders created afterwards.
            if (MainActivity.hide_share == 0) {
                btnFavShare.setVisibility(View.GONE);
                btnFavShare.getLayoutParams().width = 0;
            }
        }
    }
}
