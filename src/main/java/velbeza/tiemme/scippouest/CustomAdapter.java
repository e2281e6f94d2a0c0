/*
 * Feeds a RecyclerView one card per itemModel: each card is inflated from list_single_card, its
 * title set to the item's name and its image fetched by Picasso from the product media path plus
 * the item's bare file name. The list is held as passed in, not copied, so changes to it show only
 * after the adapter is notified.
 */
package velbeza.tiemme.scippouest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The detail screens' horizontal strip: one card a product, its image and its name.
 */
public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<itemModel> arrayList;

    public CustomAdapter(Context context, ArrayList<itemModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches each card itself; the parent is
        // still passed so the card's layout params are resolved against it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_single_card, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        itemModel item = arrayList.get(position);
        holder.title.setText(item.getName());
        // The items hold the bare file name; the product media path goes in front.
        Picasso.with(context).load("https://media.example/catalog.example/app_mobile/product/" + item.getImage()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.itemImage);
            title = itemView.findViewById(R.id.itemTitle);
        }
    }
}
