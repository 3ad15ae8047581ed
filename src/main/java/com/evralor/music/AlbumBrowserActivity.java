package com.evralor.music;

import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

/**
 * The albums tab: album and artist per row; tapping an album plays its songs.
 */
public class AlbumBrowserActivity extends CursorListFragment {
    public AlbumBrowserActivity() {
        super(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ARTIST);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        MusicUtils.playAll(getActivity(),
                MusicUtils.getSongIdsWhere(getActivity(), MediaStore.Audio.Media.ALBUM_ID, id), 0);
    }
}
