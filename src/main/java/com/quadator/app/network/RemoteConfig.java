/*
 * Key-value settings stored as Sugar ORM rows, read through static accessors that fall back to a
 * built-in default when no row exists for the key. Every read goes through getValue, which fetches
 * the first row whose metaKey matches. getInt parses that string, and the image helpers append a
 * folder and a file name to the images base URL. updateValue writes a key and creates the row if
 * needed. timeElapsed treats a stored value as a millisecond timestamp to decide whether an
 * interval has passed.
 */
package com.quadator.app.network;

import com.quadator.app.image.NumberFormatter;
import com.quadator.app.image.StringUtils;
import com.quadator.app.models.Album;
import com.quadator.app.models.Category;
import com.quadator.app.models.Chart;
import com.quadator.app.models.Playlist;
import com.quadator.app.models.Song;
import com.orm.SugarRecord;
import com.orm.dsl.Unique;
import com.orm.util.NamingHelper;

import java.util.ArrayList;
import java.util.List;

public class RemoteConfig extends SugarRecord {
    /**
     * Declared unique, so each key maps to at most one row, and lookups also limit their query to
     * one result.
     */
    @Unique
    String metaKey;
    String remoteId;
    String metaValue, comments;

    public RemoteConfig() {
    }

    public String getComments() {
        return comments;
    }

