package com.evralor.music;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.util.Collections;

/**
 * Media store look-ups shared by the library tabs, and the one way into the playback queue.
 */
public class MusicUtils {

    /**
     * The ids in the idColumn of every row of the query, in the cursor's order.
     */
    static long[] getSongIds(Context context, Uri uri, String idColumn, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor c = context.getContentResolver().query(uri, new String[] { idColumn }, selection,
                selectionArgs, sortOrder);
        if (c == null) {
            return new long[0];
        }
        long[] ids = new long[c.getCount()];
        for (int i = 0; c.moveToNext(); i++) {
            ids[i] = c.getLong(0);
        }
        c.close();
        return ids;
    }

    /**
     * The music of the media store whose column equals value, sorted by title.
     */
    static long[] getSongIdsWhere(Context context, String column, long value) {
        return getSongIds(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Media._ID, column + "=? AND " + MediaStore.Audio.Media.IS_MUSIC + "=1",
                new String[] { String.valueOf(value) }, MediaStore.Audio.Media.TITLE);
    }

    /**
     * Hands the songs and the position to start at to MediaPlaybackService, which plays them.
     */
    public static void playAll(Context context, long[] list, int position) {
        if (list.length == 0) {
            return;
        }
        Intent i = new Intent(context, MediaPlaybackService.class);
        i.setAction(MediaPlaybackService.SERVICECMD);
        i.putExtra(MediaPlaybackService.LIST, list);
        i.putExtra(MediaPlaybackService.POSITION, position);
        context.startService(i);
    }

    public static void deleteTracks(Context context, long[] list) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] args = new String[list.length];
        for (int i = 0; i < list.length; i++) {
            args[i] = String.valueOf(list[i]);
        }
        String where = MediaStore.Audio.Media._ID + " IN ("
                + TextUtils.join(",", Collections.nCopies(list.length, "?")) + ")";
        Cursor c = resolver.query(uri, new String[] { MediaStore.Audio.Media.DATA }, where, args, null);
        if (c != null) {
            while (c.moveToNext()) {
                new File(c.getString(0)).delete();
            }
            c.close();
        }
        int deleted = resolver.delete(uri, where, args);
        Toast.makeText(context, context.getResources().getQuantityString(
                R.plurals.songs_deleted, deleted, deleted), Toast.LENGTH_SHORT).show();
    }
}
