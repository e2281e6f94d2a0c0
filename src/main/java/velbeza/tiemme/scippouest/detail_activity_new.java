/*
 * Shows one product out of a category list, chosen by its position "idd" within the category
 * "categorie", both read from the launching extras or from the saved state. Two GET requests with
 * the same category go to two list endpoints, and each JSON array response is parsed on the UI
 * thread. Each response fills the name, brand, picture, PDF and video buttons, an embedded detail
 * page and a horizontal strip of every product in the array. Whichever response is handled last
 * decides what stays on screen. The fields pdfs and videos are written by those callbacks and read
 * later by the button click listeners.
 */
package velbeza.tiemme.scippouest;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class detail_activity_new extends AppCompatActivity  {
    TextView detailtext,marque;
    ImageView detailimg,detailimg2,pdf,video;
    /**
     * names starts as the empty string and gets the product name from a response; pdfs and videos
     * stay null until a response arrives, and the buttons that read them are shown only after
     * that.
     */
    String names="",pdfs,videos;
    RecyclerView recyclerView;
    /**
     * Replaced with a new list each time a response rebuilds the product strip.
     */
    ArrayList<itemModel> arrayList;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_new);

        ImageView home = findViewById(R.id.imageView1);
        ImageView grid = findViewById(R.id.imageView2);
        ImageView liste = findViewById(R.id.imageView3);
        ImageView logo = findViewById(R.id.imageView4);
        home.setImageResource(R.drawable.home);
        grid.setImageResource(R.drawable.gridb);
        liste.setImageResource(R.drawable.liste);
        logo.setImageResource(R.drawable.logos);

        ArrayList<String> listeimg = new ArrayList<String>();
        ArrayList<String> listename = new ArrayList<String>();


        detailtext=findViewById(R.id.textView3);
        marque=findViewById(R.id.marque);
        detailimg=findViewById(R.id.imageView7);
        WebView view = findViewById(R.id.webview5);
        pdf=findViewById(R.id.imageView333);
        video=findViewById(R.id.imageView444);
        // Hidden until a response shows a pdf or video value longer than four characters.
        pdf.setVisibility(View.INVISIBLE);
        video.setVisibility(View.INVISIBLE);

        Bundle extras2;
        String categories;
        if(savedInstanceState==null){
            extras2 = getIntent().getExtras();
            if(extras2== null){
                categories=null;
            }else{
                categories= extras2.getString("categorie");
            }
        }else{
            // Works because onSaveInstanceState copies the launching extras; yields null if the
            // extras had no "categorie".
            categories= (String) savedInstanceState.getSerializable("categorie");
        }



        // assigned once per branch so the callbacks below can capture it
        Integer id;
        if(savedInstanceState==null){
            extras2 = getIntent().getExtras();
            if(extras2== null){
                id=null;
            }else{
                // getInt gives 0 when the extras lack "idd", so the first item in the array is
                // shown; on recreation the same key is read back as a boxed Integer.
                id= extras2.getInt("idd");
            }
        }else{
            id= (Integer) savedInstanceState.getSerializable("idd");
        }
        try {


            // The thread policy applies to the calling thread, here the UI thread, and permitAll
            // turns off every StrictMode check on it.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            // Both callbacks below read the response body on OkHttp's thread and post only the
            // view updates to the UI thread.
            StrictMode.setThreadPolicy(policy);

            OkHttpClient client = new OkHttpClient();
            // The category is encoded for the query; a null category stays the text "null".
            String urlAddress = "https://app-host.example/liste_new_.php?categorie=" + Uri.encode(categories);
            // If parse returns null for a malformed address, the resulting NullPointerException
            // lands in the catch below, which only prints the trace, and this request is never
            // sent.
            HttpUrl.Builder urlBuilder = HttpUrl.parse(urlAddress).newBuilder();
            String url = urlBuilder.build().toString();

            Request request = new Request.Builder()
                    .url(url)
                    .build();

            client.newCall(request).enqueue(new Callback() {

                // A network failure changes nothing on screen; the other request may still fill
                // it.
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {

                    // An OkHttp response body can be read only once. Here it is read on the
                    // network thread, before the hop to the UI thread.
                    final String resp = response.body().string();
                    detail_activity_new.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            try {

                                JSONArray jsonArray = new JSONArray(resp);
                                // id is the position from the extras, unboxed here; an index past
                                // the end, e.g. 5 in a 3-item array, throws JSONException and its
                                // message replaces the title.
                                JSONObject c = jsonArray.getJSONObject(id);




                                    final String lien1 = c.getString("imageurl");
                                     // From here on, id inside this callback is the product's "id"
                                     // field as text, not the position; the URL built below uses
                                     // it.
                                     final String id = c.getString("id");


                                    // Stored in fields so the pdf and video click listeners set in
                                    // onCreate see the latest response's values.
                                    pdfs=c.getString("pdf");
                                    videos=c.getString("video");
                                    detailtext.setText(c.getString("name"));
                                    marque.setText(c.getString("marque"));
                                    names = c.getString("name");

                                            // Only values longer than four characters show a
                                            // button: "a.pdf" (5) does, while "null" or "none" (4)
                                            // keeps it hidden.
                                            if (c.getString("pdf").length()>4){
                                                pdf.setVisibility(View.VISIBLE);
                                            }
                                    if (c.getString("video").length()>4){
                                        video.setVisibility(View.VISIBLE);
                                    }

                                    detailtext.setText(c.getString("name"));
                                    names = c.getString("name");

                                    // play the picture image
                                   Picasso.with(detail_activity_new.this).load("https://www.media-host.example/app-host.example/app_mobile_scippouest/product/" + c.getString("imageurl")).into(detailimg);
                                    // With an "id" field of "42" this loads
                                    // affichagedetail.php?id=42 in the WebView.
                                    String url2 = "https://app-host.example/app_mobile_scippouest/affichagedetail.php?id=" + id;
                                    WebSettings webSettings = view.getSettings();
                                    webSettings.setJavaScriptEnabled(true);
                                    webSettings.setBuiltInZoomControls(true);
                                    // Setting a WebViewClient keeps link navigation inside this
                                    // WebView instead of handing it to a browser app.
                                    view.setWebViewClient(new WebViewClient());
                                    view.loadUrl(url2);

                                    // lien1 is captured per response, so each response replaces
                                    // the listener with one for its own image.
                                    detailimg.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(detail_activity_new.this, show_img.class);
                                            String lien2 = "https://www.media-host.example/app-host.example/app_mobile_scippouest/product/" + lien1;
                                            intent.putExtra("lien", lien2);
                                            startActivity(intent);
                                        }
                                    });

                                    ////// PLAY THE  OTHER PRODUCTS

                                    // listeimg and listename are shared by both callbacks. Each
                                    // response replaces their items with its own.
                                    listeimg.clear();
                                    listename.clear();
                                    // A missing "imageurl" or "name" in any entry throws
                                    // JSONException and stops the strip update, but the fields and
                                    // views above have already been set.
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject cs = jsonArray.getJSONObject(i);
                                        listeimg.add(cs.getString("imageurl"));
                                        listename.add(cs.getString("name"));

                                    }

                                    recyclerView = findViewById(R.id.recycler_view);
                                    arrayList = new ArrayList<>();
                                    // The strip scrolls sideways and lists every product of the
                                    // array, including the one shown above.
                                    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(),  LinearLayoutManager.HORIZONTAL, false));
                                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                                    // listeimg and listename are filled in pairs by the loop
                                    // above, so they have the same size and index i matches in
                                    // both.
                                    for (int i = 0; i < listeimg.size(); i++) {
                                        itemModel item = new itemModel();
                                        item.setImage(listeimg.get(i));
                                        item.setName(listename.get(i));
                                        arrayList.add(item);
                                    }

                                    // A new adapter is built on each response rather than updating
                                    // the existing one.
                                    CustomAdapter mAdapter = new CustomAdapter(getApplicationContext(), arrayList);
                                    recyclerView.setAdapter(mAdapter);



                            } catch(JSONException e){
                                detailtext.setText(e.getMessage());
                            }

                        }

                    });

                }

            });
        }
        catch (Exception e)
        {
            // Catches only errors raised while the request is built and queued; failures inside
            // the callback do not reach here.
            e.printStackTrace();
        }



        try {


            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);

            OkHttpClient client = new OkHttpClient();
            // Same category encoding as the first request; only the path differs.
            String urlAddress = "https://app-host.example/app_mobile_scippouest/mobile/liste_new_.php?categorie=" + Uri.encode(categories);
            HttpUrl.Builder urlBuilder = HttpUrl.parse(urlAddress).newBuilder();
            String url = urlBuilder.build().toString();

            Request request = new Request.Builder()
                    .url(url)
                    .build();

            // This request uses a different path but the same category and index as the first.
            // Like the first, its callback sets the marque and the pdf and video buttons, so
            // either response alone fills the screen.
            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {

                    final String resp = response.body().string();
                    detail_activity_new.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            try {

                                JSONArray jsonArray = new JSONArray(resp);
                                // As in the first callback, the position from the extras picks the
                                // entry, and an out-of-range index sends its message to the title.
                                JSONObject c = jsonArray.getJSONObject(id);




                                final String lien1 = c.getString("imageurl");
                                // Shadows the position id for the rest of this callback; the
                                // detail page URL below uses this product id text.
                                final String id = c.getString("id");



                                // Overwrites whatever the first response stored, if that one was
                                // handled earlier.
                                pdfs=c.getString("pdf");
                                videos=c.getString("video");
                                detailtext.setText(c.getString("name"));
                                marque.setText(c.getString("marque"));
                                names = c.getString("name");
                                // Same four-character threshold as the first callback; a button
                                // made visible by one response is never hidden again by the other.
                                if (c.getString("pdf").length()>4){
                                    pdf.setVisibility(View.VISIBLE);
                                }
                                if (c.getString("video").length()>4){
                                    video.setVisibility(View.VISIBLE);
                                }

                                // play the picture image
                                Picasso.with(detail_activity_new.this).load("https://www.media-host.example/app-host.example/app_mobile_scippouest/product/"+c.getString("imageurl")).into(detailimg);

                                detailimg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(detail_activity_new.this, show_img.class);
                                        String lien2 = "https://www.media-host.example/app-host.example/app_mobile_scippouest/product/" + lien1;
                                        intent.putExtra("lien", lien2);
                                        startActivity(intent);
                                    }
                                });
                                // Each response reloads the WebView, so the page from the response
                                // handled last remains.
                                String url2 = "https://app-host.example/app_mobile_scippouest/affichagedetail.php?id=" + id;
                                WebSettings webSettings = view.getSettings();
                                webSettings.setJavaScriptEnabled(true);
                                webSettings.setBuiltInZoomControls(true);
                                view.setWebViewClient(new WebViewClient());
                                view.loadUrl(url2);
                                ////// PLAY THE  OTHER PRODUCTS

                                listeimg.clear();
                                listename.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject cs = jsonArray.getJSONObject(i);
                                    listeimg.add(cs.getString("imageurl"));
                                    listename.add(cs.getString("name"));

                                }

                                recyclerView = findViewById(R.id.recycler_view);
                                arrayList = new ArrayList<>();
                                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(),  LinearLayoutManager.HORIZONTAL, false));
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                for (int i = 0; i < listeimg.size(); i++) {
                                    itemModel item = new itemModel();
                                    item.setImage(listeimg.get(i));
                                    item.setName(listename.get(i));
                                    arrayList.add(item);
                                }

                                CustomAdapter mAdapter = new CustomAdapter(getApplicationContext(), arrayList);
                                // Replaces any adapter the first response installed.
                                recyclerView.setAdapter(mAdapter);



                            } catch(JSONException e){
                                detailtext.setText(e.getMessage());
                            }

                        }

                    });

                }

            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }



        // Runs before either response is handled, since their updates are posted to this same
        // thread and wait until onCreate returns; names is still empty here, so the title stays
        // blank until a response fills it.
        detailtext.setText(names);

        pdf.setOnClickListener(new View.OnClickListener() { /// Play Pdf
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(detail_activity_new.this, show_pdf.class);
                // The PDF value is a file name appended to the product media folder, e.g. "a.pdf"
                // becomes .../product/a.pdf, and show_pdf receives the full URL under "lien".
                String pdf2 = "https://www.media-host.example/app-host.example/app_mobile_scippouest/product/"+pdfs;
                intent.putExtra("lien",pdf2);
                startActivity(intent);
            }
        });

        video.setOnClickListener(new View.OnClickListener() { /// Play Video



            @Override
            public void onClick(View v) {
                Intent intent = new Intent(detail_activity_new.this, show_video.class);
                // Unlike the PDF, the video value is passed to show_video unchanged, with no media
                // folder prefix.
                intent.putExtra("lien",videos);

                startActivity(intent);
            }
        });


        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(detail_activity_new.this, accueil.class);

                startActivity(intent);
            }
        });

        grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(detail_activity_new.this, gridproduct.class);
                // An empty category is passed to the grid screen.
                intent.putExtra("categorie","");

                startActivity(intent);
            }
        });

        liste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(detail_activity_new.this, liste_famille.class);


                startActivity(intent);
            }
        });

        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(detail_activity_new.this, contact.class);


                startActivity(intent);
            }
        });
    }

    /** Keeps the launching extras, which onCreate reads back from the saved state on recreation. */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getIntent().getExtras() != null) {
            // Copies every launching extra, including "categorie" and "idd", so a recreated
            // activity shows the same product.
            outState.putAll(getIntent().getExtras());
        }
    }
}
