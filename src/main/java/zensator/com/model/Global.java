/*
 * Holds one loaded set of app content as lists and links the objects to each other by id when they
 * are read. Agenda items get their poll, map area and map point; events get their people; people
 * get their group, poll and sorted agenda items; map categories get their points. Linking changes
 * the held objects in place, so what one getter sets stays visible through the others and is
 * redone on every call. Any list may be null, and each step then skips its linking and returns
 * null or the unlinked list.
 */
package zensator.com.model;

import com.annimon.stream.Collectors;
import com.annimon.stream.ComparatorCompat;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

public class Global {

    List<Banner> banners;
    List<MenuItem> menu_items;
    Configuration configuration;
    List<Gallery> galleries;
    List<Address> addresses;
    List<MapArea> map_areas;
    List<MapCategory> map_categories;
    List<MapPoint> map_points;
    List<PersonEvents> people;
    List<Poll> polls;
    List<ArticlesCategoryGroup> articles_categories_groups;
    List<ArticlesCategory> articles_categories;
    List<Article> articles;
    List<Event> agenda_items;
    List<Group> people_groups;

    public Global() {
    }

    public List<Group> getPeople_groups() {
        return this.people_groups;
    }

    public List<PersonEvents> getPeople() {
        return this.people;
    }

    public List<MapCategory> getMap_categories() {
        return this.map_categories;
    }

    public List<MapPoint> getMap_points() {
        return this.map_points;
    }

    public List<ArticlesCategoryGroup> getArticles_categories_groups() {
        return articles_categories_groups;
    }

    public List<ArticlesCategory> getArticles_categories() {
        return articles_categories;
    }

    public List<Article> getArticles() {
        return articles;
    }

