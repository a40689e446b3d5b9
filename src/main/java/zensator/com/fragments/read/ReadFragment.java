/*
 * Shows the detail screen for one item, driven entirely by the argument bundle. It reads the keys
 * from that bundle, starts loading the detail body from the API, and fills the header straight
 * away. It then switches on the API method name. Agenda entries get linked people, a favourite
 * toggle and an add-to-calendar action, while people get their linked agenda items. Share, vote
 * and gallery controls are shown or hidden from configuration and the per-language global data.
 * Linked rows open another detail screen through readFragment, and leaving the screen hands the
 * item id back as a result.
 */
package zensator.com.fragments.read;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.annimon.stream.Collectors;
import com.annimon.stream.ComparatorCompat;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import zensator.com.R;
import zensator.com.activities.menu.MenuActivity;
import zensator.com.additional.base.AppBarFragment;
import zensator.com.additional.base.flowr.AbstractFragment;
import zensator.com.additional.dialogs.MyAlertDialog;
import zensator.com.additional.imageutil.ImageUtil;
import zensator.com.additional.interfaces.OnSweetClickListener;
import zensator.com.additional.method.AppSingleton;
import zensator.com.additional.method.MenuManager;
import zensator.com.additional.method.TestVariable;
import zensator.com.fragments.note.NoteFragment;
import zensator.com.fragments.poll.PollDialog;
import zensator.com.model.AgendaItem;
import zensator.com.model.Attachment;
import zensator.com.model.Event;
import zensator.com.model.GalleryItem;
import zensator.com.model.Global;
import zensator.com.model.Person;
import zensator.com.model.Poll;
import zensator.com.model.ReadDetails;
import zensator.com.model.ReadItem;
import zensator.com.network.ApiCall;
import zensator.com.network.ApiInterface;
import zensator.com.network.Definitions;

/**
 * Detail page fragment; header views, action containers and the people/event lists come from
 * AppBarFragment, and setWebViewData receives the loaded body.
 */
public class ReadFragment extends AppBarFragment {

    @Override
    public String getTitle() {
        Bundle myBundle = getArguments();
        if (myBundle != null) {
            String title = myBundle.getString("READ_PAGE_TITLE_RESOURCE", null);
            // The bundle stores a string resource name rather than display text, and it is
            // resolved as a string resource in the package named here.
            return getString(this.getResources().getIdentifier(title, "string", "com.zensator.ZielenToZycie"));
        } else {
            return getString(R.string.app_name);
        }
    }

