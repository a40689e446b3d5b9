/*
 * Starts the app by fetching the global event data for the device language and then showing one
 * item. load enqueues the request. On success it caches the data in MenuManager, applies its
 * configuration to Definitions and only then calls open. This order lets any screen opened
 * afterwards read both. open resolves the item from the launch extras and swaps in a note or read
 * screen through addChild. onBackPressed lets the top AbstractFragment react and publish its
 * result before the back stack pops.
 */
package zensator.com.activities.menu;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.annimon.stream.Stream;

import java.util.List;
import java.util.Locale;

import zensator.com.additional.base.flowr.AbstractFragment;
import zensator.com.additional.method.AppSingleton;
import zensator.com.additional.method.MenuManager;
import zensator.com.fragments.note.NoteFragment;
import zensator.com.fragments.read.ReadFragment;
import zensator.com.model.Gallery;
import zensator.com.model.Global;
import zensator.com.model.ReadItem;
import zensator.com.network.ApiCall;
import zensator.com.network.ApiInterface;
import zensator.com.network.Definitions;

/** Loads the event data, then opens the item that the launch intent names by READ_API_METHOD_VALUE and READ_ID. */
public class MenuActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must come first, because the API client's interceptor reads the login from
        // MenuManager's preferences.
        MenuManager.INSTANCE.init(this);
        // On recreation the fragment manager restores the open screens itself, so loading again
        // would stack a second copy.
        if (savedInstanceState == null) load();
    }

    private void load() {
        // Captured once, so the cache key passed to setGlobal matches the language the request was
        // made for.
        final String lang = Locale.getDefault().getLanguage();
        ApiInterface.Factory.build(this).global(lang).enqueue(new ApiCall<Global>(this, ApiCall.ACTION_401.Reload) {
            @Override
            public void onResponse(Global global) {
                // Cached per language and applied before open, so the opened screen already sees
                // the global data and settings.
                MenuManager.INSTANCE.setGlobal(lang, global);
                Definitions.INSTANCE.load(global.getConfiguration());
                open(global);
            }

            // ApiCall runs this after it has cleared the login on a 401, so the repeated request
            // goes out without a token.
            @Override
            public void reload() {
                load();
            }
        });
    }

    private void open(Global global) {
        String apiMethod = getIntent().getStringExtra("READ_API_METHOD_VALUE");
        int id = getIntent().getIntExtra("READ_ID", -1);
        // Any other method value, or a missing one, gives no list and nothing is opened.
        List<? extends ReadItem> items = "agenda".equals(apiMethod) ? global.getAgenda_items()
                : "people".equals(apiMethod) ? global.getAllPeople()
                : "galleries".equals(apiMethod) ? global.getGalleries() : null;
        // Each candidate builds its bundle only to read its id, and the first match wins. A
        // missing READ_ID extra searches for -1.
        ReadItem item = items == null ? null : Stream.of(items).filter(value -> value.getBundle().getInt("READ_ID") == id).findFirst().orElse(null);
        if (item == null) return;
        // Stored before the screen is added, so GalleryFragment's adapter finds this gallery's
        // items.
        if (item instanceof Gallery) AppSingleton.INSTANCE.setMediaItems(((Gallery) item).getItems());
        addChild(Definitions.INSTANCE.getNotes_enabled() ? NoteFragment.class : ReadFragment.class, item.getBundle());
    }

    public void addChild(Class<? extends Fragment> fragmentClass, Bundle arguments) {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragmentClass, arguments)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment top = fragmentManager.findFragmentById(android.R.id.content);
        if (top instanceof AbstractFragment) {
            AbstractFragment fragment = (AbstractFragment) top;
            fragment.onCustomBackPressed();
            if (fragment.waitForResult() && fragment.getResult() != null)
                fragmentManager.setFragmentResult(AbstractFragment.RESULT_KEY, fragment.getResult());
        }
        // The first screen is also on the back stack, so a count of 1 means popping would leave an
        // empty activity. Finishing closes it instead.
        if (fragmentManager.getBackStackEntryCount() > 1) super.onBackPressed();
        else finish();
    }
}
