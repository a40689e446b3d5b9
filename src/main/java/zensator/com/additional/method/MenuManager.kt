/*
 * Keeps app-wide state: an in-memory cache of global data per language, plus the login token,
 * saved event ids and recorded votes in a private preferences file. init must run before any
 * preference-backed member is used, since preferences is lateinit.
 */
package zensator.com.additional.method

import android.content.Context
import android.content.SharedPreferences
import zensator.com.model.Global

object MenuManager {
    private lateinit var preferences : SharedPreferences
    private val globals = HashMap<String, Global>()

    fun init(context : Context) {
        preferences = context.getSharedPreferences("menu", Context.MODE_PRIVATE)
    }

    fun getGlobal(lang : String?) = globals[lang]

    fun setGlobal(lang : String, global : Global) {
        globals[lang] = global
    }

    var loginData : String?
        get() = preferences.getString("login", null)
        set(value) = preferences.edit().putString("login", value).apply()

    fun checkEventId(id : Int) = id.toString() in set("events")

    /**
     * The stored set is never changed in place: plus and minus build a new set that is written
     * back. Adding an id already present leaves the set unchanged.
     */
    fun addEventId(id : Int) = put("events", set("events") + id.toString())

    fun removeEventById(id : Int) = put("events", set("events") - id.toString())

    /**
     * Votes are keyed by method and id, so method agenda with id 1 gives "agenda/1", and a null
     * method gives "null/1".
     */
    fun isCarVoted(voteMethod : String?, id : Int) = "$voteMethod/$id" in set("votes")

    fun addVote(voteMethod : String?, id : Int) = put("votes", set("votes") + "$voteMethod/$id")

    private fun set(key : String) : Set<String> = preferences.getStringSet(key, emptySet())!!

    private fun put(key : String, value : Set<String>) = preferences.edit().putStringSet(key, value).apply()
}
