package cl.com.ixdebex.ticketjunaeb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

import cl.calbemex.ixdebex.modulewalkthrough.activities.WalkthroughActivity;
import cl.com.ixdebex.ticketjunaeb.activities.SplashActivity;

/**
 * Starts the app as a first run: the stand-in servers, the server setting, then SplashActivity.
 * Prints the texts of each screen it reaches (the walkthrough, then the login screen once it is
 * skipped) and writes a picture of each under target/. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        StandIns.start();
        System.out.println("Servidor de prueba: " + System.getProperty("ixdebex.server"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // On a first run the splash starts the walkthrough; building it from that intent keeps its
        // extras.
        WalkthroughActivity walkthrough = Robolectric.buildActivity(WalkthroughActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        show(walkthrough, "start-walkthrough");

        // Skipping ends the walkthrough and hands control back to the splash's login gate.
        walkthrough.btnSkip.performClick();
        // The login gate runs two seconds after the config call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent login = shadowOf(splash).getNextStartedActivity();
        // The class is read from the started intent, so the picture shows whichever screen the
        // splash chose.
        show(Robolectric.buildActivity(Class.forName(login.getComponent().getClassName()).asSubclass(Activity.class), login)
                .setup().get(), "start-login");
    }

    private static void show(Activity screen, String name) throws Exception {
        // Idle first, so the screen's posted work is done before its texts and picture are taken.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : Screens.texts(screen)) System.out.println("  " + text);
        File picture = new File("target/" + name + ".png");
        Screens.screenshot(screen, picture);
        System.out.println("  (" + picture.getPath() + ")");
    }
}
