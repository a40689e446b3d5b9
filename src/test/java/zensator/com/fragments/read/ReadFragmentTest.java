/*
 * Robolectric tests of the item screens reached through MenuActivity. They cover favourites,
 * calendar export, linked people and events, empty-content alerts, sharing, voting, the gallery
 * grid, PDF attachments and notes. Each test launches an item by method and id and checks views,
 * started intents, dialogs or stored state. Several launch again in the same process to show that
 * state kept in preferences outlives the activity.
 */
package zensator.com.fragments.read;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static zensator.com.StandIn.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.annimon.stream.IntStream;

import java.io.File;
import java.util.List;

import org.joda.time.LocalDateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import zensator.com.R;
import zensator.com.activities.menu.MenuActivity;
import zensator.com.fragments.note.NoteFragment;
import zensator.com.network.Definitions;

@RunWith(RobolectricTestRunner.class)
public class ReadFragmentTest {

    /**
     * Collects the text1 label of every row in the given list, in view order.
     */
    private static List<String> rows(MenuActivity activity, int list) {
        int count = ((ViewGroup) activity.findViewById(list)).getChildCount();
        return IntStream.range(0, count).mapToObj(i -> text(row(activity, list, i), R.id.text1)).toList();
    }

    @Test
    public void favouriteTogglesAndIsKeptForTheNextStart() throws Exception {
        // The favourite drawable starts unselected.
        MenuActivity activity = launch("agenda", 1);
        assertEquals(R.drawable.button_favourites, drawable(activity.findViewById(R.id.favButton)));
        activity.findViewById(R.id.favContainer).performClick();
        // A fresh activity can only know about the earlier tap from storage, so the selected
        // drawable proves it was kept. A second tap clears it again.
        activity = launch("agenda", 1);
        assertEquals(R.drawable.button_favourites_selected, drawable(activity.findViewById(R.id.favButton)));
        activity.findViewById(R.id.favContainer).performClick();
        assertEquals(R.drawable.button_favourites, drawable(activity.findViewById(R.id.favButton)));
    }

