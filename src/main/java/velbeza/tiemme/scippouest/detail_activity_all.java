/*
 * Shows one catalog product, picked by its position in the array returned by the list_all_
 * endpoint, and a horizontal strip of every product in that array. onCreate reads the position
 * from the launching extras or the saved state and sends two identical asynchronous requests. Each
 * response handler runs on the UI thread and fills the name, brand, image, detail web page and
 * strip. It also reveals the PDF and video icons when those fields hold a path. The fields pdfs,
 * videos and names carry values from the handlers to the click listeners set at the end of
 * onCreate.
 */
package velbeza.tiemme.scippouest;

import android.content.Intent;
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

/**
 * Product detail screen; every view is filled by the network handlers in onCreate, none from local
 * data.
 */
public class detail_activity_all extends AppCompatActivity {
    /**
     * Rebuilt from scratch by each handled response, so a second response never appends to the
     * first one's models.
     */
    ArrayList<itemModel> arrayList;
    ImageView detailimg;
    ImageView detailimg2;
    TextView detailtext;
    TextView marque;
    ImageView pdf;
    RecyclerView recyclerView;
    ImageView video;
    /**
     * Placeholder paths of length 2; the icons that use them stay hidden until a response supplies
     * a longer value.
     */
    String pdfs = "00";
    String videos = "00";
    /**
     * Last product name stored by a handler; empty until a response has been handled.
     */
    String names = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String category;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_all);
        // The four bottom-bar image views; their icons are set here and their click targets at the
        // end of onCreate.
        ImageView home = findViewById(R.id.imageView1);
        ImageView gridb = findViewById(R.id.imageView2);
        ImageView liste = findViewById(R.id.imageView3);
        ImageView logosb = findViewById(R.id.imageView4);
        home.setImageResource(R.drawable.home);
        gridb.setImageResource(R.drawable.gridb);
        liste.setImageResource(R.drawable.liste);
        logosb.setImageResource(R.drawable.logos);
        final ArrayList<String> listeimg = new ArrayList<>();
        final ArrayList<String> listename = new ArrayList<>();
        this.detailtext = findViewById(R.id.textView3);
        this.marque = findViewById(R.id.marque);
        this.detailimg = findViewById(R.id.imageView7);
        final WebView webView = findViewById(R.id.webview5);
        this.pdf = findViewById(R.id.imageView333);
        this.video = findViewById(R.id.imageView444);
        // Hidden from the start, so a failed request or a record without a pdf or video path never
        // shows these buttons. Invisible views also receive no clicks.
        this.pdf.setVisibility(View.INVISIBLE);
        this.video.setVisibility(View.INVISIBLE);
        // A fresh launch reads the extras; a recreated activity reads the Bundle that
        // onSaveInstanceState filled with those same extras.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            category = extras != null ? extras.getString("categorie") : null;
        } else {
            category = (String) savedInstanceState.getSerializable("categorie");
        }
        Integer idd;
        if (savedInstanceState == null) {
            Bundle extras2 = getIntent().getExtras();
            // Bundle.getInt returns 0 when the key is absent, so a launch without "idd" selects
            // the first array element.
            idd = extras2 != null ? extras2.getInt("idd") : null;
        } else {
            // The int extra comes back boxed as an Integer, which is why the cast to Integer
            // works.
            idd = (Integer) savedInstanceState.getSerializable("idd");
        }
        try {
            // Lifts StrictMode's thread-policy checks for the UI thread; the request itself is
            // still sent asynchronously through enqueue.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            final OkHttpClient client = new OkHttpClient();
            HttpUrl urll = HttpUrl.parse("https://catalog.example/app_mobile/mobile/list_all_.php");
            // Parsing and rebuilding turns the fixed literal into OkHttp's normalized URL string;
            // no query parameters are added.
            String url = urll.newBuilder().build().toString();
            Request request = new Request.Builder().url(url).build();
            Callback callback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body is read here, off the UI thread. Every view touch below must happen
                    // on the UI thread, which is why that work is posted there.
                    final String js = response.body().string();
                    detail_activity_all.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                try {
                                    JSONArray jObjArray = new JSONArray(js);
                                    // idd is an array position, not a product id. With idd 3, the
                                    // fourth object is shown. An index past the end throws
                                    // JSONException, which the catch below reports in the name
                                    // field.
                                    JSONObject jObj = jObjArray.getJSONObject(idd);
                                    final String lien1 = jObj.getString("imageurl");
                                    // The record's own "id" field, used only for the web page URL
                                    // below; it can differ from the array position idd.
                                    final String idd2 = jObj.getString("id");
                                    // Stored for the pdf and video click listeners, which read the
                                    // fields at click time and so see the latest handled response.
                                    detail_activity_all.this.pdfs = jObj.getString("pdf");
                                    detail_activity_all.this.videos = jObj.getString("video");
                                    detail_activity_all.this.detailtext.setText(jObj.getString("name"));
                                    detail_activity_all.this.marque.setText(jObj.getString("marque"));
                                    // A path longer than 4 characters counts as present. For
                                    // example, "a.pdf" (5 characters) shows the icon, while "0000"
                                    // or an empty string keeps it hidden.
                                    if (jObj.getString("pdf").length() > 4) {
                                        detail_activity_all.this.pdf.setVisibility(View.VISIBLE);
                                    }
                                    if (jObj.getString("video").length() > 4) {
                                        detail_activity_all.this.video.setVisibility(View.VISIBLE);
                                    }
                                    detail_activity_all.this.detailtext.setText(jObj.getString("name"));
                                    detail_activity_all.this.names = jObj.getString("name");
                                    // Image files live on the media host under the product folder;
                                    // the record only stores the file name.
                                    String lien = "https://media.example/catalog.example/app_mobile/product/" + jObj.getString("imageurl");
                                    Picasso.with(detail_activity_all.this).load(lien).into(detail_activity_all.this.detailimg);
                                    // The detail page is addressed by the record's "id" value, so
                                    // it matches the shown product even when ids and array
                                    // positions differ.
                                    String urls = "https://catalog.example/app_mobile/affichagedetail.php?id=" + idd2;
                                    WebSettings webSettings = webView.getSettings();
                                    webSettings.setJavaScriptEnabled(true);
                                    webSettings.setBuiltInZoomControls(true);
                                    // A plain WebViewClient keeps link navigation inside this
                                    // WebView instead of handing it to another app.
                                    webView.setWebViewClient(new WebViewClient());
                                    webView.loadUrl(urls);
                                    detail_activity_all.this.detailimg.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // lien1 is captured per response, so the full-size
                                            // image opened on click matches the record this
                                            // handler displayed.
                                            Intent intents = new Intent(detail_activity_all.this, show_img.class);
                                            intents.putExtra("lien", "https://media.example/catalog.example/app_mobile/product/" + lien1);
                                            detail_activity_all.this.startActivity(intents);
                                        }
                                    });
                                    // listeimg and listename are shared by both callbacks. Each
                                    // handled response replaces their entries with its own.
                                    listeimg.clear();
                                    listename.clear();
                                    // Both lists are filled at the same indices, so
                                    // listeimg.get(i) and listename.get(i) always come from one
                                    // array element.
                                    for (int i2 = 0; i2 < jObjArray.length(); i2++) {
                                        JSONObject jObjs = jObjArray.getJSONObject(i2);
                                        listeimg.add(jObjs.getString("imageurl"));
                                        listename.add(jObjs.getString("name"));
                                    }
                                    // The strip lists every product in the response, including the
                                    // one shown above it.
                                    detail_activity_all.this.recyclerView = detail_activity_all.this.findViewById(R.id.recycler_view);
                                    detail_activity_all.this.arrayList = new ArrayList<>();
                                    // Horizontal and not reversed, so the entries scroll sideways.
                                    detail_activity_all.this.recyclerView.setLayoutManager(new LinearLayoutManager(detail_activity_all.this.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                                    detail_activity_all.this.recyclerView.setItemAnimator(new DefaultItemAnimator());
                                    for (int i = 0; i < listeimg.size(); i++) {
                                        itemModel model = new itemModel();
                                        model.setImage(listeimg.get(i));
                                        model.setName(listename.get(i));
                                        detail_activity_all.this.arrayList.add(model);
                                    }
                                    // Setting a new adapter replaces any adapter installed by the
                                    // other handler, so the strip shows one response's list, not
                                    // both.
                                    CustomAdapter adapter = new CustomAdapter(detail_activity_all.this.getApplicationContext(), detail_activity_all.this.arrayList);
                                    detail_activity_all.this.recyclerView.setAdapter(adapter);
                                } catch (JSONException e) {
                                    // Any missing key, bad JSON or out-of-range position ends the
                                    // handler here. Views already set keep their values and the
                                    // error text replaces the name.
                                    detail_activity_all.this.detailtext.setText(e.getMessage());
                                }
                        }
                    });
                }
            };
            // enqueue returns at once; OkHttp calls the callback on its own worker thread, which
            // is why the handler posts its view work back to the UI thread.
            client.newCall(request).enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This issues the same request again with a matching handler, which sets the same views,
        // so either response alone fills the screen.
        try {
            StrictMode.ThreadPolicy policy2 = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy2);
            final OkHttpClient client = new OkHttpClient();
            HttpUrl urll2 = HttpUrl.parse("https://catalog.example/app_mobile/mobile/list_all_.php");
            String url2 = urll2.newBuilder().build().toString();
            Request request2 = new Request.Builder().url(url2).build();
            Callback callback2 = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // Same body read and UI-thread handoff as the first request.
                    final String js = response.body().string();
                    detail_activity_all.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                try {
                                    JSONArray jObjArray = new JSONArray(js);
                                    // Same array position as the first handler, so both responses
                                    // select the same record when the data has not changed between
                                    // them.
                                    JSONObject jObj = jObjArray.getJSONObject(idd);
                                    final String lien1 = jObj.getString("imageurl");
                                    final String idd2 = jObj.getString("id");
                                    detail_activity_all.this.pdfs = jObj.getString("pdf");
                                    detail_activity_all.this.videos = jObj.getString("video");
                                    detail_activity_all.this.detailtext.setText(jObj.getString("name"));
                                    detail_activity_all.this.marque.setText(jObj.getString("marque"));
                                    // Same presence rule: a path longer than 4 characters reveals
                                    // the icon.
                                    if (jObj.getString("pdf").length() > 4) {
                                        detail_activity_all.this.pdf.setVisibility(View.VISIBLE);
                                    }
                                    if (jObj.getString("video").length() > 4) {
                                        detail_activity_all.this.video.setVisibility(View.VISIBLE);
                                    }
                                    // Here the name is set once, above, and also kept in names for
                                    // later use.
                                    detail_activity_all.this.names = jObj.getString("name");
                                    String lien = "https://media.example/catalog.example/app_mobile/product/" + jObj.getString("imageurl");
                                    Picasso.with(detail_activity_all.this).load(lien).into(detail_activity_all.this.detailimg);
                                    // Listener is attached before the web page load here, unlike
                                    // the first handler; the outcome on screen is the same.
                                    detail_activity_all.this.detailimg.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intents = new Intent(detail_activity_all.this, show_img.class);
                                            intents.putExtra("lien", "https://media.example/catalog.example/app_mobile/product/" + lien1);
                                            detail_activity_all.this.startActivity(intents);
                                        }
                                    });
                                    String urls = "https://catalog.example/app_mobile/affichagedetail.php?id=" + idd2;
                                    WebSettings webSettings = webView.getSettings();
                                    webSettings.setJavaScriptEnabled(true);
                                    webSettings.setBuiltInZoomControls(true);
                                    webView.setWebViewClient(new WebViewClient());
                                    webView.loadUrl(urls);
                                    // Clearing first keeps the shared lists from holding entries
                                    // from both responses.
                                    listeimg.clear();
                                    listename.clear();
                                    for (int i2 = 0; i2 < jObjArray.length(); i2++) {
                                        JSONObject jObjs = jObjArray.getJSONObject(i2);
                                        listeimg.add(jObjs.getString("imageurl"));
                                        listename.add(jObjs.getString("name"));
                                    }
                                    detail_activity_all.this.recyclerView = detail_activity_all.this.findViewById(R.id.recycler_view);
                                    // A new list per response, so the adapter below never shows
                                    // duplicated entries.
                                    detail_activity_all.this.arrayList = new ArrayList<>();
                                    detail_activity_all.this.recyclerView.setLayoutManager(new LinearLayoutManager(detail_activity_all.this.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                                    detail_activity_all.this.recyclerView.setItemAnimator(new DefaultItemAnimator());
                                    for (int i = 0; i < listeimg.size(); i++) {
                                        itemModel model = new itemModel();
                                        model.setImage(listeimg.get(i));
                                        model.setName(listename.get(i));
                                        detail_activity_all.this.arrayList.add(model);
                                    }
                                    CustomAdapter adapter = new CustomAdapter(detail_activity_all.this.getApplicationContext(), detail_activity_all.this.arrayList);
                                    detail_activity_all.this.recyclerView.setAdapter(adapter);
                                } catch (JSONException e) {
                                    // As in the first handler, an error message replaces the
                                    // product name.
                                    detail_activity_all.this.detailtext.setText(e.getMessage());
                                }
                        }
                    });
                }
            };
            client.newCall(request2).enqueue(callback2);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // This runs before either handler can, since posted UI work waits until onCreate returns,
        // so the name field starts out empty.
        this.detailtext.setText(this.names);
        this.pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intents = new Intent(detail_activity_all.this, show_pdf.class);
                // pdfs is read at click time. PDF files are addressed under the catalog host,
                // while images come from the media host.
                intents.putExtra("lien", "https://catalog.example/app_mobile/product/" + detail_activity_all.this.pdfs);
                detail_activity_all.this.startActivity(intents);
            }
        });
        this.video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intents = new Intent(detail_activity_all.this, show_video.class);
                // The video value is passed unchanged, with no host prefix, unlike the pdf and
                // image paths.
                intents.putExtra("lien", detail_activity_all.this.videos);
                detail_activity_all.this.startActivity(intents);
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intents = new Intent(detail_activity_all.this, accueil.class);
                detail_activity_all.this.startActivity(intents);
            }
        });
        gridb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intents = new Intent(detail_activity_all.this, gridproduct.class);
                // An empty category is passed to the grid screen.
                intents.putExtra("categorie", "");
                detail_activity_all.this.startActivity(intents);
            }
        });
        liste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intents = new Intent(detail_activity_all.this, liste_famille.class);
                detail_activity_all.this.startActivity(intents);
            }
        });
        logosb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intents = new Intent(detail_activity_all.this, contact.class);
                detail_activity_all.this.startActivity(intents);
            }
        });
    }

    /** Keeps the launching extras, which onCreate reads back from the saved state on recreation. */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Launching extras may be null; then nothing is saved, and the restore branch in onCreate
        // finds no "categorie" or "idd" keys.
        if (getIntent().getExtras() != null) {
            outState.putAll(getIntent().getExtras());
        }
    }
}
