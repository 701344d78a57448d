/*
 * Converts a list whose item shape varies into a DynamicListItem. The raw item maps are serialized
 * back to a JSON array string, then parsed again by JsonListParser with the element mapper that
 * matches the ContentType given at construction. dto.contentType is copied onto the result but
 * does not pick the mapper.
 */
package com.quadator.app.network.mapper;

import com.quadator.app.models.Album;
import com.quadator.app.models.Artist;
import com.quadator.app.models.ContentType;
import com.quadator.app.models.DynamicListItem;
import com.quadator.app.models.Event;
import com.quadator.app.models.Playlist;
import com.quadator.app.models.Song;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import org.json.JSONArray;

public class DynamicListMapper {

    ContentType contentType;

    public DynamicListMapper(ContentType contentType) {
        this.contentType = contentType;
    }

    @FromJson
    DynamicListItem toDynamicListItem(DynamicListDto dto) {
        DynamicListItem item = new DynamicListItem();
        item.setContentType(dto.contentType);
        // If the conversion fails, items stays null and JsonListParser then returns an empty list.
        String items = null;
        try {
            items = new JSONArray(dto.items).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The case is chosen by the constructor's contentType, and values without a case leave the
        // item's list unset. For example, with ALBUM an items array holding two album maps yields
        // two Album objects through AlbumMapper.
        switch (contentType) {
            case SONG: {
                item.setItems(JsonListParser.fromJsonList(items,Song.class,new SongMapper()));
                break;
            }

            case ALBUM: {
                item.setItems(JsonListParser.fromJsonList(items,Album.class,new AlbumMapper()));
                break;
            }

            case ARTIST: {
                item.setItems(JsonListParser.fromJsonList(items,Artist.class,new ArtistMapper()));
                break;
            }

            case PLAYLIST: {
                item.setItems(JsonListParser.fromJsonList(items,Playlist.class,new ChannelMapper()));
                break;
            }

            case EVENT: {
                item.setItems(JsonListParser.fromJsonList(items,Event.class,new EventMapper()));
                break;
            }
        }

        return item;
    }

    @ToJson
    public String encodeDynamicListItem(DynamicListItem dynamicListItem) {
        return "";
    }
}