    @Test
    public void calendarInsertsTheEvent() throws Exception {
        MenuActivity activity = launch("agenda", 1);
        activity.findViewById(R.id.calendarContainer).performClick();
        // The calendar tap starts an insert intent. The expected times are local date-times
        // converted to epoch milliseconds in the default time zone.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, intent.getAction());
        assertEquals(new LocalDateTime(2027, 5, 14, 9, 30).toDateTime().getMillis(), intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(new LocalDateTime(2027, 5, 14, 10, 30).toDateTime().getMillis(), intent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        // The event title and description are expected to be the item's title and its short text.
        assertEquals("Opening walk", intent.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("A walk through the park", intent.getStringExtra(CalendarContract.Events.DESCRIPTION));
    }

    @Test
    public void eventListsItsPeopleByLastNameAndOpensOne() throws Exception {
        MenuActivity activity = launch("agenda", 1);
        // People linked to the event are listed ordered by last name.
        assertEquals(List.of("Adam Brook", "Eve Clark", "Maria Zorn"), rows(activity, R.id.peopleList));
        row(activity, R.id.peopleList, 2).performClick();
        // Person 1 shares its id with the agenda item, so the screen change is confirmed by the
        // people page title as well as the id.
        await(() -> shownId(activity) == 1 && activity.getTitle().equals("People"));
    }

    @Test
    public void itemWithoutContentShowsItsEmptyAlert() throws Exception {
        MenuActivity activity = launch("agenda", 1);
        // The second person has no content, so a tap shows an alert with that type's empty title
        // and message instead of opening a screen.
        row(activity, R.id.peopleList, 1).performClick();
        ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("No profile yet", alert.getTitle().toString());
        assertEquals("This person has no profile yet.", alert.getMessage().toString());
        // The screen underneath is still agenda item 1.
        assertEquals(1, shownId(activity));
    }

    @Test
    public void personListsTheirEventsAndOpensOne() throws Exception {
        MenuActivity activity = launch("people", 1);
        // A person's events are listed by name, and tapping the second row opens agenda item 3.
        assertEquals(List.of("Closing talk", "Compost lab", "Opening walk", "Seed swap"), rows(activity, R.id.eventList));
        row(activity, R.id.eventList, 1).performClick();
        await(() -> shownId(activity) == 3 && activity.getTitle().equals("Agenda"));
    }

    @Test
    public void shareSendsTheTitle() throws Exception {
        MenuActivity activity = launch("people", 1);
        activity.findViewById(R.id.shareContainer).performClick();
        // Share starts a chooser. The intent wrapped in EXTRA_INTENT carries the person's full
        // name as text.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Maria Zorn", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void voteIsSentAndShownAlsoAfterTheNextStart() throws Exception {
        MenuActivity activity = launch("agenda", 1);
        ImageView voteButton = activity.findViewById(R.id.voteButton);
        assertEquals(R.drawable.button_vote, drawable(voteButton));
        activity.findViewById(R.id.voteContainer).performClick();
        // The poll dialog appears asynchronously, so the test waits for it before pressing OK,
        // which sends the vote.
        await(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button switches once the vote request succeeds. The next launch shows the vote kept
        // by MenuManager.addVote.
        await(() -> drawable(voteButton) == R.drawable.button_voted);
        assertEquals(R.drawable.button_voted, drawable(launch("agenda", 1).findViewById(R.id.voteButton)));
    }

    @Test
    public void pollNeedingLoginShowsTheLoginAlertAndNoPollHidesTheButton() throws Exception {
        MenuActivity activity = launch("agenda", 2);
        activity.findViewById(R.id.voteContainer).performClick();
        // Item 2's poll requires a login, so a login alert appears and no dialog tagged poll is
        // added.
        assertEquals("Log in to rate", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("poll"));
        // Items 3 and 4 show no vote area at all.
        assertEquals(View.GONE, launch("agenda", 3).findViewById(R.id.voteContainer).getVisibility());
        assertEquals(View.GONE, launch("agenda", 4).findViewById(R.id.voteContainer).getVisibility());
    }

    @Test
    public void galleryShowsItsItemsInRowsOfThree() throws Exception {
        MenuActivity activity = launch("galleries", 1);
        ViewGroup frame = activity.findViewById(R.id.galleryFragment);
        // Seven items in three columns make seven cells in three rows.
        await(() -> frame.getChildCount() == 1 && ((GridView) frame.getChildAt(0)).getChildCount() == 7);
        int cell = activity.getWindowManager().getDefaultDisplay().getWidth() / 3;
        // The frame is sized to its rows: three rows of square cells, each a third of the display
        // width.
        assertEquals(3 * cell, frame.getLayoutParams().height);
        assertEquals(cell, ((GridView) frame.getChildAt(0)).getChildAt(6).getWidth());
        // An agenda item adds no grid to the frame.
        assertEquals(0, ((ViewGroup) launch("agenda", 1).findViewById(R.id.galleryFragment)).getChildCount());
    }

    @Test
    public void attachmentOpensItsPdf() throws Exception {
        MenuActivity activity = launch("agenda", 1);
        // setWebViewData adds the attachment rows right after loading the HTML, so once body
        // returns the rows exist.
        body(activity);
        row(activity, R.id.attachmentList, 0).performClick();
        await(() -> screen(activity) instanceof PdfFragment);
        // The PDF screen takes its title from the attachment's name.
        assertEquals("Park map", activity.getTitle().toString());
        File pdf = new File(activity.getCacheDir(), "attachment.pdf");
        // The download counts as finished once the cached file's length equals that of the served
        // file.
        await(() -> pdf.length() == new File("stubs/files/map.pdf").length());
    }

    @Test
    public void withNotesEnabledAttachmentsAndItemsOpenNotesThatAreKept() throws Exception {
        MenuActivity activity = launch("agenda", 1);
        body(activity);
        // Set after launch, because each launch's load resets Definitions from the server
        // configuration. Only taps made after this open notes.
        Definitions.INSTANCE.setNotes_enabled(true);
        row(activity, R.id.attachmentList, 0).performClick();
        await(() -> screen(activity) instanceof NoteFragment);
        ((EditText) screen(activity).requireView()).setText("Gate B");
        // Back pauses the note screen, which saves the text under the attachment's method and id.
        activity.onBackPressed();
        MenuActivity again = launch("agenda", 1);
        body(again);
        Definitions.INSTANCE.setNotes_enabled(true);
        row(again, R.id.attachmentList, 0).performClick();
        await(() -> screen(again) instanceof NoteFragment);
        // The new activity's note screen reads the same preferences key, so the saved text is
        // back.
        assertEquals("Gate B", ((EditText) screen(again).requireView()).getText().toString());
        again.onBackPressed();
        row(again, R.id.peopleList, 0).performClick();
        // With notes on, a person row also opens a note screen rather than the person's read
        // screen, titled with the person's name.
        await(() -> screen(again) instanceof NoteFragment && shownId(again) == 2);
        assertEquals("Adam Brook", again.getTitle().toString());
    }
}
