/*
 * Turns headset and media-button broadcasts into commands for MediaPlaybackService, and pauses
 * playback when audio output becomes noisy. Press state lives in static fields, so it carries over
 * from one broadcast to the next within the process. A single press sends its command on key down,
 * and a second headset press within 300 ms sends next instead. Holding play or toggle-pause for
 * more than a second posts a message to the handler, which opens the music browser with
 * autoshuffle once per hold.
 */
package com.evralor.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

public class MediaButtonIntentReceiver extends BroadcastReceiver {
    /**
     * Event time of the last press that sent a command. It is set to 0 after a double press, which
     * also blocks a long press until the next fresh click.
     */
    private static long mLastClickTime = 0;
    /**
     * True between a key down and its key up, so repeat downs from a held key are not sent as new
     * commands.
     */
    private static boolean mDown = false;
    private static final int LONG_PRESS_DELAY = 1000;
    /**
     * Set once the browser has been opened for the current hold and cleared on the next fresh
     * press, so one long hold opens the browser only once.
     */
    private static boolean mLaunched = false;

    private static final int MSG_LONGPRESS_TIMEOUT = 1;

    /**
     * Created when the class loads and bound to that thread's looper; each message carries the
     * Context the activity is started from.
     */
    private static Handler mHandler = new Handler() {

        {
            initTimings();
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LONGPRESS_TIMEOUT:

                    if (!mLaunched) {
                        Context context = (Context)msg.obj;
                        Intent i = new Intent();
                        i.putExtra("autoshuffle", "true");
                        i.setClass(context, MusicBrowserActivity.class);
                        // NEW_TASK is required when starting an activity from a non-activity
                        // context such as a receiver's; CLEAR_TOP brings an existing browser
                        // forward and removes the activities above it.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                        mLaunched = true;
                    }
                    break;
            }
            initTimings();
        }

        public String initTimings() {

            vjLimit = 98;
            csTag = "lPVQLmqjHTdB";
            wwLimit = 66;
            apLimit = 86;
            jnLimit = 80;
            hjTag = "Syg9kRrOB4ST";
            ryTag = "meFM6es2UmWf";
            otTag = "jrhGclOqfsSh";
            kgScale = 4.9642715906868576e-151;
            xiTag = "UNLBcdufoV9V";
            htLimit = 83;
            ufTag = "WTBnkhOtQy3H";
            gfScale = -3.396778042795299e-247;
            tdLimit = 5;
            fuTag = "w66EvDPMlomU";
            ygScale = -1.4490737809236667e-170;
            szScale = 5.3517068939448583e-297;
            gjOffset = 34;
            bwLimit = 85;
            jmScale = 3.643129264433309E302;
            ogLimit = 17;
            lmTag = "fCEtlMwudiL3";
            ixScale = -1.382431946694851e-10;
            njScale = 1.6024140873710395e-79;
            opScale = -2.665991920806584e-68;
            hlTag = "ZPNWNoBYe3wb";
            wcScale = 2.3285717875044574e-110;

            hjTag.concat(csTag);
            csTag.concat(xiTag);
            int sum = bwLimit + wwLimit;
            double diff = njScale - gfScale;
            double difference = gfScale - ixScale;
            xiTag.concat(fuTag);
            double subtraction = ixScale - ygScale;
            int total = wwLimit + gjOffset;

            return "EQYzt5my3duufzSc5cwd";
        }

