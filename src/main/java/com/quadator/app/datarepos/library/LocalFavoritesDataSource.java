/*
 * Local store of favorites kept as SugarRecord rows, one record type per kind (song, album,
 * artist, playlist), each keyed by the item's remote id. Favoriting saves a row. Unfavoriting
 * deletes every row with that id. The FavoriteChecker methods count matching rows. importFavorites
 * replaces the song, album and artist rows with a server snapshot. The add and remove methods run
 * synchronously and do not invoke the supplied callback.
 */
package com.quadator.app.datarepos.library;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.callback.StatusCallback;
import com.quadator.app.callback.StringCallback;
import com.quadator.app.datarepos.DataSource;
import com.quadator.app.datarepos.DataSourceType;
import com.quadator.app.models.Album;
import com.quadator.app.models.AlbumFavorite;
import com.quadator.app.models.Artist;
import com.quadator.app.models.ArtistFavorite;
import com.quadator.app.models.FavoriteSyncInfo;
import com.quadator.app.models.Playlist;
import com.quadator.app.models.PlaylistFavorite;
import com.quadator.app.models.Song;
import com.quadator.app.models.SongFavorite;
import com.orm.SugarRecord;
import com.orm.util.NamingHelper;

import java.util.HashMap;
import java.util.List;

public class LocalFavoritesDataSource extends DataSource implements FavoritesDataSource, FavoriteChecker {

    public LocalFavoritesDataSource() {
        super(DataSourceType.LOCAL);
    }

    @Override
    public void loadFavoriteAlbums(HashMap<String, Object> extra, ListCallback<Album> callback) {

    }

    @Override
    public void loadFavoriteArtists(HashMap<String, Object> extra, ListCallback<Artist> callback) {

    }

    @Override
    public void loadFavoriteSongs(HashMap<String, Object> extra, ListCallback<Song> callback) {

    }

    @Override
    public void loadDownloads(HashMap<String, Object> extra, ListCallback<Song> callback) {
    }

    @Override
    public void fetchPlaylists(HashMap<String, Object> extra, ListCallback<Playlist> callback) {

    }

    @Override
    public void loadPlaylists(HashMap<String, Object> extra, ListCallback<Playlist> callback) {
    }

    @Override
    public void loadRecentlyPlayed(HashMap<String, Object> extra, ListCallback<Song> callback) {

    }

    @Override
    public void isSongDownloaded(Song song, ResultCallback<Boolean> callback) {

    }

    @Override
    public void downloadSong(Song song, String promoCode, StringCallback callback) {

    }

    @Override
    public void favoriteSong(Song song, StatusCallback callback) {
        // Favoriting an already favorited song adds another row. isSongFavorite still answers
        // true, and unfavoriteSong removes all copies because it deletes by id.
        SongFavorite favorite = new SongFavorite(song.getRemoteId());
        favorite.save();
    }

    @Override
    public void unfavoriteSong(Song song, StatusCallback callback) {
        // NamingHelper maps the field name "songId" to the column name the ORM uses for it, so the
        // WHERE clause matches the column that SongFavorite rows are stored under. The album,
        // artist and playlist queries follow the same scheme.
        SugarRecord.deleteAll(SongFavorite.class,
                String.format("%s = ?", NamingHelper.toSQLNameDefault("songId")), song.getRemoteId());
    }

    @Override
    public void loadFavoritesInfo(ResultCallback<FavoriteSyncInfo> callback) {
    }

    @Override
    public void favoriteAlbum(Album album, StatusCallback callback) {
        new AlbumFavorite(album.getRemoteId()).save();
    }

    @Override
    public void unfavoriteAlbum(Album album, StatusCallback callback) {
        SugarRecord.deleteAll(AlbumFavorite.class,
                String.format("%s = ?", NamingHelper.toSQLNameDefault("albumId")), album.getRemoteId());
    }

    @Override
    public void favoriteArtist(Artist artist, StatusCallback callback) {
        new ArtistFavorite(artist.getRemoteId()).save();
    }

