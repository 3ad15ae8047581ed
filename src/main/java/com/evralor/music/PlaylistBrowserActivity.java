/*
 * Lists playlists by name and, on a tap, queues that playlist's songs in play order.
 */
package com.evralor.music;

import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

/**
 * The playlists tab: playlist names; tapping one plays its members in play order.
 */
public class PlaylistBrowserActivity extends CursorListFragment {
    public PlaylistBrowserActivity() {
        // Only the id and name columns, so the second line is left empty.
        super(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Playlists.NAME,
                MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // AUDIO_ID gives the songs' media ids, not the member rows' ids, and the media ids are
        // what the playback queue looks up.
        MusicUtils.playAll(getActivity(), MusicUtils.getSongIds(getActivity(),
                MediaStore.Audio.Playlists.Members.getContentUri("external", id),
                MediaStore.Audio.Playlists.Members.AUDIO_ID, null, null,
                MediaStore.Audio.Playlists.Members.PLAY_ORDER), 0);
    }
}
