/*
 * Lists artists sorted by name with their album and song counts on the second line, and on a tap
 * queues every music track of that artist.
 */
package com.evralor.music;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

/**
 * The artists tab: artist per row with its album and song counts; tapping one plays its songs.
 */
public class ArtistAlbumBrowserActivity extends CursorListFragment {
    public ArtistAlbumBrowserActivity() {
        super(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Artists.ARTIST,
                MediaStore.Audio.Artists._ID, MediaStore.Audio.Artists.ARTIST,
                MediaStore.Audio.Artists.NUMBER_OF_ALBUMS, MediaStore.Audio.Artists.NUMBER_OF_TRACKS);
    }

    @Override
    String secondLine(Cursor cursor) {
        // Indexes 2 and 3 are the album and track counts because of the projection order given to
        // the constructor, so reordering those columns changes this text.
        return getString(R.string.albums_songs, cursor.getInt(2), cursor.getInt(3));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        MusicUtils.playAll(getActivity(),
                MusicUtils.getSongIdsWhere(getActivity(), MediaStore.Audio.Media.ARTIST_ID, id), 0);
    }
}