    @Override
    public void onInitCreateView(View mainView) {
        Bundle myBundle = getArguments();
        // Without arguments nothing is requested and every action container keeps its layout
        // default.
        if ( myBundle == null ) return;

        // Missing ids fall back to -1, which matches no real item in the lookups below.
        final int id = myBundle.getInt("READ_ID", -1);
        final int pollId = myBundle.getInt("READ_POOL_ID", -1);
        final boolean hasGallery = myBundle.getBoolean("READ_HAS_GALLERY", false);
        final boolean showIconInDetails = myBundle.getBoolean("SHOW_ICON_IN_DETAILS", true);

        String apiMethod = myBundle.getString("READ_API_METHOD_VALUE", null);
        String voteMethod = myBundle.getString("READ_VOTE_METHOD_VALUE", null);
        String title = myBundle.getString("READ_TITLE_VALUE", null);
        String subtitle = myBundle.getString("READ_SUBTITLE_VALUE", null);
        String image = myBundle.getString("READ_IMAGE_VALUE", null);
        String icon = myBundle.getString("READ_ICON_VALUE", null);
        String placeholder = myBundle.getString("READ_PLACE_HOLDER_IMAGE_RESOURCE", null);

        // The request runs asynchronously, so the header is filled from bundle values before the
        // body arrives.
        connect(apiMethod, id);
        setParalaxData(title, subtitle, image, placeholder, showIconInDetails, icon);

        // Global data may be null, so the lookups below check it before streaming its lists.
        final Global global = MenuManager.INSTANCE.getGlobal(getLang());

        if(apiMethod.equals("agenda")) {
            Event event = null;
            if (global != null) {
                // Takes the first agenda item whose id equals READ_ID, or null when there is no
                // global data or no match.
                event = Stream.of(global.getAgenda_items()).filter(new Predicate<Event>() {
                    @Override
                    public boolean test(Event value) {
                        return id == value.getId();
                    }
                }).findFirst().orElse(null);
            }

            if(event != null) {
                final Event event1 = event;
                // Keeps only the people whose id appears in the event's people_ids. An event
                // without that list yields an empty list, and showPeople then hides the section.
                List<Person> peopleToShow = Stream.of(global.getPeople())
                        .filter(new Predicate<Person>() {
                            @Override
                            public boolean test(Person value) {
                                return event1.getPeople_ids() != null && event1.getPeople_ids().contains(value.getId());
                            }
                        }).collect(Collectors.toList());
                showPeople(peopleToShow);
            }

            this.changeVisibility(true, this.favContainer);
            // The first icon comes from the stored favourites. Each tap reads the stored state
            // again instead of caching it, so repeated taps alternate between add and remove.
            this.favButton.setImageResource(MenuManager.INSTANCE.checkEventId(id) ? R.drawable.button_favourites_selected : R.drawable.button_favourites);
            this.favContainer.setOnClickListener(v -> {
                boolean addToFav = !MenuManager.INSTANCE.checkEventId(id);
                this.favButton.setImageResource(addToFav ? R.drawable.button_favourites_selected : R.drawable.button_favourites);
                if(addToFav ) {
                    MenuManager.INSTANCE.addEventId(id);
                } else {
                    MenuManager.INSTANCE.removeEventById(id);
                }
            });

            this.changeVisibility(true, this.calendarContainer);
            Event finalEvent = event;
            // The container is shown even when no event was found, in which case a tap does
            // nothing.
            this.calendarContainer.setOnClickListener(v -> {
                if(finalEvent != null) {
                    // The pattern carries no zone, so Joda reads these timestamps in the device's
                    // default time zone before turning them into epoch millis for the calendar
                    // intent.
                    DateTime startDate = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss").parseDateTime(finalEvent.getDatetime_start());
                    DateTime endDate = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss").parseDateTime(finalEvent.getDatetime_end());
                    Intent intent = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
                            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startDate.getMillis())
                            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endDate.getMillis())
                            .putExtra(CalendarContract.Events.TITLE, finalEvent.getName())
                            .putExtra(CalendarContract.Events.DESCRIPTION, finalEvent.getShort_content())
                            .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
                    startActivity(intent);
                }
            });
        } else {
            this.changeVisibility(false, this.favContainer);
            this.changeVisibility(false, this.calendarContainer);
        }

        if(apiMethod.equals("people") && global != null) {
            // Collects agenda items that list this person's id, ordered by start time and then
            // name. showEvents sorts again by name with the stable Collections.sort, so start time
            // only orders items with equal names. For example, Zeta at 09:00 and Alpha at 10:00
            // end up as Alpha, Zeta.
            List<AgendaItem> eventsToShow = Stream.of(global.getAgenda_items())
                    .filter(new Predicate<AgendaItem>() {
                        @Override
                        public boolean test(AgendaItem value) {
                            return value.getPeople_ids() != null && value.getPeople_ids().contains(id);
                        }
                    })
                    .sorted(ComparatorCompat.comparing((AgendaItem value) -> value.getDatetime_start())
                            .thenComparing(ComparatorCompat.comparing((AgendaItem value) -> value.getName())))
                    .collect(Collectors.toList());
            showEvents(eventsToShow);
        }

        final String shareText = title;
        // Sharing needs both the global flag and a non-empty title, and the shared text is the
        // title alone.
        this.changeVisibility(Definitions.INSTANCE.getSharing_enabled() && !TextUtils.isEmpty(shareText), this.shareContainer);
        this.shareContainer.setOnClickListener(view -> {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, shareText);
            startActivity(Intent.createChooser(share, "Share"));
        });

        // The vote button appears only when a poll with this id exists and the id is not 0. The
        // poll also decides whether users who are not logged in may vote.
        final Poll poll = global != null && global.getPolls() != null ? Stream.of(global.getPolls()).filter(value -> pollId == value.getId()).findFirst().orElse(null) : null;
        this.changeVisibility(poll != null && pollId != 0, this.voteContainer);
        this.voteButton.setImageResource(MenuManager.INSTANCE.isCarVoted(voteMethod, id) ? R.drawable.button_voted : R.drawable.button_vote);
        this.voteContainer.setOnClickListener(view -> vote(voteMethod, id, this.voteButton, (poll != null && poll.getAllow_not_logged_users())));

        final List<GalleryItem> mediaItems = AppSingleton.INSTANCE.getMediaItems();
        if (hasGallery && mediaItems != null) {
            // Sizes the gallery frame to hold three columns, giving each row a height equal to one
            // column's width. For example, seven items on a 1080-pixel display give 360 per cell,
            // 7/3 = 2 full rows plus one partial row, so the height is 3 × 360 = 1080.
            int gridWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
            int gridHigh = mediaItems.size() / 3;
            FrameLayout frameLayout = mainView.findViewById(R.id.galleryFragment);
            ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
            params.height = gridWidth * (gridHigh + ((mediaItems.size() % 3 == 0) ? 0 : 1));
            frameLayout.setLayoutParams(params);

            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.galleryFragment, new GalleryFragment());
            ft.commit();
        }
    }

    /**
     * Builds the call only while the fragment is attached. ApiCall is told to use its Reload
     * handling, which routes back into reload below.
     */
    private void connect(final String apiMethod, final int id) {
        final FragmentActivity activity = getActivity();
        if(activity != null && isAdded()) {
            ApiInterface.Factory.build(activity)
                    .readDetails(getLang(), apiMethod, id)
                    .enqueue(new ApiCall<ReadDetails>(activity, ApiCall.ACTION_401.Reload) {
                        @Override
                        public void onResponse(ReadDetails data) {
                            // The response can arrive after the user has left the screen, and this
                            // check keeps the callback from touching detached views.
                            if (getActivity() != null && ReadFragment.this.isAdded()) {
                                setWebViewData(data.getContent(), data.getAttachments());
                            }
                        }

                        @Override
                        public void reload() {
                            // Repeats the identical request for the same method and id, under the
                            // same attachment check.
                            if (getActivity() != null && ReadFragment.this.isAdded()) {
                                connect(apiMethod, id);
                            }
                        }
                    });
        }
    }

    /**
     * Sorts the caller's list in place by last name, with a null last name treated as empty text.
     * Each person is appended as a row whose tap opens that person through readFragment. A null or
     * empty list hides the section.
     */
    private void showPeople(List<? extends Person> people) {
        if(people != null && people.size() > 0) {
            Collections.sort(people, (o1, o2) -> TestVariable.compare(o1.getLastname() != null ? o1.getLastname() : "", o2.getLastname() != null ? o2.getLastname() : ""));
            for(Person person : people) {
                setBottomLabelData(peopleList, person, v -> readFragment(getActivity(), person, ReadFragment.this));
            }
            this.changeVisibility(true, this.peopleList);
        } else {
            this.changeVisibility(false, this.peopleList);
        }
    }

    /**
     * Sorts in place by name, with a null name treated as empty text. Each item is appended as a
     * tappable row, and a null or empty list hides the section.
     */
    private void showEvents(List<? extends AgendaItem> events) {
        if(events != null && events.size() > 0) {
            Collections.sort(events, (o1, o2) -> TestVariable.compare(o1.getName() != null ?  o1.getName() : "", o2.getName() != null ?  o2.getName() : ""));
            for(AgendaItem event : events) {
                setBottomLabelData(eventList, event, v -> readFragment(getActivity(), event, ReadFragment.this));
            }
            this.changeVisibility(true, this.eventList);
        } else {
            this.changeVisibility(false, this.eventList);
        }
    }

    /**
     * Inflates one row for a linked item and fills it from that item's own bundle, which uses the
     * same keys as this fragment's arguments. Each row gets its own vote control.
     */
    private void setBottomLabelData(LinearLayout linearLayout, ReadItem object, View.OnClickListener c) {
        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(R.layout.attachments, null);
        v.setOnClickListener(c);

        Bundle myBundle = object.getBundle();
        final int id = myBundle.getInt("READ_ID", -1);
        final int pollId = myBundle.getInt("READ_POOL_ID", -1);
        String title = myBundle.getString("READ_TITLE_VALUE", null);
        String image = myBundle.getString("READ_IMAGE_VALUE", null);
        String placeholder = myBundle.getString("READ_PLACE_HOLDER_IMAGE_RESOURCE", null);
        // The placeholder is a drawable resource name, resolved to an id in the same package used
        // for titles.
        final int imagePlaceholderId = this.getResources().getIdentifier(placeholder, "drawable", "com.zensator.ZielenToZycie");
        final String voteMethod = myBundle.getString("READ_VOTE_METHOD_VALUE", null);

        ImageView imageView = v.findViewById(R.id.image1);
        ImageUtil.setImage(imageView, imageView.getContext(), image, imagePlaceholderId);

        TextView textView = v.findViewById(R.id.text1);
        textView.setText(title);
        textView.setTextColor(Definitions.INSTANCE.getContent_title_color());

        ImageView imageGo = v.findViewById(R.id.imageGo);
        // A faded arrow signals an item without content, and tapping such a row shows an info
        // dialog instead of opening it.
        imageGo.setAlpha(object.hasContent() ? 1.0f : 0.3f);
        imageGo.setColorFilter(Definitions.INSTANCE.getContent_title_color(), PorterDuff.Mode.SRC_IN);

        final Global global = MenuManager.INSTANCE.getGlobal(getLang());
        // Unlike the header, this does not null-check the global data. Both callers only reach it
        // after the global data was found non-null.
        final Poll poll = global.getPolls() != null ? Stream.of(global.getPolls()).filter(value -> pollId == value.getId()).findFirst().orElse(null) : null;
        LinearLayout voteContainer = v.findViewById(R.id.voteContainer);
        // Hides the row's vote control when no poll matches or the poll's id is 0.
        voteContainer.setVisibility(poll == null || poll.getId() == 0 ? View.GONE : View.VISIBLE );

        final ImageView voteButton = v.findViewById(R.id.voteButton);
        voteButton.setImageResource(MenuManager.INSTANCE.isCarVoted(voteMethod, id) ? R.drawable.button_voted : R.drawable.button_vote);
        voteContainer.setOnClickListener(view -> vote(voteMethod, id, voteButton, ( poll != null && poll.getAllow_not_logged_users())));

        linearLayout.addView(v);
    }

    @Override
    public void onAttachmentClick(Attachment attachment) {
        boolean displayOneNote = Definitions.INSTANCE.getNotes_enabled();
        ((MenuActivity)getActivity()).addChild(displayOneNote ? NoteFragment.class : PdfFragment.class, attachment.getBundle());
    }

    /**
     * Blocks voting with an info dialog when the poll requires login and no login data is stored.
     * Otherwise it opens the poll dialog. Its callback ignores resultCode and resets the given
     * button from the stored vote state, so the header and row buttons each refresh only
     * themselves.
     */
    private void vote(final String voteMethod, final int id, final ImageView imageView, boolean allowNoLoggedUsers) {
        if(!allowNoLoggedUsers && MenuManager.INSTANCE.getLoginData() == null) {
            MyAlertDialog dialog = new MyAlertDialog(getActivity(), Definitions.INSTANCE.getInfo_color(), R.drawable.icon_alert_info,
                    Arrays.asList(getString(R.string.you_must_be_logged_in_to_rate_title), getString(R.string.you_must_be_logged_in_to_rate_content)),
                    new OnSweetClickListener() {
                        @Override
                        public String displayTitle() {
                            return getString(android.R.string.ok);
                        }

                        // The dialog's only button takes no action beyond what MyAlertDialog does
                        // itself.
                        @Override
                        public void onClick(MyAlertDialog myAlertDialog) {

                        }
                    });
            dialog.setCancelable(true);
            dialog.show();
        } else {
            PollDialog.show(getChildFragmentManager(), voteMethod, id, (resultCode) -> imageView.setImageResource(MenuManager.INSTANCE.isCarVoted(voteMethod, id) ? R.drawable.button_voted : R.drawable.button_vote));
        }
    }

    /**
     * Shared entry point for opening a linked item. context must be a MenuActivity, because of the
     * cast on the content path.
     */
    public static <T extends ReadItem> void readFragment(Context context, T object, AbstractFragment fragment) {
        if(!object.hasContent()) {
            Bundle myBundle = object.getBundle();
            // The bundle holds resource names for the empty-state texts under keys supplied by the
            // item, and they are resolved against the fragment's context.
            final String title = object.getStringResourceByName(myBundle.getString(object.getREAD_EMPTY_TITLE_RESOURCE()), fragment.getContext());
            final String subtitle = object.getStringResourceByName(myBundle.getString(object.getREAD_EMPTY_SUBTITLE_RESOURCE()), fragment.getContext());

            MyAlertDialog dialog = new MyAlertDialog(context, Definitions.INSTANCE.getInfo_color(), R.drawable.icon_alert_info, Arrays.asList(title, subtitle));
            dialog.setCancelable(true);
            dialog.show();
        } else {
            // When notes are enabled, content items open in the note screen instead of another
            // detail screen.
            boolean displayOneNote = Definitions.INSTANCE.getNotes_enabled();
            ((MenuActivity)context).addChild(displayOneNote ? NoteFragment.class : ReadFragment.class, object.getBundle());
        }
    }

    @Override
    public void onCustomBackPressed(){
        // Returns the shown item's id under "id", or -1 when there are no arguments or no READ_ID.
        Bundle val = new Bundle();
        val.putInt("id", getArguments() != null ? getArguments().getInt("READ_ID", -1) : -1);
        setResult(val);
    }

    @Override
    public boolean waitForResult(){
        return true;
    }
}
