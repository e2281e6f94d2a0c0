/*
 * Runs one screen under Robolectric and prints its view tree as text. It starts CatalogueServer,
 * builds the intent from the screen and extras properties, creates the activity through setup(),
 * then calls settle so network answers and images land before show walks the views; an optional
 * tap is performed and settled before the next started activity is printed.
 */
package velbeza.tiemme.scippouest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.CatalogueServer;

/**
 * Starts the app as Android would, with Robolectric as its host and the stand-in server of stubs/
 * up, and prints what the screen then shows. See README.md:
 * mvn -q test -Dtest=Start [-Dscreen=NAME] [-Dextras="--es KEY TEXT --ei KEY NUMBER"] [-Dtap=ID[:ROW]]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        CatalogueServer.start();
        // Without a screen, the launcher's: the activity of MAIN and LAUNCHER in the manifest.
        String screen = System.getProperty("screen");
        // A named screen gets an empty intent; otherwise the launcher intent carries the component
        // to start.
        Intent intent = screen != null ? new Intent()
                : RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(getClass().getPackage().getName());
        List<String> words = new ArrayList<>();
        // Each word is either a double-quoted run, kept without its quotes, or a run of
        // non-spaces.
        Matcher word = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(System.getProperty("extras", ""));
        while (word.find()) {
            words.add(word.group(1) != null ? word.group(1) : word.group(2));
        }
        // Words are read in threes, flag, key, value; "--ei" stores an int and any other flag a
        // string, and a trailing group of fewer than three words is dropped. For example --es
        // categorie "2 voies" --ei idd 1 gives categorie="2 voies" and idd=1.
        for (int i = 0; i + 2 < words.size(); i += 3) {
            if (words.get(i).equals("--ei")) {
                intent.putExtra(words.get(i + 1), Integer.parseInt(words.get(i + 2)));
            } else {
                intent.putExtra(words.get(i + 1), words.get(i + 2));
            }
        }
        // A bare screen name is taken from this package, so -Dscreen=gridproduct starts
        // velbeza.tiemme.scippouest.gridproduct.
        String name = screen != null ? getClass().getPackage().getName() + "." + screen : intent.getComponent().getClassName();
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        settle();
        System.out.println("== " + name + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
        show(activity.getWindow().getDecorView(), "");
        String tap = System.getProperty("tap");
        if (tap != null) {
            String[] parts = tap.split(":");
            View view = activity.findViewById(activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName()));
            if (parts.length > 1) {
                AdapterView<?> list = (AdapterView<?>) view;
                int row = Integer.parseInt(parts[1]);
                // A row view is built fresh from the adapter and clicked with the row as both
                // position and id, which is what gridproduct passes on as idd.
                list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
            } else if (view instanceof SearchView) {
                ((SearchView) view).setQuery(System.getProperty("query", ""), true);
            } else {
                view.performClick();
            }
            settle();
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("next screen: " + next.getComponent().getShortClassName() + " " + next.getExtras());
        }
    }

    /** Lets the screen's answers and images arrive: three seconds of the main looper and its clock. */
    private static void settle() throws InterruptedException {
        // Sixty rounds of 50 ms give three seconds; the sleep lets Volley's worker threads finish
        // and the idle runs what they post to the main looper.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void show(View view, String indent) {
        // A hidden view is skipped with all its children, and a SearchView is never printed.
        if (view.getVisibility() != View.VISIBLE || view instanceof SearchView) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "text: " + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            // WebView is a ViewGroup, so this branch must come before the ViewGroup one to print
            // its URL instead of its children.
            System.out.println(indent + "web page: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                System.out.println(indent + "row " + i + ":");
                // Rows are built afresh with getView, so every row is printed whether or not it is
                // on screen.
                show(list.getAdapter().getView(i, null, list), indent + "  ");
            }
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) ((RecyclerView) view).getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Cards are created and bound directly through the adapter, not through the
                // RecyclerView's layout, so all of them print.
                RecyclerView.ViewHolder holder = adapter.createViewHolder((RecyclerView) view, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                System.out.println(indent + "card " + i + ":");
                show(holder.itemView, indent + "  ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i), indent);
            }
        } else if (view.getContentDescription() != null) {
            System.out.println(indent + "image: " + view.getContentDescription());
        }
    }
}
