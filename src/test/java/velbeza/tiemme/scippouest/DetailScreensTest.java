package velbeza.tiemme.scippouest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
 * the links its taps hand on, the same product once the screen is made anew, and an index past
 * the end.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    private static String tapped(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity().getStringExtra("lien");
    }

    /**
     * Runs the main looper task by task until both answers of a screen are handled, each of which
     * sets a new listener on the image, and gives what the screen shows after each: the image link,
     * the marque, the pdf and video icons and the strip's length. The marque and the icons are
     * cleared before the next answer, so that each answer shows what it would show alone.
     */
    private static List<String> eachAnswer(Activity screen) throws InterruptedException {
        ImageView image = screen.findViewById(R.id.imageView7);
        TextView marque = screen.findViewById(R.id.marque);
        View pdf = screen.findViewById(R.id.imageView333);
        View video = screen.findViewById(R.id.imageView444);
        RecyclerView strip = screen.findViewById(R.id.recycler_view);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        List<View.OnClickListener> seen = new ArrayList<>();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 200 && seen.size() < 2; i++) {
            Thread.sleep(50);
            while (!looper.isIdle() && seen.size() < 2) {
                looper.runOneTask();
                View.OnClickListener listener = shadowOf(image).getOnClickListener();
                if (listener != null && !seen.contains(listener)) {
                    seen.add(listener);
                    shown.add(tapped(screen, R.id.imageView7) + " " + marque.getText() + " pdf=" + (pdf.getVisibility() == View.VISIBLE)
                            + " video=" + (video.getVisibility() == View.VISIBLE) + " cards=" + strip.getAdapter().getItemCount());
                    if (seen.size() < 2) {
                        marque.setText("");
                        pdf.setVisibility(View.INVISIBLE);
                        video.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        return shown;
    }

    @Test
    public void detailActivityAllShowsTheEntryAtItsPositionInTheFullList() throws Exception {
        detail_activity_all screen = Screens.create(detail_activity_all.class, "idd", 3, "categorie", "");
        // No pdf (an empty value), a video (a longer value), and the seven entries in the strip.
        String each = "https://media.example/catalog.example/app_mobile/product/p21.png Ceramix pdf=false video=true cards=7";
        assertEquals(List.of(each, each), eachAnswer(screen));
        assertEquals("Lavabo ceramique", Screens.text(screen, R.id.textView3));
        assertEquals("https://catalog.example/app_mobile/affichagedetail.php?id=21", Screens.page(screen, R.id.webview5));
        assertEquals("https://videos.example/lavabo.mp4", tapped(screen, R.id.imageView444));
        assertEquals("Lavabo ceramique", Screens.text(Screens.recreate(detail_activity_all.class, "idd", 3, "categorie", ""), R.id.textView3));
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
        detail_activity_new screen = Screens.create(detail_activity_new.class, "categorie", "Radiateurs", "idd", 1);
        String each = "https://www.media-host.example/app-host.example/app_mobile_scippouest/product/p13.png Thermeo pdf=true video=false cards=2";
        assertEquals(List.of(each, each), eachAnswer(screen));
        assertEquals("Seche-serviettes bain", Screens.text(screen, R.id.textView3));
        assertEquals("https://app-host.example/app_mobile_scippouest/affichagedetail.php?id=13", Screens.page(screen, R.id.webview5));
        assertEquals("https://www.media-host.example/app-host.example/app_mobile_scippouest/product/seche.pdf", tapped(screen, R.id.imageView333));
        assertEquals("Seche-serviettes bain", Screens.text(Screens.recreate(detail_activity_new.class, "categorie", "Radiateurs", "idd", 1), R.id.textView3));
    }

    @Test
    public void detailPShowsTheFirstProductOfItsCategorieAndLinksItsFullImage() throws Exception {
        detail_p screen = Screens.create(detail_p.class, "categorie", "Sanitaire");
        String each = "https://www.media-cdn.example/catalog-backend.example/app_mobile_shop/product/p21.png Ceramix pdf=false video=true cards=2";
        assertEquals(List.of(each, each), eachAnswer(screen));
        assertEquals("Lavabo ceramique", Screens.text(screen, R.id.textView3));
        assertEquals("https://catalog-backend.example/app_mobile_shop/affichagedetail.php?id=21", Screens.page(screen, R.id.webview5));
        assertEquals("Lavabo ceramique", Screens.text(Screens.recreate(detail_p.class, "categorie", "Sanitaire"), R.id.textView3));
    }

    @Test
    public void detailPUnderscoreShowsTheProductOfItsNameAndLinksItsFullImage() throws Exception {
        detail_p_ screen = Screens.create(detail_p_.class, "name", "Mitigeur lavabo");
        assertEquals("Mitigeur lavabo", ShadowToast.getTextOfLatestToast());
        // Its two endpoints' rows add up in the strip: here the same product from each.
        String each = "https://www.media-cdn.example/catalog-backend.example/app_mobile_shop/product/p22.png Aquaflux pdf=true video=false cards=";
        assertEquals(List.of(each + 1, each + 2), eachAnswer(screen));
        assertEquals("Mitigeur lavabo", Screens.text(screen, R.id.textView3));
        assertEquals("https://www.media-cdn.example/catalog-backend.example/app_mobile_shop/product/mitigeur.pdf", tapped(screen, R.id.imageView333));
        assertEquals("Mitigeur lavabo", Screens.text(Screens.recreate(detail_p_.class, "name", "Mitigeur lavabo"), R.id.textView3));
    }
}
