/*
 * Loads a JSON fixture into a Global with Gson before each test, then checks the lists that
 * Global's getters are expected to derive from it: agenda items with their people, poll, area and
 * point; people with their sorted events, group and poll; exhibitor categories; and the contact
 * and people flags. @Before builds a new instance for every test, so later changes such as
 * clearing map_points or unsetting a flag stay within one test.
 */
package zensator.com.model;

import static org.junit.Assert.*;

import com.annimon.stream.Stream;
import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class GlobalTest {

    private Global global;

    @Before
    public void load() throws Exception {
        // The path is relative to the working directory, so the tests must run from the project
        // root.
        global = new Gson().fromJson(Files.readString(Path.of("stubs/data/global.json")), Global.class);
    }

    /**
     * Maps each item to one key in list order, so one assertEquals can check both the members and
     * their order.
     */
    private static <T> List<Object> ids(List<T> items, com.annimon.stream.function.Function<T, Object> id) {
        return Stream.of(items).map(id).toList();
    }

    @Test
    public void agendaItemsGetPeopleInListOrderPollAreaAndPointOfTheSameArea() {
        List<Event> events = global.getAgenda_items();
        Event walk = events.get(0);
        assertEquals(List.of(1, 2, 3), ids(walk.getPeople(), p -> p.getId()));
        assertEquals(1, walk.getPoll().getId());
        assertEquals(1, walk.getMap_area().getId());
        assertEquals(1, walk.getMap_point().getId());
        assertNull("point 1 lies in area 1, not 2", events.get(2).getMap_point());
        assertNull("poll 9 names no poll", events.get(3).getPoll());
    }

    @Test
    public void peopleGetSortedEventsGroupPollAndAreFilteredByFlags() {
        PersonEvents maria = global.getAllPeople().get(0);
        assertEquals(List.of("Opening walk", "Compost lab", "Seed swap", "Closing talk"), ids(maria.getAgenda_items(), AgendaItem::getName));
        assertEquals(1, maria.getGroup().getId());
        assertEquals(1, maria.getPoll().getId());
        // The expected ids show that the two flags are separate: person 2 is only in people, and
        // person 3 is only in contact.
        assertEquals(List.of(1, 2), ids(global.getPeopleShowInPeople(), p -> p.getId()));
        assertEquals(List.of(1, 3), ids(global.getPeopleShowInContact(), p -> p.getId()));
        // A Global not filled from JSON has no people, and the getters are expected to return
        // null, not an empty list.
        assertNull(new Global().getPeopleShowInPeople());
        assertNull(new Global().getPeopleShowInContact());
    }

    @Test
    public void exhibitorsAreCategoriesByNameWithTheirExhibitorPointsUnlessAListIsMissing() {
        List<MapCategory> categories = global.getExhibitiors();
        assertEquals(List.of("Food", "Info", "Stands"), ids(categories, MapCategory::getName));
        assertEquals(List.of("Apple stall"), ids(categories.get(0).getMap_points(), MapPoint::getName));
        assertEquals(List.of("Info desk"), ids(categories.get(1).getMap_points(), MapPoint::getName));
        // With no points to attach, the test expects the raw map_categories list itself back,
        // checked with assertSame rather than equality.
        global.map_points = null;
        assertSame(global.map_categories, global.getExhibitiors());
    }

    @Test
    public void mapAreasHoldTheCategoriesWithPointsInThemAndAreaZeroIsInNone() {
        List<MapArea> areas = global.getMap_areas();
        assertEquals(List.of("Stands", "Food"), ids(areas.get(0).getMap_categories(), MapCategory::getName));
        assertEquals(List.of("Food"), ids(areas.get(1).getMap_categories(), MapCategory::getName));
        // The third category has no points in the fixture and is expected to get an empty list,
        // not null.
        assertEquals(List.of(), global.getMap_categories().get(2).getMap_points());
    }

    @Test
    public void addressShowInContactIsTheFirstFlaggedOrNull() {
        assertSame(global.getAddresses().get(1), global.getAddressShowInContact());
        // Unflagging entry 1 must move the result to entry 2, which shows that the first flagged
        // address wins rather than a fixed index.
        global.addresses.get(1).setShow_in_contact(false);
        assertSame(global.getAddresses().get(2), global.getAddressShowInContact());
        assertNull(new Global().getAddressShowInContact());
    }
}