    @Override
    public void unfavoriteArtist(Artist artist, StatusCallback callback) {
        SugarRecord.deleteAll(ArtistFavorite.class,
                String.format("%s = ?", NamingHelper.toSQLNameDefault("artistId")), artist.getRemoteId());
    }

    @Override
    public void favoritePlaylist(Playlist playlist, StatusCallback callback) {
        new PlaylistFavorite(playlist.getRemoteId()).save();
    }

    @Override
    public void unfavoritePlaylist(Playlist playlist, StatusCallback callback) {
        SugarRecord.deleteAll(PlaylistFavorite.class,
                String.format("%s = ?", NamingHelper.toSQLNameDefault("playlistId")), playlist.getRemoteId());
    }

    @Override
    public void deletePlaylist(Playlist playlist, StatusCallback callback) {
        // Locally, deleting a playlist only drops its favorite rows, since playlist favorites are
        // the only playlist data this class stores.
        unfavoritePlaylist(playlist, callback);
    }

    @Override
    public boolean isPlaylistFavorite(Playlist playlist) {
        // Any count above zero means favorite, so duplicate rows for the same id still read as
        // true, and no row reads as false.
        return SugarRecord.count(PlaylistFavorite.class,
                String.format("%s = ?", NamingHelper.toSQLNameDefault("playlistId")),
                new String[]{playlist.getRemoteId()}) > 0L;
    }

    @Override
    public boolean isSongFavorite(Song song) {
        return SugarRecord.count(SongFavorite.class,
                String.format("%s = ?", NamingHelper.toSQLNameDefault("songId")),
                new String[]{song.getRemoteId()}) > 0L;
    }

    @Override
    public boolean isAlbumFavorite(Album album) {
        return SugarRecord.count(AlbumFavorite.class,
                String.format("%s = ?", NamingHelper.toSQLNameDefault("albumId")),
                new String[]{album.getRemoteId()}) > 0L;
    }

    @Override
    public boolean isArtistFavorite(Artist artist) {
        return SugarRecord.count(ArtistFavorite.class,
                String.format("%s = ?", NamingHelper.toSQLNameDefault("artistId")),
                new String[]{artist.getRemoteId()}) > 0L;
    }

    /**
     * Returns false only for a null snapshot and true otherwise. For example, songs ["a","b"],
     * artists null and albums ["c"] leave two SongFavorite rows, no ArtistFavorite rows and one
     * AlbumFavorite row.
     */
    public boolean importFavorites(FavoriteSyncInfo syncInfo) {
        if (syncInfo == null) {
            return false;
        }
        // Clearing first makes the import a replacement rather than a merge. A song favorited
        // locally but absent from the snapshot is no longer a favorite afterwards.
        clearFavorites();
        // Only the artist, song and album id lists are copied. A null list is skipped below and
        // yields no rows of that kind.
        FavoriteSyncInfo favoriteInfo = new FavoriteSyncInfo();
        favoriteInfo.setArtists(syncInfo.getArtists());
        favoriteInfo.setSongs(syncInfo.getSongs());
        favoriteInfo.setAlbums(syncInfo.getAlbums());
        List<String> favSongs = favoriteInfo.getSongs();
        if (favSongs != null) {
            for (String id : favSongs) {
                new SongFavorite(id).save();
            }
        }
        List<String> favArtists = favoriteInfo.getArtists();
        if (favArtists != null) {
            for (String id : favArtists) {
                new ArtistFavorite(id).save();
            }
        }
        List<String> favAlbums = favoriteInfo.getAlbums();
        if (favAlbums != null) {
            for (String id : favAlbums) {
                new AlbumFavorite(id).save();
            }
        }
        return true;
    }

    /**
     * Deletes every song, album and artist favorite row. PlaylistFavorite rows are left in place,
     * and importFavorites relies on this method for its clearing step.
     */
    public void clearFavorites() {
        SugarRecord.deleteAll(SongFavorite.class);
        SugarRecord.deleteAll(AlbumFavorite.class);
        SugarRecord.deleteAll(ArtistFavorite.class);
    }
}
