/*
 * Stand-in for the device's media store (the MediaStore provider, authority "media"), which
 * Robolectric does not have. A small ContentProvider over SQLite that serves the URIs and
 * columns the app queries (audio media, albums, artists, playlists and their members) and
 * deletes audio rows. It is filled from a tab-separated tracks file, a line a song:
 * title, artist, album, path, and optionally the name of a playlist that holds it.
 * Only the start launcher and the tests register it (install); the app's manifest does not.
 */
package com.evralor.music.stubs;

import static org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.content.UriMatcher;
import android.net.Uri;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

public class MediaStoreStandIn extends ContentProvider {
    /** How long the host's decoder says each track lasts, in milliseconds. */
    public static final int DURATION = 180000;

    private static final String[] TABLES = { "audio", "audio", "albums", "artists", "playlists", "members" };
    /** For the URIs that name an id: the column it is matched against. */
    private static final String[] ID_COLUMNS = { null, "_id", null, null, null, "playlist_id" };
    private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        URIS.addURI("media", "*/audio/media", 0);
        URIS.addURI("media", "*/audio/media/#", 1);
        URIS.addURI("media", "*/audio/albums", 2);
        URIS.addURI("media", "*/audio/artists", 3);
        URIS.addURI("media", "*/audio/playlists", 4);
        URIS.addURI("media", "*/audio/playlists/#/members", 5);
    }

    private SQLiteDatabase mDb;

    /**
     * Registers the media store filled from the tracks file, and gives the host's media player a
     * media info for each track's path.
     */
    public static MediaStoreStandIn install(Path tracks) throws IOException {
        MediaStoreStandIn store = Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        Map<String, Long> artists = new HashMap<>();
        Map<String, Long> albums = new HashMap<>();
        Map<String, Long> playlists = new HashMap<>();
        for (String line : Files.readAllLines(tracks, StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (f.length < 4) {
                continue;
            }
            ContentValues song = new ContentValues();
            song.put("title", f[0]);
            song.put("artist", f[1]);
            song.put("album", f[2]);
            song.put("_data", f[3]);
            song.put("artist_id", idFor(artists, f[1]));
            song.put("album_id", idFor(albums, f[2] + "\t" + f[1]));
            long id = store.mDb.insert("audio", null, song);
            if (f.length > 4) {
                Long playlist = playlists.get(f[4]);
                if (playlist == null) {
                    ContentValues values = new ContentValues();
                    values.put("name", f[4]);
                    playlist = store.mDb.insert("playlists", null, values);
                    playlists.put(f[4], playlist);
                }
                ContentValues member = new ContentValues();
                member.put("playlist_id", playlist);
                member.put("audio_id", id);
                member.put("play_order", DatabaseUtils.queryNumEntries(store.mDb, "members",
                        "playlist_id=?", new String[] { playlist.toString() }) + 1);
                store.mDb.insert("members", null, member);
            }
            addMediaInfo(DataSource.toDataSource(f[3]), new MediaInfo(DURATION, 0));
        }
        return store;
    }

    private static long idFor(Map<String, Long> ids, String name) {
        Long id = ids.get(name);
        if (id == null) {
            id = ids.size() + 1L;
            ids.put(name, id);
        }
        return id;
    }

    @Override
    public boolean onCreate() {
        mDb = SQLiteDatabase.create(null);
        mDb.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT,"
                + " artist_id INTEGER, album_id INTEGER, _data TEXT, is_music INTEGER DEFAULT 1)");
        mDb.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, artist,"
                + " COUNT(*) AS numsongs FROM audio GROUP BY album_id");
        mDb.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist,"
                + " COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks"
                + " FROM audio GROUP BY artist_id");
        mDb.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name TEXT)");
        mDb.execSQL("CREATE TABLE members (_id INTEGER PRIMARY KEY, playlist_id INTEGER,"
                + " audio_id INTEGER, play_order INTEGER)");
        mDb.execSQL("CREATE TRIGGER gone AFTER DELETE ON audio BEGIN"
                + " DELETE FROM members WHERE audio_id = old._id; END");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        int match = match(uri);
        List<String> args = new ArrayList<>();
        selection = scope(uri, match, selection, selectionArgs, args);
        Cursor c = mDb.query(TABLES[match], projection, selection, args.toArray(new String[0]),
                null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        if (match > 1) {
            throw new UnsupportedOperationException("only audio rows are deleted here: " + uri);
        }
        List<String> args = new ArrayList<>();
        selection = scope(uri, match, selection, selectionArgs, args);
        int count = mDb.delete("audio", selection, args.toArray(new String[0]));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    private static int match(Uri uri) {
        int match = URIS.match(uri);
        if (match < 0) {
            throw new IllegalArgumentException("not served by the media store stand-in: " + uri);
        }
        return match;
    }

    /** The selection limited to the id that the URI names, with its arguments in args. */
    private static String scope(Uri uri, int match, String selection, String[] selectionArgs,
            List<String> args) {
        String column = ID_COLUMNS[match];
        if (column != null) {
            args.add(uri.getPathSegments().get(3));
            selection = column + "=?" + (selection == null ? "" : " AND (" + selection + ")");
        }
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return selection;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("the stand-in is filled from a tracks file");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the stand-in is filled from a tracks file");
    }
}
