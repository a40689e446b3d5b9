/*
 * A Person that also carries a list of agenda items.
 */
package zensator.com.model

class PersonEvents(var agenda_items : List<AgendaItem>? = null) : Person()
