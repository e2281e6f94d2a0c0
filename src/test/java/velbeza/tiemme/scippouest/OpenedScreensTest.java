/*
 * Robolectric tests that open the app's screens, tap their views and check which screen each tap
 * starts and what that screen shows. Each test builds a first screen with Screens.open, which
 * starts the local CatalogueServer once per JVM before setting the activity up. The screen's
 * shadow hands out the intent of each started screen. The test either checks that intent's class
 * and extras, or builds the started screen with Screens.follow. The expected names and URLs come
 * from stubs/catalogue.json as served by that server.
 */
package velbeza.tiemme.scippouest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens that the first commit's taps open, each reached by its tap, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OpenedScreensTest {

    /**
     * Compares fully qualified class names; a null intent or component throws NullPointerException
     * rather than failing the assertion.
     */
    private static void assertStarted(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void theLauncherOpensAccueilWhoseBarOpensEachScreen() throws Exception {
        // The package manager's launcher entry for the app, so this first check proves accueil is
        // the launcher screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("velbeza.tiemme.scippouest");
        assertStarted(accueil.class, launch);
        accueil home = Screens.open(accueil.class, launch);
        // Reads the resource id the drawable was built from: the home screen shows homeb on its
        // own bar button.
        assertEquals(R.drawable.homeb, Screens.image(home, R.id.imageView1));
        // The two arrays pair each bar button with the screen it must start by index, so they must
        // stay the same length.
        int[] buttons = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4};
        Class<?>[] screens = {accueil.class, gridproduct.class, liste_famille.class, contact.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertStarted(screens[i], next);
            // Only the second button, which opens gridproduct, passes categorie, as an empty
            // string; for the others getStringExtra gives null.
            assertEquals(i == 1 ? "" : null, next.getStringExtra("categorie"));
        }
    }

    @Test
    public void contactAndListeFamilleOpenFromTheBarOfTheFirstScreens() throws Exception {
        liste_kits_search kits = Screens.open(liste_kits_search.class, "categorie", "2 voies");
        // In the first test, imageView4 opens contact, and here that screen shows logosb on its
        // own imageView4.
        assertEquals(R.drawable.logosb, Screens.image(Screens.follow(kits, kits.findViewById(R.id.imageView4)), R.id.imageView4));
        detail_p detail = Screens.open(detail_p.class, "categorie", "Gaz");
        assertEquals(R.drawable.listeb, Screens.image(Screens.follow(detail, detail.findViewById(R.id.imageView3)), R.id.imageView3));
    }

    @Test
    public void gridproductShowsEveryEntryAndOpensTheTappedOne() throws Exception {
        liste_products list = Screens.open(liste_products.class, "categorie", "Gaz");
        // imageView2 starts gridproduct, so follow builds the grid from the intent that carries
        // the empty categorie.
        Activity grid = Screens.follow(list, list.findViewById(R.id.imageView2));
        GridView cells = grid.findViewById(R.id.gridView);
        // Row 5 is the sixth entry; rows waits until the adapter is set, which happens once the
        // answer arrives.
        assertEquals("Chaudiere gaz condensation", Screens.rows(cells).get(5));
        assertEquals(7, cells.getAdapter().getCount());
        Intent cell = Screens.tapRow(grid, cells, 5);
        assertStarted(detail_activity_all.class, cell);
        // The idd extra is the tapped position, here 5, and the next screen reads it as an int,
        // with -1 if it is missing.
        assertEquals(5, cell.getIntExtra("idd", -1));
        assertEquals("", cell.getStringExtra("categorie"));
    }

    @Test
    public void detailsActivityShowsTheTappedRowsProductAndShowImgItsImage() throws Exception {
        liste_product list = Screens.open(liste_product.class, "categorie", "Radiateurs");
        // The result is not used: the call only waits until the adapter exists, which tapRow needs
        // in order to build the row's view.
        Screens.rows(list.findViewById(R.id.listeview));
        Activity details = Screens.open(DetailsActivity.class, Screens.tapRow(list, list.findViewById(R.id.listeview), 1));
        assertEquals("Radiateur fonte 800", Screens.text(details, R.id.textView3));
        assertEquals("Fontalis", Screens.text(details, R.id.marque));
        // page gives the last URL the WebView was asked to load; id=12 is the id of the tapped
        // row's product.
        assertEquals("https://catalog-backend.example/app_mobile_shop/affichagedetail.php?id=12", Screens.page(details, R.id.webview5));
        Activity image = Screens.follow(details, details.findViewById(R.id.imageView7));
        assertStarted(show_img.class, image.getIntent());
        assertEquals("https://www.media-cdn.example/catalog-backend.example/app_mobile_shop/product/p12.png", image.getIntent().getStringExtra("lien"));
        ImageView shown = image.findViewById(R.id.imageView);
        // Picasso delivers the image on the main looper's clock, so await advances that clock.
        // Because await gives up silently after 200 steps, the next line still asserts.
        Screens.await(() -> shown.getDrawable() != null);
        assertNotNull(shown.getDrawable());
    }

    @Test
    public void detailsActivityKitsShowsTheTappedKit() throws Exception {
        liste_kits_search list = Screens.open(liste_kits_search.class, "categorie", "2 voies");
        assertEquals(List.of("Kit 2 voies compact", "Kit 2 voies confort"), Screens.rows(list.findViewById(R.id.listeview)));
        Activity kit = Screens.open(DetailsActivity_kits.class, Screens.tapRow(list, list.findViewById(R.id.listeview), 1));
        assertEquals("Kit 2 voies confort", Screens.text(kit, R.id.nom_));
    }

    @Test
    public void showPdfAndShowVideoLoadTheTappedLinks() throws Exception {
        // An Integer value makes Screens.intent store idd as an int extra, matching getIntExtra in
        // the previous test.
        detail_activity_all detail = Screens.open(detail_activity_all.class, "idd", 0);
        Screens.await(() -> detail.findViewById(R.id.imageView444).isShown());
        // getNextStartedActivity removes each intent as it returns it, so the PDF's intent is gone
        // before the video button is tapped.
        Activity pdf = Screens.follow(detail, detail.findViewById(R.id.imageView333));
        assertEquals("https://catalog.example/app_mobile/product/radiateur-acier.pdf", Screens.page(pdf, R.id.webview));
        Activity video = Screens.follow(detail, detail.findViewById(R.id.imageView444));
        assertStarted(show_video.class, video.getIntent());
        assertEquals("https://videos.example/radiateur-acier.mp4", Screens.page(video, R.id.webview));
    }
}