    public String getKey() {
        return metaKey;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public String getValue() {
        return metaValue;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setMetaKey(String metaKey) {
        this.metaKey = metaKey;
    }

    public void setMetaValue(String metaValue) {
        this.metaValue = metaValue;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public static int accountSyncInterval() {
        String key = "ACCOUNT_SYNC_INTERVAL";
        int defaultValue = 30;
        return getInt(key, defaultValue);
    }

    public static int configSyncInterval() {
        String key = "CONFIG_SYNC_INTERVAL";
        int defaultValue = 15;
        return getInt(key, defaultValue);
    }

    public static int favoritesSyncInterval() {
        String key = "FAVORITES_SYNC_INTERVAL";
        int defaultValue = 60;
        return getInt(key, defaultValue);
    }

    public static String getAboutDescription() {
        String key = "ABOUT_DESCRIPTION";
        String defaultValue = null;
        return getValue(key, defaultValue);
    }

    public static String getAdvertClickUrl() {
        String key = "MOBILE_ADS_CLICK_URL";
        String defaultValue = null;
        return getValue(key, defaultValue);
    }

    public static String getAlbumImageUrl(Album album) {
        if (album == null) {
            return null;
        }

        // Appends the album picture under albums/; for example, picture a.jpg gives base +
        // albums/a.jpg. A null picture becomes the text null in the URL.
        return getImagesUrl() + "albums/" + album.getPicture();
    }

    public static String getArtistImageUrl(String picture) {
        return getImagesUrl() + "artists/" + picture;
    }

    public static String getCategoryImageUrl(String picture) {
        return getImagesUrl() + "generic/" + picture;
    }

    /**
     * Builds four fixed categories in display order: daily, weekly, monthly and all time. Keys
     * come from the Chart constants and labels name image files, and nothing is read from stored
     * config.
     */
    public static List<Category> getChartCategories() {
        List<Category> data = new ArrayList<>();

        Category daily = new Category();
        daily.setKey(Chart.DAILY.identifier);
        daily.setTitle("Today");
        daily.setLabel("chart_songs_top.png");
        daily.setDescription("Top today");

        Category weekly = new Category();
        weekly.setKey(Chart.WEEKLY.identifier);
        weekly.setTitle("Weekly");
        weekly.setLabel("chart_songs_weekly.png");
        weekly.setDescription("Top this week");

        Category monthly = new Category();
        monthly.setKey(Chart.MONTHLY.identifier);
        monthly.setTitle("Monthly");
        monthly.setLabel("chart_songs_monthly.png");
        monthly.setDescription("Top this month");

        Category allTime = new Category();
        allTime.setKey(Chart.ALL_TIME.identifier);
        allTime.setTitle("All Time");
        allTime.setLabel("chart_songs_alltime.png");
        allTime.setDescription("Top all time");

        data.add(daily);
        data.add(weekly);
        data.add(monthly);
        data.add(allTime);

        return data;
    }

    public static int getCheckProfileCompleteInterval() {
        String key = "CHECK_PROFILE_COMPLETE_INTERVAL";
        int defaultValue = 1;
        return getInt(key, defaultValue);
    }

    /**
     * Returns five categories in fixed order: songs, albums, artists, playlists and events. Each
     * shows a count read from config, abbreviated by NumberFormatter and followed by a plus sign,
     * and only the songs entry adds the word tracks.
     */
    public static List<Category> getDiscoverMainCategories() {
        List<Category> categories = new ArrayList<>();
        Category category;

        // Songs
        category = new Category();
        category.setKey("Songs");
        category.setTitle("Songs");
        category.setLabel("discover_songs.png");

        // The fallback of 1000 applies only when no DISCOVER_SONGS row exists; the final text
        // depends on how NumberFormatter abbreviates.
        int songCount = getInt("DISCOVER_SONGS", 1000);
        category.setDescription(String.format("%s+ tracks", NumberFormatter.abbreviate(songCount)));
        categories.add(category);

        // Albums
        category = new Category();
        category.setKey("Albums");
        category.setTitle("Albums");
        category.setLabel("discover_albums.png");

        int albumCount = getInt("DISCOVER_ALBUMS", 100);
        category.setDescription(String.format("%s+", NumberFormatter.abbreviate(albumCount)));
        categories.add(category);

        // Artists
        category = new Category();
        category.setKey("Artists");
        category.setTitle("Artists");
        category.setLabel("discover_artists.png");

        int artistsCount = getInt("DISCOVER_ARTISTS", 50);
        category.setDescription(String.format("%s+", NumberFormatter.abbreviate(artistsCount)));
        categories.add(category);

        // Playlists
        category = new Category();
        category.setKey("Playlists");
        category.setTitle("Playlists");
        category.setLabel("discover_playlists.png");

        int playlistsCount = getInt("DISCOVER_PLAYLISTS", 60);
        category.setDescription(String.format("%s+", NumberFormatter.abbreviate(playlistsCount)));
        categories.add(category);

        // Events
        category = new Category();
        category.setKey("Events");
        category.setTitle("Events");
        category.setLabel("discover_events.png");

        int eventsCount = getInt("DISCOVER_EVENTS", 10);
        category.setDescription(String.format("%s+", NumberFormatter.abbreviate(eventsCount)));
        categories.add(category);

        return categories;
    }

    public static String getEventImageUrl(String picture) {
        return getImagesUrl() + "events/" + picture;
    }

    public static String getImagesUrl() {
        // Base for every image helper here. A stored value needs a trailing slash, because the
        // helpers append folder names directly.
        return getValue("IMAGES_URL", "https://s3.amazonaws.com/example-bucket/images/");
    }

    public static boolean getInnerAdsEnabled()
    {
        // Only a value equal to yes, ignoring case, turns these ads on; with no row the default no
        // keeps them off.
        return getValue("MOBILE_ADS_INSIDE_ENABLED", "no").equalsIgnoreCase("yes");
    }

    /**
     * The default goes through the same string path, so with no row "30" is returned and parsed
     * back to 30. A row whose value is not a whole number, or is null, makes Integer.valueOf throw
     * NumberFormatException instead of falling back.
     */
    public static int getInt(String key, int defaultValue) {
        String value = getValue(key, "" + defaultValue);
        return Integer.valueOf(value);
    }


    public static int getLeaderBannerDiscoverPosition() {
        return getInt("MOBILE_ADS_LEADER_DISCOVER_POSITION", 0);
    }

    public static boolean getLeaderBannerEnabled() {
        return getValue("MOBILE_ADS_LEADER_ENABLED", "no").equalsIgnoreCase("yes");
    }

    public static int getLeaderBannerHomePosition() {
        return getInt("MOBILE_ADS_LEADER_HOME_POSITION", 0);
    }

    public static String getLeaderBannerImage() {
        return getValue("MOBILE_ADS_LEADER_HOME_IMAGE", null);
    }

    public static String getLeaderBannerSource() {
        return getValue("MOBILE_ADS_LEADER_SOURCE", "google");
    }

    public static String getLeaderBannerURL() {
        return getValue("MOBILE_ADS_LEADER_HOME_URL", null);
    }

    public static String getMobileAdsId() {
        return getValue("MOBILE_ADS_ID", "YOUR_ADMOB_AD_UNIT_ID");
    }

    public static int getMobileAdsInterval() {
        String key = "MOBILE_ADS_INTERVAL";
        int defaultValue = 15;
        return getInt(key, defaultValue);
    }

    public static String getMobileLeaderAdsId() {
        return getValue("MOBILE_ADS_LEADER_ID", "YOUR_ADMOB_LEADER_AD_UNIT_ID");
    }

    public static String getMpesaPayBill() {
        return getValue("mpesa_paybill_number", "000000");
    }

    public static int getPageLimit() {
        return getInt("PAGE_LIMIT", 20);
    }

    public static String getPaymentAuthKey() {
        return getValue("PAYMENTS_AUTH_KEY", "none");
    }

    public static String getPlaylistImageUrl(String picture) {
        return getImagesUrl() + "playlists/" + picture;
    }

    public static String getPlaylistImageUrl(Playlist playlist) {
        // Uses the playlist's own picture under playlists/ when StringUtils finds it not blank.
        // Otherwise it falls back to the owner's picture through getUserImageUrl, which returns it
        // unchanged if it already starts with http.
        if (!StringUtils.isBlank(playlist.getPicture())) {
            return getPlaylistImageUrl(playlist.getPicture());
        } else {
            return getUserImageUrl(playlist.getOwnerPicture());
        }
    }

    public static boolean getShowMpesaConfirmation() {
        // Any stored number other than 1, such as 0, turns the confirmation off, while having no
        // row keeps the default 1 and leaves it on.
        return getInt("SHOW_MPESA_CONFIRMATION", 1) == 1;
    }

    public static String getSongImageUrl(Song song) {
        if (song == null) {
            return null;
        }

        // A song with its own picture uses songs/. Otherwise its album picture is used under
        // albums/, so a blank song picture with album picture c.jpg maps to base + albums/c.jpg.
        if (!StringUtils.isBlank(song.getPicture())) {
            return getImagesUrl() + "songs/" + song.getPicture();
        } else {
            return getImagesUrl() + "albums/" + song.getAlbumPicture();
        }
    }

    public static String getTermsAndConditionsUrl() {
        String key = "TERMS_AND_CONDITIONS_URL";
        String defaultValue = "http://vendor.example?page=terms&source=app";
        return getValue(key, defaultValue);
    }

    public static String getUserImageUrl(String picture) {
        // Values starting with http are full URLs and are returned unchanged. Any other value,
        // including null, is appended to base + user/, so null gives a URL ending in user/null.
        boolean isRemote = picture != null && picture.startsWith("http");
        return isRemote ? picture : getImagesUrl() + "user/" + picture;
    }

    // True when no timestamp is stored for the key or at least the interval has passed since it
    public static boolean timeElapsed(String key, long interval) {
        List<RemoteConfig> list = RemoteConfig.find(RemoteConfig.class,
                NamingHelper.toSQLNameDefault("metaKey") + "=?",
                new String[]{key}, null, null, "1");

        if (list.size() < 1) {
            return true;
        }

        RemoteConfig config = list.get(0);
        long lastSync = 0;
        try {
            // A value that does not parse as a long leaves lastSync at 0, so diff equals the
            // current epoch milliseconds and nearly any interval counts as passed.
            lastSync = Long.parseLong(config.getValue());
        } catch (Exception ignored) {
        }
        // Milliseconds since the epoch, so the stored value and the interval must be in
        // milliseconds too. For example, stored 1000, now 61000 and interval 60000 give diff 60000
        // and return true.
        long currentTimestamp = System.currentTimeMillis();
        long diff = currentTimestamp - lastSync;

        return diff >= interval;
    }

    public static void updateValue(String key, String value) {
        List<RemoteConfig> list = RemoteConfig.find(RemoteConfig.class,
                NamingHelper.toSQLNameDefault("metaKey") + "=?",
                new String[]{key}, null, null, "1");

        // Reuses the existing row so the unique key is not added twice, or creates a new one; save
        // then updates or inserts to match.
        RemoteConfig config = list.size() < 1 ? new RemoteConfig() : list.get(0);

        config.setMetaKey(key);
        config.setMetaValue(value);
        config.save();
    }

    /**
     * The default is used only when no row exists. A row whose stored value is null still returns
     * null. The column name comes from Sugar's naming helper applied to the field name, and the
     * last argument limits the query to one row.
     */
    public static String getValue(String key, String defaultValue) {
        List<RemoteConfig> list = RemoteConfig.find(RemoteConfig.class,
                NamingHelper.toSQLNameDefault("metaKey") + "=?",
                new String[]{key}, null, null, "1");

        return list.size() > 0 ? list.get(0).getValue() : defaultValue;
    }
}
