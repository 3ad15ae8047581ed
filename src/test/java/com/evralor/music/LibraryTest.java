/*
 * Checks the four library tabs against the media store rows set up by StoreTest. It covers the two
 * lines of each row, the fast-scroll positions of the songs tab, and deleting checked songs
 * through DeleteItems. Rows are rendered through each tab's adapter and read back as "line1 /
 * line2" strings.
 */
package com.evralor.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.ActionMode;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class LibraryTest extends StoreTest {

    private static List<String> rows(CursorListFragment tab) {
        ListAdapter adapter = tab.getListAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing a null convert view makes the adapter inflate and bind a fresh row for each
            // position.
            View row = adapter.getView(i, null, tab.getListView());
            rows.add(((TextView) row.findViewById(R.id.line1)).getText() + " / "
                    + ((TextView) row.findViewById(R.id.line2)).getText());
        }
        return rows;
    }

    @Test
    public void eachTabListsItsRows() {
        MusicBrowserActivity main = startMain(null);
        // Albums come sorted by album name, with the artist as the second line.
        assertEquals(Arrays.asList("Night Songs / Nina Vale", "Paper Lights / Nina Vale", "Tides / The Harbour"),
                rows(showTab(main, 0, AlbumBrowserActivity.class)));
        // Second lines are the albums_songs string filled with the album and track counts.
        assertEquals(Arrays.asList("Nina Vale / Albums: 2, songs: 2", "The Harbour / Albums: 1, songs: 2"),
                rows(showTab(main, 1, ArtistAlbumBrowserActivity.class)));
        assertEquals(Arrays.asList("Autumn Road / Nina Vale", "Blue Morning / The Harbour",
                "Cold River / The Harbour", "Daylight / Nina Vale"),
                rows(showTab(main, 2, TrackBrowserActivity.class)));
        // The playlist row has an empty second line because its projection has only two columns.
        assertEquals(Arrays.asList("Mix / "), rows(showTab(main, 3, PlaylistBrowserActivity.class)));
    }

    @Test
    public void songSectionsLandOnTheFirstTitleWithTheLetter() {
        TrackBrowserActivity songs = showTab(startMain(null), 2, TrackBrowserActivity.class);
        SectionIndexer indexer = (SectionIndexer) songs.getListAdapter();
        List<Object> sections = Arrays.asList(indexer.getSections());
        // Titles sort as A, B, C, D, so each letter's section starts at the row of the title
        // beginning with it.
        assertEquals(1, indexer.getPositionForSection(sections.indexOf("B")));
        assertEquals(2, indexer.getPositionForSection(sections.indexOf("C")));
        assertEquals(3, indexer.getPositionForSection(sections.indexOf("D")));
    }

    @Test
    public void checkedSongsAreDeletedThroughDeleteItems() {
        MusicBrowserActivity main = startMain(null);
        TrackBrowserActivity songs = showTab(main, 2, TrackBrowserActivity.class);
        ListView list = songs.getListView();
        // Rows 0 and 2 hold song ids 1 and 3, the ones expected in the delete intent below.
        list.setItemChecked(0, true);
        list.setItemChecked(2, true);
        // Lets the list redraw so the checked state reaches the row views.
        idle();
        assertTrue(Arrays.stream(list.getChildAt(0).getDrawableState())
                .anyMatch(s -> s == android.R.attr.state_checked));
        assertFalse(Arrays.stream(list.getChildAt(1).getDrawableState())
                .anyMatch(s -> s == android.R.attr.state_checked));

        // The ListView keeps its action mode in a private field, read here by reflection.
        ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
        songs.onActionItemClicked(mode, mode.getMenu().getItem(0));
        Intent delete = shadowOf(main).getNextStartedActivity();
        assertEquals(DeleteItems.class.getName(), delete.getComponent().getClassName());
        assertEquals("Delete 2 songs from the device?", delete.getStringExtra("description"));
        long[] ids = delete.getLongArrayExtra("items");
        // Sorted because the order of the checked ids is not part of what is tested.
        Arrays.sort(ids);
        assertArrayEquals(new long[] { 1, 3 }, ids);

        ActivityController<DeleteItems> cancel = Robolectric.buildActivity(DeleteItems.class, delete).setup();
        ((Button) cancel.get().findViewById(R.id.cancel)).performClick();
        assertTrue(cancel.get().isFinishing());
        // Cancel finishes DeleteItems without removing any of the four songs.
        assertEquals(4, songCount());

        ActivityController<DeleteItems> confirm = Robolectric.buildActivity(DeleteItems.class, delete).setup();
        assertEquals("Delete 2 songs from the device?",
                ((TextView) confirm.get().findViewById(R.id.prompt)).getText().toString());
        ((Button) confirm.get().findViewById(R.id.delete)).performClick();
        assertTrue(confirm.get().isFinishing());
        // Confirming removes both rows and the files of the first and third songs, while the other
        // files stay.
        assertEquals(2, songCount());
        assertFalse(files[0].exists());
        assertTrue(files[1].exists());
        assertFalse(files[2].exists());
        assertTrue(files[3].exists());
    }

    private int songCount() {
        // Counts every row of the audio table, not only music.
        Cursor c = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }
}
