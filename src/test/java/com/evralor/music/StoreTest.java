package com.evralor.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.evralor.music.stubs.MediaStoreStandIn;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Fills the media store stand-in with four songs (ids 1 to 4, files in a temporary folder) and
 * starts the program's pieces as the program joins them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StoreTest {
    /** title, artist, album, playlist; by title the order is 3, 2, 1, 4. */
    static final String[][] SONGS = {
            { "Cold River", "The Harbour", "Tides", "Mix" },
            { "Blue Morning", "The Harbour", "Tides", "" },
            { "Autumn Road", "Nina Vale", "Paper Lights", "Mix" },
            { "Daylight", "Nina Vale", "Night Songs", "" } };

    /**
     * Each test gets its own folder, so song files and the tracks file start anew.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    final File[] files = new File[SONGS.length];
    Application app;

    @Before
    public void fillStore() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StringBuilder tracks = new StringBuilder();
        for (int i = 0; i < SONGS.length; i++) {
            files[i] = tmp.newFile("song" + (i + 1) + ".mp3");
            String[] s = SONGS[i];
            tracks.append(String.join("\t", s[0], s[1], s[2], files[i].getPath(), s[3])).append('\n');
        }
        File file = tmp.newFile("tracks.tsv");
        Files.write(file.toPath(), tracks.toString().getBytes("UTF-8"));
        MediaStoreStandIn.install(file.toPath());
    }

    MusicBrowserActivity startMain(Intent intent) {
        MusicBrowserActivity main = Robolectric.buildActivity(MusicBrowserActivity.class, intent).setup().get();
        idle();
        return main;
    }

    /** Shows the library tab at position and returns its fragment. */
    <T extends Fragment> T showTab(MusicBrowserActivity main, int position, Class<T> page) {
        ViewPager pager = main.findViewById(R.id.pager);
        // Without a smooth scroll, idle alone is enough to settle the pager.
        pager.setCurrentItem(position, false);
        idle();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            // Needs an exact class match, so a subclass of page is not returned.
            if (f.getClass() == page) {
                return page.cast(f);
            }
        }
        throw new AssertionError("tab " + position + " not shown");
    }

    /** Hands the next service intent the program sent to the service, as the system would. */
    ServiceController<MediaPlaybackService> deliver(ServiceController<MediaPlaybackService> service) {
        Intent sent = shadowOf(app).getNextStartedService();
        if (service == null) {
            // The first delivery creates the service and starts it with start id 1; later ones
            // reuse the controller with start id 2.
            return Robolectric.buildService(MediaPlaybackService.class, sent).create().startCommand(0, 1);
        }
        return service.withIntent(sent).startCommand(0, 2);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
