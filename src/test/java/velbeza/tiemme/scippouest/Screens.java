package velbeza.tiemme.scippouest;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stubs.CatalogueServer;

/** Starts screens as the host does, against the stand-in server, and reads what they show. */
final class Screens {
    private Screens() {
    }

    /** The intent of a screen with its extras: names and values, a String or an Integer each. */
    static Intent intent(Object... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        return intent;
    }

    static <T extends Activity> T open(Class<T> screen, Object... extras) throws Exception {
        return open(screen, intent(extras));
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        CatalogueServer.start();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Only creates the screen, so that no answer is handled before the test runs the looper. */
    static <T extends Activity> T create(Class<T> screen, Object... extras) throws Exception {
        CatalogueServer.start();
        return Robolectric.buildActivity(screen, intent(extras)).create().get();
    }

    /** The screen made anew by the host from the state that it saved, as after a rotation. */
    static <T extends Activity> T recreate(Class<T> screen, Object... extras) throws Exception {
        CatalogueServer.start();
        return Robolectric.buildActivity(screen, intent(extras)).setup().recreate().get();
    }

    /** The screen that a tap on the view started, built from its intent as the host builds it. */
    static Activity follow(Activity from, View tapped) throws Exception {
        tapped.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** The names of the rows once the list's answer has come. */
    static List<String> rows(AdapterView<?> list) throws InterruptedException {
        await(() -> list.getAdapter() != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.add(((Movie) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    /** Taps a row and gives the intent of the screen it started. */
    static Intent tapRow(Activity screen, AdapterView<?> list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Runs the main looper and moves its clock until the condition holds, for ten seconds at most:
     * Picasso hands its images on with a delay on that clock.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The text of a view once a screen's answer has filled it. */
    static String text(Activity screen, int textView) throws InterruptedException {
        TextView view = screen.findViewById(textView);
        await(() -> view.length() > 0);
        return view.getText().toString();
    }

    static String page(Activity screen, int webView) {
        return shadowOf((WebView) screen.findViewById(webView)).getLastLoadedUrl();
    }

    static int image(Activity screen, int imageView) {
        return shadowOf(((ImageView) screen.findViewById(imageView)).getDrawable()).getCreatedFromResId();
    }
}
