/*
 * Shows a list of kits for a category or search text passed in the launching intent under
 * "categorie", fetched as JSON with Volley and displayed through MoviesAdapter. onCreate recovers
 * the category: it reads the intent on a fresh start, or the saved state after recreation, which
 * onSaveInstanceState fills with the intent extras. It then stores the request address in the
 * static urlAddress and calls loadList. loadList's response callback appends to movieList and
 * attaches the adapter. A submitted search reopens this same screen, a row tap opens
 * DetailsActivity_kits with the row position and category, and four image buttons lead to other
 * screens.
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

public class liste_kits_search extends AppCompatActivity {
    final ArrayList<String> listeid = new ArrayList<String>();
    SearchView searchView;
    /**
     * Static, so every instance of this class shares one value. onCreate overwrites it before
     * loadList reads it, so the initial address is replaced on each start.
     */
    static  String urlAddress="https://catalog.example/app_mobile/mobile/liste_kits.php?categorie=";
    private ListView listView;
    /**
     * Rows built from the server response. onCreate creates it empty before calling loadList, and
     * after that only the response callback appends to it.
     */
    private List<Movie> movieList;
    /**
     * Kept as a field so the row click listener can forward it to the detail screen. It is null
     * when the intent carried no extras.
     */
    private  String categorie;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liste_kits_search);
        // A null saved state means a fresh start, so the category comes from the intent. Otherwise
        // it comes from the bundle written by onSaveInstanceState.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                categorie= null;
            } else {
                categorie= extras.getString("categorie");
            }
        } else {
            // The cast succeeds because the bundle holds the String copied from the intent extras,
            // and String is Serializable.
            categorie= (String) savedInstanceState.getSerializable("categorie");
        }
        // The category is encoded for the query. A null category becomes the literal text, giving
        // "...search_kits_pr.php?categorie=null".
        urlAddress="https://catalog.example/app_mobile/mobile/search_kits_pr.php?categorie="+ Uri.encode(categorie);
        listView = findViewById(R.id.listeview);
        searchView=findViewById(R.id.simpleSearchView999);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Reopens this same screen with the typed query as its category. Returning false
                // lets the SearchView carry out its default submit handling.
                Intent intent = new Intent(liste_kits_search.this, liste_kits_search.class);
                intent.putExtra("categorie", query);
                startActivity(intent);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone does nothing; only a submit starts a new search.
                return false;
            }
        });


        ImageView homeImage = findViewById(R.id.imageView1);
        ImageView gridImage= findViewById(R.id.imageView2);
        ImageView listImage= findViewById(R.id.imageView3);
        ImageView logoImage= findViewById(R.id.imageView4);
        //set images
        homeImage.setImageResource(R.drawable.home);
        gridImage.setImageResource(R.drawable.grid);
        listImage.setImageResource(R.drawable.listeb);
        logoImage.setImageResource(R.drawable.logos);
        // Must exist before loadList, because the asynchronous response callback appends to this
        // list.
        movieList=new ArrayList<>();
        loadList(urlAddress);
        // The position sent as "idd" is the row index. It matches the index in the JSON "flag"
        // array because rows are appended in array order.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(liste_kits_search.this, DetailsActivity_kits.class);
                intent.putExtra("idd", position);
                intent.putExtra("categorie", categorie);
                startActivity(intent);

            }
        });
        // None of the navigation handlers finishes this activity, so each screen they open is
        // stacked on top of it.
        homeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(liste_kits_search.this, accueil.class);
                startActivity(intent);
            }
        });
        gridImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(liste_kits_search.this, gridproduct.class);
                // An empty string is sent instead of omitting the extra, so the target still finds
                // a "categorie" value.
                intent.putExtra("categorie", "");
                startActivity(intent);
            }
        });
        listImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(liste_kits_search.this, liste_famille.class);
                intent.putExtra("categorie", "");
                startActivity(intent);
            }
        });
        logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(liste_kits_search.this, contact.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Issues one GET for p_urlAddress. The result arrives later on the listener, so onCreate does
     * not wait for it.
     */
    private void loadList(String p_urlAddress) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, p_urlAddress, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The list is made visible as soon as any response arrives, even if
                        // parsing below then fails.
                        listView.setVisibility(View.VISIBLE);
                        Log.d("json", response.toString());

                        try {
                            //Parsing json
                            final JSONArray flags=response.getJSONArray("flag");
                            for (int i=0;i<flags.length();i++)
                            {
                                final JSONObject obj= flags.getJSONObject(i);
                                final Movie movie=new Movie();
                                // The photo_kits value is appended to a fixed image base address,
                                // and the displayed name comes from nom_kits.
                                movie.setImage("https://catalog.example/app_mobile/sc/"+obj.getString("photo_kits"));
                                movie.setName(obj.getString("nom_kits"));
                                movieList.add(movie);
                            }
                            // Reached only if every element parsed. After an exception, rows
                            // already added stay in movieList but no adapter is attached. An empty
                            // array gives an adapter with no rows.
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
                        // A failed request only shows error.getMessage() in a short toast, and
                        // movieList is left untouched.
                        Toast.makeText(getApplicationContext(),error.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                });
        // No request is sent until it is added to the queue held by MyApplication.
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);

    }

    /** Keeps the launching extras, which onCreate reads back from the saved state on recreation. */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getIntent().getExtras() != null) {
            // Copying every extra puts "categorie" into the state under the same key that onCreate
            // reads back.
            outState.putAll(getIntent().getExtras());
        }
    }


}
