/*
 * Static builders of fixed-pattern in-memory lists of albums, artists, categories, events,
 * notifications, playlists and songs. Each count-based builder loops x from 1 to total, so a total
 * of 0 or less gives an empty list and ids run from "1" to total. The two filter builders return
 * four hard-coded categories, and nothing is saved to the database.
 */
package com.quadator.app.models;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SampleDataFactory {
    /**
     * Every album shares artist id "1" and the same release date, and all four fields checked by
     * Album.isComplete are set, so each result counts as complete; picture and totalSongs stay
     * unset.
     */
    public static List<Album> createAlbums(int total) {
        List<Album> albums = new ArrayList<>();
        for (int x = 1; x <= total; x++) {
            Album album = new Album();
            album.setRemoteId("" + x);
            album.setName("Album name =" + x);
            album.setArtistId("1");
            album.setArtistName("Artist name");
            album.setReleaseDate("2017-01-21");
            albums.add(album);
        }
        return albums;
    }

    /**
     * Band name is never set, so Artist.isComplete is false for every item returned.
     */
    public static List<Artist> createArtists(int total) {
        List<Artist> artists = new ArrayList<>();

        for (int x = 1; x <= total; x++) {
            Artist artist = new Artist();
            artist.setRemoteId("" + x);
            artist.setStageName("Artist name=" + x);
            // Counters derive from the loop index: for x = 3 the artist has 4 albums, 5 songs and
            // 3 followers.
            artist.setTotalAlbums(x + 1);
            artist.setTotalSongs(x + 2);
            artist.setTotalFollowers(x);
            artists.add(artist);
        }
        return artists;
    }

    public static List<Category> createTitledCategories(int total) {
        List<Category> list = new ArrayList<>();
        for (int x = 1; x <= total; x++) {
            // Titles are offset by one: with total 2 the list holds "Title2" and "Title3".
            list.add(new Category().setTitle("Title" + (x + 1)));
        }
        return list;
    }

    /**
     * Every event gets the same title, both descriptions and amount "32"; only the remote id
     * varies.
     */
    public static List<Event> createEvents(int total) {
        List<Event> list = new ArrayList<>();
        for (int x = 1; x <= total; x++) {
            Event event = new Event();
            event.setRemoteId("" + x);
            event.setTitle("Event title");
            event.setLongDescription("Event long description");
            event.setShortDescription("Event short description");
            event.setAmount("32");
            list.add(event);
        }
        return list;
    }

    /**
     * Same result as createPlaylists, to which it only delegates.
     */
    public static List<Playlist> createPlaylistList(int total) {
        return createPlaylists(total);
    }

    public static List<Notification> createNotifications(int total) {
        List<Notification> notifications = new ArrayList<>();

        for (int x = 1; x <= total; x++) {
            Notification notification = new Notification();
            notification.setTypeId("1");
            notification.setTitle("Notification title " + x);
            notification.setDescription("Notification descrpitpon " + x);
            // Every item is stamped with the current time at creation and flagged local only.
            notification.setDate(new Date());
            notification.setLocalOnly(true);
            // Branches are tested in order and the first match wins: x = 6 becomes SONG, 15
            // becomes ARTIST, 25 becomes ALBUM, 49 becomes PLAYLIST, and x = 1 keeps whatever type
            // a new Notification has by default.
            if (x % 2 == 0) {
                notification.setNotificationType(NotificationType.SONG);
            } else if (x % 3 == 0) {
                notification.setNotificationType(NotificationType.ARTIST);
            } else if (x % 5 == 0) {
                notification.setNotificationType(NotificationType.ALBUM);
            } else if (x % 7 == 0) {
                notification.setNotificationType(NotificationType.PLAYLIST);
            } else if (x % 9 == 0) {
                notification.setNotificationType(NotificationType.EVENT);
            }

            notifications.add(notification);
        }
        return notifications;
    }

    public static List<Playlist> createPlaylists(int total) {
        List<Playlist> playlists = new ArrayList<>();
        for (int x = 1; x <= total; x++) {
            Playlist playlist = new Playlist();
            playlist.setName("Playlist name=" + x);
            playlists.add(playlist);
        }
        return playlists;
    }

    /**
     * Artist and album ids equal the song id, so song 2 points at artist "2" and album "2";
     * duration stays 0, so Song.isComplete is false for each.
     */
    public static List<Song> createSongs(int total) {
        List<Song> songs = new ArrayList<>();
        for (int x = 1; x <= total; x++) {
            Song song = new Song();
            song.setRemoteId("" + x);
            song.setName("Song name " + x);
            song.setArtistId("" + x);
            song.setArtistName("Artist name" + x);
            song.setAlbumId("" + x);
            song.setAlbumName("Album name" + x);
            songs.add(song);
        }
        return songs;
    }

    /**
     * Returns a new list of four fixed categories on each call; the descriptions are display text,
     * not computed counts.
     */
    public static List<Category> createChartFilters() {
        List<Category> categories = new ArrayList<>();
        categories.add(new Category().setTitle("Top 10").setDescription("100 tracks"));
        categories.add(new Category().setTitle("Weekly").setDescription("4313 tracks"));
        categories.add(new Category().setTitle("Monthly").setDescription("50k+"));
        categories.add(new Category().setTitle("All time").setDescription("50k+"));

        return categories;
    }

    public static List<Category> createSearchCategories() {
        List<Category> categories = new ArrayList<>();
        categories.add(new Category().setTitle("Songs").setDescription("5k tracks"));
        categories.add(new Category().setTitle("Albums").setDescription("2k albums"));
        categories.add(new Category().setTitle("Artists").setDescription("300+ artists"));
        categories.add(new Category().setTitle("Playlists").setDescription("100+"));


        return categories;
    }
}
