/*
 * Drives playback over the four stored songs: a tap in the songs tab starts MediaPlaybackService,
 * and each later command reaches the same service as a started-service intent that deliver hands
 * on. Checks compare the shadow player's data source with a song's file path. The second test
 * calls MediaButtonIntentReceiver directly with timed key events and reads back, oldest first, the
 * commands and activity it started.
 */
package com.evralor.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.util.DataSource;

public class PlaybackTest extends StoreTest {

    /**
     * Fails unless the player is playing, then returns its data source in the same string form
     * that path gives.
     */
    private String playing(MediaPlaybackService service) {
        assertTrue(service.mPlayer.isPlaying());
        return shadowOf(service.mPlayer).getDataSource().toString();
    }

    /**
     * Song numbers are 1-based like the SONGS rows, so song 2 maps to files[1].
     */
    private String path(int song) {
        return DataSource.toDataSource(files[song - 1].getPath()).toString();
    }

    private ServiceController<MediaPlaybackService> command(ServiceController<MediaPlaybackService> service,
            String command) {
        app.startService(new Intent(app, MediaPlaybackService.class)
                .setAction(MediaPlaybackService.SERVICECMD).putExtra(MediaPlaybackService.CMDNAME, command));
        return deliver(service);
    }

    @Test
    public void tappedSongPlaysAndTheCommandsMoveThroughTheQueue() {
        TrackBrowserActivity songs = showTab(startMain(null), 2, TrackBrowserActivity.class);
        ListView list = songs.getListView();
        // by title: 3, 2, 1, 4; the tap is on "Blue Morning", song 2
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        // Passing null makes deliver create the service from the intent the tap sent.
        ServiceController<MediaPlaybackService> controller = deliver(null);
        MediaPlaybackService service = controller.get();
        assertEquals(path(2), playing(service));

        // The queue keeps the list's title order 3, 2, 1, 4, so after 2 comes 1, and a finished
        // song moves on to 4 just as next does.
        command(controller, "next");
        assertEquals(path(1), playing(service));
        shadowOf(service.mPlayer).invokeCompletionListener();
        assertEquals(path(4), playing(service));
        // Next from 4, the last in the queue, wraps round to 3, and previous from 3 returns to 4.
        command(controller, "next");
        assertEquals(path(3), playing(service));
        command(controller, "previous");
        assertEquals(path(4), playing(service));

        command(controller, "togglepause");
        assertFalse(service.mPlayer.isPlaying());
        command(controller, "togglepause");
        assertEquals(path(4), playing(service));
        command(controller, "pause");
        command(controller, "play");
        assertEquals(path(4), playing(service));
        command(controller, "stop");
        assertNull(service.mPlayer);
    }

    /**
     * Down time and event time are equal; repeat tells how many auto-repeats the held key has
     * produced.
     */
    private void press(int keycode, int action, long time, int repeat) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(time, time, action, keycode, repeat));
        new MediaButtonIntentReceiver().onReceive(app, intent);
    }

    /**
     * Takes the oldest unread service start, so commands come back in the order they were sent.
     */
    private String nextCommand() {
        return shadowOf(app).getNextStartedService().getStringExtra(MediaPlaybackService.CMDNAME);
    }

    @Test
    public void mediaButtonsBecomeServiceCommands() {
        press(KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.ACTION_DOWN, 10000, 0);
        press(KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.ACTION_UP, 10050, 0);
        assertEquals("next", nextCommand());

        // Two hook clicks, with 150 ms from the first release to the second press, give
        // togglepause and then next.
        press(KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_DOWN, 20000, 0);
        press(KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_UP, 20050, 0);
        press(KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_DOWN, 20200, 0);
        press(KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_UP, 20250, 0);
        assertEquals("togglepause", nextCommand());
        assertEquals("next", nextCommand());

        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.ACTION_DOWN, 30000, 0);
        // A repeat 1100 ms after the press marks the key as held; idle runs the queued main-looper
        // work before the release.
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.ACTION_DOWN, 31100, 1);
        idle();
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.ACTION_UP, 31200, 0);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(MusicBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("true", browser.getStringExtra("autoshuffle"));

        new MediaButtonIntentReceiver().onReceive(app, new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        assertEquals("togglepause", nextCommand());
        assertEquals("pause", nextCommand());
    }
}