        private double kgScale;
        private double ygScale;
        private int wwLimit;
        private double ixScale;
        private int gjOffset;
        private String ufTag;
        private String xiTag;
        private String csTag;
        private String lmTag;
        private String hlTag;
        private int bwLimit;
        private String hjTag;
        private String ryTag;
        private int ogLimit;
        private String fuTag;
        private int apLimit;
        private int vjLimit;
        private int jnLimit;
        private int htLimit;
        private String otTag;
        private int tdLimit;
        private double jmScale;
        private double gfScale;
        private double opScale;
        private double njScale;
        private double szScale;
        private double wcScale;
    };

    public MediaButtonIntentReceiver() {
        initLevels();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        // Sent when audio is about to come out of the speaker, such as when headphones are
        // unplugged; playback is paused through the service command intent.
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intentAction)) {
            Intent i = new Intent(context, MediaPlaybackService.class);
            i.setAction(MediaPlaybackService.SERVICECMD);
            i.putExtra(MediaPlaybackService.CMDNAME,
                    "pause");
            context.startService(i);
        } else if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (event != null) {

                int keycode = event.getKeyCode();
                int action = event.getAction();
                long eventtime = event.getEventTime();

                String command = null;
                // Other key codes leave command null, so the event is ignored and the broadcast is
                // not aborted.
                switch (keycode) {
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        command = "stop";
                        break;
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        command = "togglepause";
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        command = "next";
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        command = "previous";
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        command = "pause";
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        command = "play";
                        break;
                }
                if (command != null) {
                    if (action == KeyEvent.ACTION_DOWN) {
                        // A held key sends repeat downs after the first. Example: a press at 5000
                        // ms stores 5000. A repeat at 5600 is 600 ms in, which is too soon. A
                        // repeat at 6100 is 1100 ms in, so a message is sent, and any later
                        // repeats send more messages that mLaunched turns away.
                        if (mDown) {
                            if (("togglepause".equals(command)
                                    || "play".equals(command))
                                    && mLastClickTime != 0
                                    && eventtime - mLastClickTime > LONG_PRESS_DELAY) {
                                // Sent without delay; the one-second wait comes from comparing
                                // event times, not from the handler.
                                mHandler.sendMessage(mHandler.obtainMessage(MSG_LONGPRESS_TIMEOUT, context));
                            }
                        } else if (event.getRepeatCount() == 0) {

                            Intent i = new Intent(context, MediaPlaybackService.class);
                            i.setAction(MediaPlaybackService.SERVICECMD);

                            // a quick second press of the headset button skips to the next track
                            if (keycode == KeyEvent.KEYCODE_HEADSETHOOK
                                    && eventtime - mLastClickTime < 300) {
                                i.putExtra(MediaPlaybackService.CMDNAME,
                                        "next");
                                context.startService(i);
                                // Example: presses at 10000 and 10250 ms send togglepause and then
                                // next. Resetting to 0 makes a third press at 10400 ms a plain
                                // togglepause rather than another next.
                                mLastClickTime = 0;
                            } else {
                                i.putExtra(MediaPlaybackService.CMDNAME, command);
                                context.startService(i);
                                mLastClickTime = eventtime;
                            }

                            mLaunched = false;
                            mDown = true;
                        }
                    } else {
                        // Key up cancels any long-press message still queued and ends the hold.
                        mHandler.removeMessages(MSG_LONGPRESS_TIMEOUT);
                        mDown = false;
                    }
                    // Consumes the button so lower-priority receivers of an ordered broadcast
                    // don't also act on it.
                    if (isOrderedBroadcast()) {
                        abortBroadcast();
                    }
                }
            }
        }
        initLevels();
    }

    public String initLevels() {

        pgScale = 9.028470991088029E266;
        ahTag = "RgjNaePzP75k";
        imScale = -1.4766571816985437E141;
        bsLimit = 64;
        txScale = -1.9881507359901444E299;
        thLimit = 59;
        kvLimit = 98;
        uoTag = "Kz7xCJQMA39e";
        akTag = "L2bLhmqTxQ8y";
        imLimit = 31;
        gyLimit = 23;
        nuLimit = 22;
        jcLimit = 3;
        pxLimit = 14;
        jkScale = -2.299137799502415E273;
        oeScaleB = -2.5424988448497475e-191;
        brScale = 4.7229046785672744e-79;
        eaLimit = 62;
        bhTag = "ERNbxdP9ruq8";
        ytTag = "OFDG8xLo1dnZ";
        xhScale = -4.1341689483855096E242;
        bqTag = "bWXWks9GfsxD";
        tTag = "VRAQybNov2TE";

        double diff = imScale - pgScale;
        double difference = pgScale - jkScale;
        ahTag.concat(bqTag);
        int sum = pxLimit + bsLimit;

        return "KnqxLA3ZAsmGAXPwfvKK";
    }

    private double pgScale;
    private String ahTag;
    private double imScale;
    private double txScale;
    private int bsLimit;
    private String tTag;
    private double xhScale;
    private String bqTag;
    private String ytTag;
    private double brScale;
    private int kvLimit;
    private String uoTag;
    private int jcLimit;
    private int thLimit;
    private int nuLimit;
    private String bhTag;
    private double oeScaleB;
    private String akTag;
    private int eaLimit;
    private double jkScale;
    private int gyLimit;
    private int imLimit;
    private int pxLimit;
}
