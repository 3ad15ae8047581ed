/*
 * Lists music tracks by title with the artist and, on a tap, plays the whole list from the tapped
 * song. A long press starts the multi-choice action mode. Its single delete item sends the checked
 * ids to DeleteItems with a count-based description and then ends the mode.
 */
package com.evralor.music;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * The songs tab: music by title, title and artist per row. Tapping a song plays the list from
 * it; selected songs can be deleted through DeleteItems.
 */
public class TrackBrowserActivity extends CursorListFragment implements AbsListView.MultiChoiceModeListener {
    public TrackBrowserActivity() {
        super(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.IS_MUSIC + "=1",
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Modal multiple choice starts the action mode on a long press and keeps the checked rows.
        getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        getListView().setMultiChoiceModeListener(this);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The queue is every row in list order, so playback starts at the tapped position and goes
        // on through the rest.
        long[] ids = new long[l.getCount()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = l.getItemIdAtPosition(i);
        }
        MusicUtils.playAll(getActivity(), ids, position);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The only action item; onActionItemClicked does not check which item was clicked.
        menu.add(R.string.delete_confirm_button_text);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Checked ids are the cursor's _id values, since CursorAdapter reports stable ids.
        long[] ids = getListView().getCheckedItemIds();
        Intent intent = new Intent(getActivity(), DeleteItems.class);
        intent.putExtra("description",
                getResources().getQuantityString(R.plurals.delete_songs_desc, ids.length, ids.length));
        intent.putExtra("items", ids);
        startActivity(intent);
        mode.finish();
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False: the menu built in onCreateActionMode needs no update.
        return false;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
