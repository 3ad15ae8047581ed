/*
 * Shows a content provider query as a fast-scrollable two-line list. Subclasses pass the URI,
 * selection, sort order and projection, and may override the second line or the tap. The cursor is
 * opened each time the view is created and closed when the view is destroyed. RowAdapter reads
 * that cursor both for the rows and for the alphabet sections built on column 1.
 */
package com.evralor.music;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * One library tab: the rows of a media store query, two lines each (the projection's columns 1
 * and 2; column 0 is the row id), with fast-scroll sections on the first line.
 */
abstract class CursorListFragment extends ListFragment {
    private final Uri mUri;
    private final String mSelection;
    private final String mSortOrder;
    /**
     * Column 0 must be the row id, since CursorAdapter needs an _id column and passes it as the
     * tapped row's id; columns 1 and 2 feed the two lines.
     */
    private final String[] mColumns;
    private Cursor mCursor;

    CursorListFragment(Uri uri, String selection, String sortOrder, String... columns) {
        mUri = uri;
        mSelection = selection;
        mSortOrder = sortOrder;
        mColumns = columns;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCursor = getActivity().getContentResolver().query(mUri, mColumns, mSelection, null, mSortOrder);
        setListAdapter(new RowAdapter(getActivity(), mCursor));
        getListView().setFastScrollEnabled(true);
    }

    @Override
    public void onDestroyView() {
        // Closed here because onViewCreated opens a new cursor every time the view is created.
        if (mCursor != null) {
            mCursor.close();
        }
        super.onDestroyView();
    }

    /**
     * The second line of the row the cursor is on.
     */
    String secondLine(Cursor cursor) {
        // Projections with only two columns, like the playlists tab, give null, which leaves the
        // second line empty.
        return mColumns.length > 2 ? cursor.getString(2) : null;
    }

    private class RowAdapter extends CursorAdapter implements SectionIndexer {
        private final MusicAlphabetIndexer mIndexer;

        RowAdapter(Context context, Cursor cursor) {
            super(context, cursor, FLAG_REGISTER_CONTENT_OBSERVER);
            // Sections are built on column 1, the same text as the first line, using the alphabet
            // from the string resource.
            mIndexer = new MusicAlphabetIndexer(cursor, 1, context.getString(R.string.fast_scroll_alphabet));
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.track_list_item, parent, false);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            ((TextView) view.findViewById(R.id.line1)).setText(cursor.getString(1));
            ((TextView) view.findViewById(R.id.line2)).setText(secondLine(cursor));
        }

        @Override
        public Object[] getSections() {
            return mIndexer.getSections();
        }

        @Override
        public int getPositionForSection(int section) {
            return mIndexer.getPositionForSection(section);
        }

        @Override
        public int getSectionForPosition(int position) {
            return mIndexer.getSectionForPosition(position);
        }
    }
}
