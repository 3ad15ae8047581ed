/*
 * Keeps a queue of media store audio ids and one MediaPlayer for the current entry. onStartCommand
 * first replaces the queue when a list arrives, then runs any named command. Play, move and
 * completion all go through openCurrent, which releases the old player, looks up the file path of
 * the id at mPos and starts a new player. mPlayer is null whenever nothing is loaded, and play and
 * pause rely on that.
 */
package com.evralor.music;

import android.app.Service;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;

import java.io.IOException;

/**
 * Plays a queue of media store songs. Everything comes in as SERVICECMD intents: LIST and
 * POSITION set the queue and play it, CMDNAME carries a command from the media buttons.
 */
public class MediaPlaybackService extends Service implements MediaPlayer.OnCompletionListener {
    public static final String SERVICECMD = "com.android.music.musicservicecommand";
    public static final String CMDNAME = "command";
    public static final String LIST = "list";
    public static final String POSITION = "position";

    private static final String TAG = "MediaPlaybackService";

    /**
     * Starts empty, so move and openCurrent do nothing until a list arrives.
     */
    long[] mQueue = new long[0];
    int mPos;
    MediaPlayer mPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent, which is ignored here.
        if (intent != null && SERVICECMD.equals(intent.getAction())) {
            long[] list = intent.getLongArrayExtra(LIST);
            if (list != null) {
                mQueue = list;
                mPos = intent.getIntExtra(POSITION, 0);
                openCurrent();
            }
            // Read after the list, so one intent can both load a queue and send a command that
            // then acts on the new song.
            String cmd = intent.getStringExtra(CMDNAME);
            if ("play".equals(cmd)) {
                play();
            } else if ("pause".equals(cmd)) {
                pause();
            } else if ("togglepause".equals(cmd)) {
                if (mPlayer != null && mPlayer.isPlaying()) {
                    pause();
                } else {
                    play();
                }
            } else if ("stop".equals(cmd)) {
                stop();
            } else if ("next".equals(cmd)) {
                move(1);
            } else if ("previous".equals(cmd)) {
                move(-1);
            }
        }
        return START_STICKY;
    }

    private void play() {
        if (mPlayer != null) {
            mPlayer.start();
        } else {
            openCurrent();
        }
    }

    private void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    private void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Moves by step in the queue, wrapping at its ends, and plays that song.
     */
    private void move(int step) {
        if (mQueue.length > 0) {
            // Java's % keeps the dividend's sign, so the length is added before the second %: at 0
            // with step -1 over 4 songs, (-1 % 4 + 4) % 4 = 3, the last song.
            mPos = ((mPos + step) % mQueue.length + mQueue.length) % mQueue.length;
            openCurrent();
        }
    }

    private void openCurrent() {
        stop();
        // The position from the intent is not range checked, so an out-of-range one leaves nothing
        // playing.
        if (mPos < 0 || mPos >= mQueue.length) {
            return;
        }
        Cursor c = getContentResolver().query(
                ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mQueue[mPos]),
                new String[] { MediaStore.Audio.Media.DATA }, null, null, null);
        if (c == null) {
            return;
        }
        String path = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        if (path == null) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot play " + path, e);
            player.release();
            return;
        }
        // Completion calls move(1), so the queue wraps from its last song back to its first.
        player.setOnCompletionListener(this);
        player.start();
        mPlayer = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        move(1);
    }

    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
    }
}
