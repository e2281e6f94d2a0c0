/*
 * Backs a ListView or GridView with Movie rows from list_item: each row shows the name and loads
 * getImage() with Picasso exactly as stored, so callers must put full image URLs in it, as
 * gridproduct does.
 */
package velbeza.tiemme.scippouest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Rows of the list and grid screens: the image (a full URL) and the name.
 */
public class MoviesAdapter extends BaseAdapter {
    private final List<Movie> movieList;
    private final Context context;

    public MoviesAdapter(List<Movie> movieList, Context context) {
        this.movieList = movieList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return movieList.size();
    }

    @Override
    public Movie getItem(int position) {
        return movieList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids follow the list's order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; its text and image are both set again below.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        Movie movie = movieList.get(position);
        ((TextView) row.findViewById(R.id.nameTxt)).setText(movie.getName());
        Picasso.with(context).load(movie.getImage()).into((ImageView) row.findViewById(R.id.movieImage));
        return row;
    }
}
