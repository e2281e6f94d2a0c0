/*
 * Lists products for a category taken from the launching intent, fetching them as JSON with Volley
 * and showing them through MoviesAdapter. onCreate first sets up the search box and image buttons,
 * then reads the category from the intent, or after recreation from the saved state that
 * onSaveInstanceState fills with the intent extras. It builds one request address and calls
 * loadList, whose response callback appends rows to movieList and attaches the adapter. A
 * submitted search opens liste_product, and a row tap opens detail_activity_new with the row
 * position and category.
 */
package velbeza.tiemme.scippouest;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class liste_products extends AppCompatActivity {
    final ArrayList<String> listeid = new ArrayList<String>();
    SearchView searchView;
    /**
     * Static, so its value is shared across instances. onCreate reassigns it to the category
     * address before loadList reads it.
     */
    static  String urlAddress="https://shop.example/app_mobile/mobile/liste_p.php";
    private ListView listView;
    /**
     * Appended to by loadList's response callback. onCreate creates it fresh before the request.
     */
    private List<Movie> movieList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liste_products);
        listView = findViewById(R.id.listeview);
        searchView=findViewById(R.id.simpleSearchView2);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Searching hands the text to liste_product under "categorie". Returning false
                // keeps the SearchView's default submit behaviour.
                Intent intent = new Intent(liste_products.this, liste_product.class);
                intent.putExtra("categorie", query);
                startActivity(intent);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Text changes are ignored; only submitting does anything.
                return false;
            }
        });


        ImageView homeImage = findViewById(R.id.imageView1);
        ImageView gridImage= findViewById(R.id.imageView2);
        ImageView listImage= findViewById(R.id.imageView3);
        ImageView logoImage= findViewById(R.id.imageView4);
        //set images
        homeImage.setImageResource(R.drawable.home);
        gridImage.setImageResource(R.drawable.gridb);
        listImage.setImageResource(R.drawable.liste);
        logoImage.setImageResource(R.drawable.logos);
        // Declared here, after the view setup, and assigned once per branch. It stays effectively
        // final, so the click listener further down can capture it.
        String categorie;
        // Without saved state the category is read from the intent extras; with it, from the
        // bundle onSaveInstanceState produced.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                categorie= null;
            } else {
                categorie= extras.getString("categorie");
            }
        } else {
            // The bundle entry is the String copied from the intent, and String is Serializable,
            // so the cast holds.
            categorie= (String) savedInstanceState.getSerializable("categorie");
        }
        // The category is encoded for the query. A null category turns into
        // "...liste_new.php?categorie=null".
        urlAddress="https://shop.example/app_mobile/mobile/liste_new.php?categorie="+ Uri.encode(categorie);
        // The list must exist before the request is queued, since the response handler appends to
        // it.
        movieList=new ArrayList<>();
        loadList(urlAddress);
        // "idd" carries the tapped row's index, which lines up with the "flag" array order because
        // rows are appended in that order.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(liste_products.this,detail_activity_new .class);
                intent.putExtra("idd", position);
                intent.putExtra("categorie", categorie);
                startActivity(intent);

            }
        });
        // startActivity is called without finish, so each of these screens opens above this one.
        homeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(liste_products.this, accueil.class);
                startActivity(intent);
            }
        });
        gridImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(liste_products.this, gridproduct.class);
                // An empty category string is passed explicitly to the grid and family screens.
                intent.putExtra("categorie", "");
                startActivity(intent);
            }
        });
        listImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(liste_products.this, liste_famille.class);
                intent.putExtra("categorie", "");
                startActivity(intent);
            }
        });
        logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(liste_products.this, contact.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Builds and queues one GET for p_urlAddress. Results arrive asynchronously on the listeners.
     */
    private void loadList(String p_urlAddress) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, p_urlAddress, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The list is revealed on any response, before parsing is attempted.
                        listView.setVisibility(View.VISIBLE);
                        Log.d("json", response.toString());
                        // A missing key or wrong type makes getJSONArray or getString throw,
                        // ending parsing at that element.
                        try {
                            //Parsing json
                            final JSONArray flags=response.getJSONArray("flag");
                            for (int i=0;i<flags.length();i++) {
                                final JSONObject obj= flags.getJSONObject(i);
                                final Movie movie=new Movie();
                                // The "imageurl" value is appended to a fixed product image base
                                // address, and "name" becomes the row label.
                                movie.setImage("https://shop.example/app_mobile/product/"+obj.getString("imageurl"));
                                movie.setName(obj.getString("name"));
                                movieList.add(movie);
                            }
                            // Reached only when the whole array parsed. After an exception,
                            // partial rows remain in movieList without an adapter. An empty array
                            // yields an empty list.
                            MoviesAdapter adapter=new MoviesAdapter(movieList,getApplicationContext());
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request shows only a short toast with the error message.
                        Toast.makeText(getApplicationContext(),error.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                });
        // Nothing is sent until the request is added to MyApplication's queue.
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);

    }

    /** Keeps the launching extras, which onCreate reads back from the saved state on recreation. */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getIntent().getExtras() != null) {
            // Copying the extras stores "categorie" under the key onCreate reads when restoring.
            outState.putAll(getIntent().getExtras());
        }
    }


}
