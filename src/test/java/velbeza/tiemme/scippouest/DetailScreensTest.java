package velbeza.tiemme.scippouest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The detail screens against the stand-in: the product each shows, its icons, page and strip,
 * the links its taps hand on, and an index past the end.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    /** Waits for both answers of a screen: the strip then holds two copies of the rows. */
    private static void awaitBoth(Activity screen, int rows) throws InterruptedException {
        RecyclerView strip = screen.findViewById(R.id.recycler_view);
        Screens.await(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 2 * rows);
        assertEquals(2 * rows, strip.getAdapter().getItemCount());
    }

    private static String tapped(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity().getStringExtra("lien");
    }

    /** The image links that each answer's listener hands on, in the order the answers came. */
    private static List<String> imageLinksOfEachAnswer(Activity screen) throws InterruptedException {
        ImageView image = screen.findViewById(R.id.imageView7);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        List<View.OnClickListener> seen = new ArrayList<>();
        List<String> links = new ArrayList<>();
        for (int i = 0; i < 200 && seen.size() < 2; i++) {
            Thread.sleep(50);
            while (!looper.isIdle()) {
                looper.runOneTask();
                View.OnClickListener listener = shadowOf(image).getOnClickListener();
                if (listener != null && !seen.contains(listener)) {
                    seen.add(listener);
                    links.add(tapped(screen, R.id.imageView7));
                }
            }
        }
        return links;
    }

    @Test
    public void detailActivityAllShowsTheEntryAtItsPositionInTheFullList() throws Exception {
        detail_activity_all screen = Screens.open(detail_activity_all.class, "idd", 3, "categorie", "");
        awaitBoth(screen, 7);
        assertEquals("Lavabo ceramique", Screens.text(screen, R.id.textView3));
        assertEquals("Ceramix", Screens.text(screen, R.id.marque));
        assertEquals("https://catalog.example/app_mobile/affichagedetail.php?id=21", Screens.page(screen, R.id.webview5));
        // No pdf (an empty value), a video (a longer value).
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.imageView333).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imageView444).getVisibility());
        assertEquals("https://videos.example/lavabo.mp4", tapped(screen, R.id.imageView444));
        assertEquals("https://media.example/catalog.example/app_mobile/product/p21.png", tapped(screen, R.id.imageView7));
    }

    @Test
    public void aPositionPastTheEndPutsTheJsonErrorInTheTitle() throws Exception {
        detail_activity_all screen = Screens.open(detail_activity_all.class, "idd", 7);
        String title = Screens.text(screen, R.id.textView3);
        assertTrue(title, title.startsWith("Index 7 out of range"));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.imageView333).getVisibility());
    }

    @Test
    public void detailActivityNewShowsTheNewProductAtItsPositionInTheCategorie() throws Exception {
        detail_activity_new screen = Screens.open(detail_activity_new.class, "categorie", "Radiateurs", "idd", 1);
        awaitBoth(screen, 2);
        assertEquals("Seche-serviettes bain", Screens.text(screen, R.id.textView3));
        assertEquals("Thermeo", Screens.text(screen, R.id.marque));
        assertEquals("https://app-host.example/app_mobile_scippouest/affichagedetail.php?id=13", Screens.page(screen, R.id.webview5));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imageView333).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.imageView444).getVisibility());
        assertEquals("https://www.media-host.example/app-host.example/app_mobile_scippouest/product/seche.pdf", tapped(screen, R.id.imageView333));
    }

    @Test
    public void detailPShowsTheFirstProductOfItsCategorieAndLinksItsFullImage() throws Exception {
        detail_p screen = Screens.create(detail_p.class, "categorie", "Sanitaire");
        String full = "https://www.media-cdn.example/catalog-backend.example/app_mobile_shop/product/p21.png";
        assertEquals(List.of(full, full), imageLinksOfEachAnswer(screen));
        awaitBoth(screen, 2);
        assertEquals("Lavabo ceramique", Screens.text(screen, R.id.textView3));
        assertEquals("Ceramix", Screens.text(screen, R.id.marque));
        assertEquals("https://catalog-backend.example/app_mobile_shop/affichagedetail.php?id=21", Screens.page(screen, R.id.webview5));
    }

    @Test
    public void detailPUnderscoreShowsTheProductOfItsNameAndLinksItsFullImage() throws Exception {
        detail_p_ screen = Screens.create(detail_p_.class, "name", "Mitigeur lavabo");
        assertEquals("Mitigeur lavabo", ShadowToast.getTextOfLatestToast());
        String full = "https://www.media-cdn.example/catalog-backend.example/app_mobile_shop/product/p22.png";
        assertEquals(List.of(full, full), imageLinksOfEachAnswer(screen));
        awaitBoth(screen, 1);
        assertEquals("Mitigeur lavabo", Screens.text(screen, R.id.textView3));
        assertEquals("Aquaflux", Screens.text(screen, R.id.marque));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imageView333).getVisibility());
        assertEquals("https://www.media-cdn.example/catalog-backend.example/app_mobile_shop/product/mitigeur.pdf", tapped(screen, R.id.imageView333));
    }
}
