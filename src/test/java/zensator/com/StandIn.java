/*
 * Test helper that launches MenuActivity under Robolectric with the two extras that choose the
 * item. It first makes sure a local API server from stubs/ApiServer.java is running. The other
 * helpers read the current fragment, its id, texts, list rows, WebView HTML and drawable
 * resources. await drives the paused main looper while real network threads work.
 */
package zensator.com;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;

import zensator.com.activities.menu.MenuActivity;

/** Runs the app as a user starts it: MenuActivity under Robolectric against the API stand-in of stubs/. */
public class StandIn {

    public static MenuActivity launch(String apiMethod, int id) throws IOException {
        // The server starts once per test JVM and is reused while its port answers, with its
        // output going to a log file under target.
        if (!reachable()) {
            Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ApiServer.java")
                    .redirectErrorStream(true).redirectOutput(new File("target/stand-in.log")).start();
            // Stops the server process when the test JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            await(StandIn::reachable);
        }
        Intent intent = new Intent().putExtra("READ_API_METHOD_VALUE", apiMethod).putExtra("READ_ID", id);
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
        // Returns only after load and open have added a screen, that is, after the global request
        // has come back.
        await(() -> screen(activity) != null);
        return activity;
    }

    public static Fragment screen(MenuActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    public static int shownId(MenuActivity activity) {
        return screen(activity).requireArguments().getInt("READ_ID");
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static View row(MenuActivity activity, int list, int index) {
        return ((ViewGroup) activity.findViewById(list)).getChildAt(index);
    }

    public static String body(MenuActivity activity) {
        WebView webView = activity.findViewById(R.id.webView);
        // The body is loaded asynchronously, so this waits for the last loadDataWithBaseURL call
        // before reading its data.
        await(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    public static void await(BooleanSupplier done) {
        // Allows up to 500 rounds of 20 ms looper time plus a 20 ms sleep, about 20 s, before
        // failing. Idling runs posted work such as Retrofit callbacks and View.post tasks, and
        // sleeping gives background threads real time.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static int drawable(ImageView view) {
        // Returns the drawable resource the view's image was created from, so tests can compare it
        // with R.drawable values.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static boolean reachable() {
        // A successful connection means the server is already listening.
        try (Socket ignored = new Socket("localhost", 18080)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
