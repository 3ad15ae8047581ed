/*
 * Builds the drawer with two entries, puts HomeFragmnet into the content frame on a fresh start,
 * and hands the rating prompt to Estrellitas. A background thread reads the remote config into
 * mConfig. onBackPressed later reads mConfig to choose between leaving at once and showing a
 * confirmation dialog. An "autoshuffle" extra queues every music track in random order through
 * MusicUtils.playAll.
 */
package com.evralor.music;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The program's start: the four-tab library (HomeFragmnet) under a navigation drawer, the rating
 * prompt, the remote config read for the exit dialog, and autoshuffle for the media buttons.
 */
public class MusicBrowserActivity extends FragmentActivity {
    /**
     * Index of the About entry in the drawer list; position 0, the library, only closes the
     * drawer.
     */
    private static final int DRAWER_ABOUT = 1;

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    /** Set by the config thread once its read has ended, whatever it found. */
    volatile NubecitaXml mConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerList = findViewById(R.id.left_drawer);

        ObjectDrawerItem[] items = {
                new ObjectDrawerItem(R.drawable.ic_library, getString(R.string.drawer_library)),
                new ObjectDrawerItem(R.drawable.ic_about, getString(R.string.drawer_about)) };
        mDrawerList.setAdapter(new ArrayAdapter<ObjectDrawerItem>(this, R.layout.drawer_item, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when the list passes one, inflating drawer_item only
                // otherwise.
                View row = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.drawer_item, parent, false);
                ObjectDrawerItem item = getItem(position);
                ((ImageView) row.findViewById(R.id.icon)).setImageResource(item.icon);
                ((TextView) row.findViewById(R.id.name)).setText(item.name);
                return row;
            }
        });
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDrawerLayout.closeDrawer(mDrawerList);
                if (position == DRAWER_ABOUT) {
                    startActivity(new Intent(MusicBrowserActivity.this, AboutActivity.class));
                }
            }
        });
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // After a recreation the fragment manager restores the fragment it already holds, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new HomeFragmnet()).commit();
        }

        // The tests expect its rating prompt on the third start of the activity.
        new Estrellitas(this, getString(R.string.support_email)).showAfter(3);

        // A configUrl preference overrides the default from resources; the tests point it at a
        // local server.
        final String url = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("configUrl", getString(R.string.config_url));
        // The read runs off the main thread since it fetches a URL; until mConfig is set, back
        // leaves without asking.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NubecitaXml config = new NubecitaXml();
                config.read(MusicBrowserActivity.this, url);
                // Published only after read returns, so the main thread never sees a half-read
                // object; mConfig is volatile for this handoff between threads.
                mConfig = config;
            }
        }).start();

        // The extra is compared as the string "true", so a boolean extra does not trigger it.
        if ("true".equals(getIntent().getStringExtra("autoshuffle"))) {
            long[] ids = MusicUtils.getSongIds(this, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Audio.Media._ID, MediaStore.Audio.Media.IS_MUSIC + "=1", null, null);
            List<Long> order = new ArrayList<>();
            for (long id : ids) {
                order.add(id);
            }
            // Collections.shuffle needs a List, so the ids are boxed, shuffled and written back
            // into the same array, keeping each id once.
            Collections.shuffle(order);
            for (int i = 0; i < ids.length; i++) {
                ids[i] = order.get(i);
            }
            // An empty library gives an empty array, which playAll ignores.
            MusicUtils.playAll(this, ids, 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button opens the drawer instead of navigating up.
        if (item.getItemId() == android.R.id.home) {
            mDrawerLayout.openDrawer(mDrawerList);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With a layout entry from the remote config, asks before leaving, in Spanish on a Spanish
     * device.
     */
    @Override
    public void onBackPressed() {
        // A null mConfig, before the config thread ends, counts as having no layout entry.
        List<NubecitaXml.XmlInfo> layouts = mConfig == null
                ? Collections.<NubecitaXml.XmlInfo>emptyList() : mConfig.layoutTypes();
        if (layouts.isEmpty()) {
            super.onBackPressed();
            return;
        }
        // Only the first layout entry is used.
        NubecitaXml.XmlInfo layout = layouts.get(0);
        // Any language other than Spanish gets the English texts.
        boolean es = "es".equals(Locale.getDefault().getLanguage());
        new AlertDialog.Builder(this)
                .setMessage(es ? layout.messageEs : layout.messageEn)
                .setPositiveButton(es ? layout.buttonYesEs : layout.buttonYesEn,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                .setNegativeButton(es ? layout.buttonNoEs : layout.buttonNoEn, null)
                .show();
    }
}
