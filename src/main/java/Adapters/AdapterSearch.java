/*
 * Lists search results as cards, each with a thumbnail, a name and one type label shared by the
 * whole list. Each card plays Info's animation whenever it is bound. Tapping a card sets Flag 9
 * and opens MapDetails with the map's id, url, the list's type and the name. The share icon
 * animates and shares at once, and it is hidden when MainActivity.hide_share is 0.
 */
package Adapters;

import Data.Info;

import Models.ModelSearch;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import ui.igroup.clashmaps.MainActivity;
import ui.igroup.clashmaps.MapDetails;
import ui.igroup.clashmaps.R;

public class AdapterSearch extends RecyclerView.Adapter<AdapterSearch.ViewHolder> {
    private LayoutInflater layoutInflater;
    private List<ModelSearch> list;
    private Context context;
    /**
     * A single label for every row: it is shown on each card, sent as TypeSearch and passed to
     * Share as the map type.
     */
    private String type;

    public AdapterSearch(Context context, List<ModelSearch> list, String type) {

        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);

        this.type = type;
    }

    @Override
    public AdapterSearch.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.row_search, parent, false);
        return new AdapterSearch.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterSearch.ViewHolder holder, final int position) {
        final Info info = new Info();
        final ModelSearch model = list.get(position);

        // Unlike the war list, the url is loaded as it is, with no -1 suffix, and resized to 300
        // by 300.
        Picasso.with(context).load(model.url).resize(300, 300).into(holder.imgRowMap);
        holder.txtRowName.setText(model.name);
        holder.txtRowType.setText(type);
        // The animation is started from the bind, so it plays again each time a recycled card is
        // rebound while scrolling.
        info.animation(context,holder.cardView);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, MapDetails.class);
                // The static MainActivity.Flag and the Flag extra both carry 9, and the extra keys
                // all end in Search to match it.
                MainActivity.Flag=9;
                i.putExtra("Flag", 9);
                i.putExtra("map_id_Search", model.id);
                i.putExtra("imgMapSearch", model.url);
                i.putExtra("TypeSearch", type);
                i.putExtra("TownhallSearch", model.name);
                context.startActivity(i);
            }
        });
        holder.btnRowShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.animation(context,holder.btnRowShare);
                // Share runs straight after the animation starts, with no delay, using the list's
                // type rather than a per-row one.
                info.Share(context, model.url, type, model.name);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return (list == null) ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private ImageView imgRowMap, btnRowShare;
        private TextView txtRowName, txtRowType;

        public ViewHolder(View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.searchRowCard);
            txtRowName = itemView.findViewById(R.id.txtRowName);
            txtRowType = itemView.findViewById(R.id.txtRowType);
            imgRowMap = itemView.findViewById(R.id.imgRowMap);
            btnRowShare = itemView.findViewById(R.id.btnRowShare);
            // hide_share is read once per holder. Setting the width to 0 as well as GONE keeps the
            // hidden icon from taking any space.
            if(MainActivity.hide_share==0) {
                btnRowShare.setVisibility(View.GONE);
                btnRowShare.getLayoutParams().width = 0;
            }
        }
    }
}
