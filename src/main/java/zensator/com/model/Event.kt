/*
 * An agenda item with an optional list of people. Its bundle is the one AgendaItem builds.
 */
package zensator.com.model

class Event(var people : List<Person>? = null) : AgendaItem()
