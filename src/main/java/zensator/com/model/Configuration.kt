/*
 * Holds one event's settings as a mutable value object: an integer id, flags that switch features
 * on or off, optional strings for endpoints, languages and colors, and an optional list of Banner
 * objects. Every property has a default, so a new instance starts with id 0, every flag false and
 * everything else null until assigned.
 */
package zensator.com.model

/**
 * Since every parameter has a default, Kotlin on the JVM also generates a no-argument constructor;
 * as a data class, equals, hashCode and copy use all properties, so reassigning any var changes
 * the hash code.
 */
data class Configuration (
    var event_id : Int =0,
    var event_name : String? =null,
    var url : String?=null,
    var api_key : String? =null,
    var banners_enabled : Boolean = false,
    var banners: List<Banner>?=null,
    var map_points_scanner_enabled : Boolean = false,
    var networking_enabled : Boolean = false,
    var notes_enabled : Boolean= false,
    var sharing_enabled : Boolean = false,
    var map_navigation_enabled: Boolean = false,
    var polls_enabled : Boolean = false,
    var attachments_enabled : Boolean = false,
    var content_for_authenticated_enabled : Boolean = false,
    var languages : String? = null,
    var seller_link : String?=null,
    var chat_open_channel_name : String? = null,
    var chat_api_url : String? = null,
    var chat_socket_url : String? = null,
    var logo_url : String? = null,
    var background_url : String? = null,
    var main_color : String? = null,
    var main_contrast_color : String? = null,
    var main_highlight_color : String? =null,
    var main_contrast_highlight_color : String? =null,
    var progress_color : String? = null,
    var second_color : String? = null,
    var second_contrast_color : String? = null,
    var view_background_color : String? = null,
    var view_background_contrast_color : String? = null,
    var content_title_color : String?=null,
    var content_text_color : String?= null,
    var content_main_background_color : String? =null,
    var content_second_background_color : String? = null,
    var light_color : String? = null,
    var info_color : String? = null,
    var ok_color : String? = null,
    var warning_color : String? = null,
    var error_color : String? = null
)
