/*
 * Shows stored notifications as cards with an image and a topic, and labels a row Unread when the
 * database's display flag for its position is 0. Tapping a card works out the row's id from the
 * table count and writes flag 1 for it. It then opens ReadNotify with the image, topic and content
 * and clears the label at once. Each database call is wrapped in its own open and close.
 */
package Adapters;

import Models.ModelNotify;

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

import ui.igroup.clashmaps.R;
import ui.igroup.clashmaps.ReadNotify;
import ui.igroup.clashmaps.database;

public class AdapterNotify extends RecyclerView.Adapter<AdapterNotify.ViewHolder> {
    private LayoutInflater layoutInflater;
    private List<ModelNotify> list;
    private Context context;
    /**
     * One helper is reused by every bind and click. Each use opens it and closes it again before
     * returning.
     */
    database db;

    public AdapterNotify(Context context, List<ModelNotify> list) {

        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);

        db = new database(context);
    }

    @Override
    public AdapterNotify.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.row_notify, parent, false);
        return new AdapterNotify.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterNotify.ViewHolder holder, final int position) {
        final ModelNotify model = list.get(position);

        // The notification image is resized to 500 by 300 before it goes into the card.
        Picasso.with(context).load(model.img).resize(500, 300).into(holder.imgNotify);
        holder.txtNotifyTopic.setText(model.topic);
        // The database is opened for every bound row. flagDisplay is given the list position, not
        // the id, and a result of 0 marks the row Unread.
        db.open();
        if (db.flagDisplay(position) == 0) {
            holder.txtNotifyRead.setText("Unread");

        } else {
            holder.txtNotifyRead.setText("");
        }
        db.close();
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids count up from 1 and the newest is listed first, so the row's id is the stored
                // count less the position. With 11 stored, position 0 updates id 11.
                db.open();
                int count = db.count("tbl_notify");
                db.close();
                // The count is read and the connection closed before UpdateNotify reopens it for
                // the write.
                UpdateNotify(1, count - position);
                Intent i = new Intent(context, ReadNotify.class);
                i.putExtra("img", model.img);
                i.putExtra("topic", model.topic);
                i.putExtra("content", model.content);
                context.startActivity(i);
                // The label is cleared directly on the holder, so the row reads as opened without
                // waiting for a rebind.
                holder.txtNotifyRead.setText("");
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
        private ImageView imgNotify;
        private TextView txtNotifyTopic, txtNotifyRead;

        public ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.NotifyCard);
            txtNotifyTopic = itemView.findViewById(R.id.txtNotifyTopic);
            txtNotifyRead = itemView.findViewById(R.id.txtNotifyRead);
            imgNotify = itemView.findViewById(R.id.imgNotify);
        }
    }

    /**
     * Open, update and close run with no catch. A failure here ends the click before ReadNotify is
     * started.
     */
    void UpdateNotify(int flag, int id) {
        db.open();
        db.UpdateNotify(flag, id);
        db.close();
    }
}