    public List<Poll> getPolls() {
        return polls;
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    public List<Gallery> getGalleries() {
        return galleries;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public List<MenuItem> getMenu_items() {
        return menu_items;
    }


    public List<Banner> getBanners() {
        return banners;
    }

    /**
     * Each lookup sets the first entry whose id matches, or null when none does, so an earlier
     * link is cleared. A map point must match both its own id and the item's map area id. The area
     * lookup goes through getMap_areas(), which rebuilds the category links of every area on each
     * call.
     */
    public void updateAgendaItem(AgendaItem agendaItem) {
        if (polls != null)
            agendaItem.setPoll(Stream.of(polls).filter(poll -> agendaItem.getPoll_id() == poll.getId()).findFirst().orElse(null));
        if (map_areas != null) {
            agendaItem.setMap_area(Stream.of(getMap_areas()).filter(map_area -> agendaItem.getMap_area_id() == map_area.getId()).findFirst().orElse(null));
        }
        if (map_points != null) {
            agendaItem.setMap_point(Stream.of(map_points).filter(map_point -> agendaItem.getMap_point_id() == map_point.getId() && agendaItem.getMap_area_id() == map_point.getMap_area_id()).findFirst().orElse(null));
        }
    }

    /**
     * Keeps every person whose id is in the event's people_ids, then links poll, area and point
     * through updateAgendaItem.
     */
    public void updateEvent(Event event) {
        if (people != null) {
            event.setPeople(Stream.of(people).filter(person -> event.getPeople_ids().contains(person.getId())).collect(Collectors.toList()));
        }
        updateAgendaItem(event);
    }

    public void updatePerson(Person person) {
        if (people_groups != null)
            person.setGroup(Stream.of(people_groups).filter(group -> group.getId() == person.getGroup_id()).findFirst().orElse(null));
        if (polls != null)
            person.setPoll(Stream.of(polls).filter(poll -> person.getPoll_id() == poll.getId()).findFirst().orElse(null));
    }

    /**
     * Gathers the agenda items that list this person's id, ordered by start time and then by name.
     * For example, two items with the same start named "B" and "A" end up as A, B. The group and
     * poll are then linked through updatePerson.
     */
    public void updatePersonEvents(PersonEvents person) {
        if (agenda_items != null)
            person.setAgenda_items(Stream.of(agenda_items).filter(event -> event.getPeople_ids().contains(person.getId())).sorted(ComparatorCompat.comparing(AgendaItem::getDatetime_start).thenComparing(ComparatorCompat.comparing(AgendaItem::getName))).collect(Collectors.toList()));
        updatePerson(person);
    }

    /**
     * Links every event before returning the same list, so each call repeats the lookups.
     */
    public List<Event> getAgenda_items() {
        if (agenda_items != null)
            Stream.of(agenda_items).forEach(this::updateEvent);
        return agenda_items;
    }

    public List<PersonEvents> getAllPeople() {
        if (people != null)
            Stream.of(people).forEach(this::updatePersonEvents);
        return people;
    }

    /**
     * Returns null rather than an empty list when people is null.
     */
    public List<PersonEvents> getPeopleShowInPeople() {
        List<PersonEvents> data = getAllPeople();
        if (data != null) {
            return Stream.of(data).filter(Person::getShow_in_people).collect(Collectors.toList());
        }
        return null;
    }

    public List<Person> getPeopleShowInContact() {
        List<PersonEvents> data = getAllPeople();
        if (data != null) {

            return Stream.of(data).filter(Person::getShow_in_contact).collect(Collectors.toList());
        }
        return null;
    }

    /**
     * Only exhibitor points are used; each category's points are replaced by its exhibitor points
     * sorted by name. This overwrites the point lists set by getMap_areas on the same category
     * objects, and getMap_areas overwrites these in turn. The result is ordered by category name.
     */
    public List<MapCategory> getExhibitiors() {
        if (map_areas != null && map_categories != null && map_points != null) {
            List<MapCategory> mapCategory = Stream.of(map_categories).toList();

            // This local list hides the field of the same name inside this block.
            List<MapPoint> map_points = Stream.of(this.map_points).filter(MapPoint::is_exhibitor).toList();

            Stream.of(mapCategory).forEach(mc ->
                    mc.setMap_points(Stream.of(map_points).sorted((mapPoint1, mapPoint2) -> mapPoint1.getName().compareTo(mapPoint2.getName())).filter(mapPoint -> mapPoint.getMap_category_id() == mc.getId()).toList())
            );

            return Stream.of(mapCategory).sorted((mapCategory1, mapCategory2) -> mapCategory1.getName().compareTo(mapCategory2.getName())).toList();
        }
        return map_categories;
    }

    public List<MapArea> getMap_areas() {
        if (map_areas != null && map_categories != null && map_points != null) {
            // A category gets only points with a nonzero map area id, so a point with area id 0 is
            // left out of every category.
            for (MapCategory map_category : map_categories) {
                List<MapPoint> map_points = new ArrayList<>();

                for (MapPoint map_point : this.map_points) {
                    if (map_point.getMap_area_id() != 0)
                        if (map_point.getMap_category_id() == map_category.getId()) {
                            map_points.add(map_point);
                        }
                }

                map_category.setMap_points(map_points);
            }

            List<MapArea> mapAreas = new ArrayList<>();

            // An area lists a category when at least one of that category's points has the area's
            // id. An area with no such category still gets an empty list and is kept.
            for (MapArea mapArea : this.map_areas) {
                List<MapCategory> mapCategories = new ArrayList<>();
                for (MapCategory mapCategory : this.map_categories) {
                    boolean flag = false;
                    if (mapCategory.getMap_points() != null) {
                        for (MapPoint mapPoint : mapCategory.getMap_points()) {
                            if (mapPoint.getMap_area_id() == mapArea.getId()) {
                                flag = true;
                                break;
                            }
                        }
                        if (flag) {
                            mapCategories.add(mapCategory);
                        }
                    }
                }
                mapArea.setMap_categories(mapCategories);
                mapAreas.add(mapArea);
            }

            return mapAreas;
        }
        return map_areas;
    }

    /**
     * Returns the first address marked for contact, in list order, or null.
     */
    public Address getAddressShowInContact() {
        if (addresses != null) {
            for (Address address : addresses) {
                if (address.getShow_in_contact())
                    return address;
            }
        }
        return null;
    }

}
