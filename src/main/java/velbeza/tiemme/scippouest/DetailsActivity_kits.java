/*
 * Shows one kit: it fetches the search_kits_pr.php answer for the "categorie" extra, an object
 * whose "flag" array holds the kits, and sets the name and photo from the entry at index "idd",
 * which is 0 when absent.
 */
package velbeza.tiemme.scippouest;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The kit at position "idd" of the "categorie" search of search_kits_pr.php: its name and photo.
 */
public class DetailsActivity_kits extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_kits);
        accueil.bar(this, R.drawable.home, R.drawable.grid, R.drawable.listeb, R.drawable.logos);
        final TextView nom = findViewById(R.id.nom_);
        final ImageView photo = findViewById(R.id.imageViewProduct);
        final int idd = getIntent().getIntExtra("idd", 0);
        // The categorie is encoded so a value such as "2 voies" stays one query parameter.
        String url = "https://catalog.example/app_mobile/mobile/search_kits_pr.php?categorie=" + Uri.encode(getIntent().getStringExtra("categorie"));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing "flag" key or an index past the array's end throws
                            // JSONException, caught below.
                            JSONObject kit = response.getJSONArray("flag").getJSONObject(idd);
                            nom.setText(kit.getString("nom_kits"));
                            // The photo URL is the kits folder plus the entry's "photo_kits" file
                            // name.
                            Picasso.with(DetailsActivity_kits.this).load("https://catalog.example/app_mobile/sc/" + kit.getString("photo_kits")).into(photo);
                        } catch (JSONException e) {
                            // On a parse failure the exception's message replaces the name and the
                            // photo stays empty.
                            nom.setText(e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
        // Queued on the application's shared Volley queue; the listeners above run on the main
        // thread.
        MyApplication.getInstance().addToRequestQueue(request);
    }
}
