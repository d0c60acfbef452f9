/*
 * Holds the database file name and version plus the table, column and alias names that DBHelper
 * builds its SQL from. The adapters use the same column names as map keys, so renaming a constant
 * changes both the queries and the keys callers read.
 */
package sms.msg.message.love.valentine.saint.saintvalentine.database;

public class Variables {
    public static final String DB_NAME = "lovemsg";
    /**
     * DBHelper passes this version to the asset helper and forces upgrade up to 1, so raising it
     * changes how an existing copy is replaced.
     */
    public static final int DB_VERSION = 1;
    public static final String TABLE_CATEGORIES = "categories";
    public static final String CATEGORY_NAME = "ca_name";
    public static final String CATEGORY_ID = "_caid";
    public static final String CATEGORY_DESCRIPTION = "ca_description";
    public static final String CATEGORY_IMAGE = "ca_image";
    public static final String TABLE_POSTS = "posts";
    public static final String POST_CATEGORY = "po_category";
    public static final String POST_ID = "_poid";
    public static final String POST_DESCRIPTION = "po_description";
    public static final String POST_NOTE = "po_note";
    public static final String POST_NAME = "po_name";
    public static final String POST_IMAGE = "po_image";
    public static final String POST_LANGUAGE = "po_language";
    /**
     * Stored as "0" or "1", which the adapter compares as strings.
     */
    public static final String POST_FAVORITE = "po_favorite";
    public static final String POST_SHARE = "po_share";
    public static final String POST_VISITS = "po_visits";
    /**
     * Must match the "count" alias written in DBHelper's queries, since getPostsCount looks the
     * column up by this name.
     */
    public static final String KEY_COUNT = "count";
    public static final String KEY_POSTS_NUM = "posts_num";
    public static final String LANGUE_CATEGORY = "ca_langue";
}
