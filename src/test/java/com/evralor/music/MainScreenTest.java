/*
 * Drives MusicBrowserActivity through the tab strip, the drawer and About page, the rating prompts
 * from Estrellitas and AppRater, the remote config read by NubecitaXml, the exit dialog and
 * autoshuffle. Remote config comes from a loopback HTTP server started per test. Its URL is stored
 * in the configUrl preference before the activity starts. startWithConfig waits for the background
 * read to end before the test goes on, since back only asks once mConfig is set.
 */
package com.evralor.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MainScreenTest extends StoreTest {
    /**
     * One adtype element with numeric attributes and one layout element with the exit dialog texts
     * in English and Spanish.
     */
    private static final String CONFIG = "<config>"
            + "<adtype admob=\"1\" appnext=\"0\" staticAds=\"1\" exitadFB=\"0\" exitadAppnext=\"1\"/>"
            + "<layout messageEn=\"Leave now?\" messageEs=\"¿Salir?\" buttonYesEn=\"Yes\" buttonNoEn=\"No\""
            + " buttonYesEs=\"Sí\" buttonNoEs=\"No\" forceExit=\"0\"/></config>";

    @Test
    public void startShowsTheTabsAndTheDrawerWhichOpensAbout() {
        MusicBrowserActivity main = startMain(null);
        // Tab titles are read from the children of the title strip's first child.
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.pager_title_strip)).getChildAt(0);
        String[] tabs = new String[strip.getChildCount()];
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = ((TextView) strip.getChildAt(i)).getText().toString();
        }
        assertArrayEquals(new String[] { "Album", "Artist", "Songs", "PlayList" }, tabs);

        ListView drawer = main.findViewById(R.id.left_drawer);
        assertEquals(2, drawer.getChildCount());
        assertEquals("About", ((TextView) drawer.getChildAt(1).findViewById(R.id.name)).getText().toString());
        // Position 1 is the About entry.
        drawer.performItemClick(drawer.getChildAt(1), 1, 1);
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        AboutActivity page = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // The About page is HTML loaded into the WebView, read back from its last load.
        String html = shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadData().data;
        assertTrue(html.contains("<h2>Music</h2>"));
    }

    private static AlertDialog rating() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only a dialog still showing counts, so an answered prompt from an earlier start reads as
        // none.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void answer(AlertDialog dialog, float stars, int button) {
        ((RatingBar) dialog.findViewById(R.id.barraestrellas)).setRating(stars);
        // Idles so the click's follow-up, such as a started activity, is done before the checks.
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void ratingPromptComesOnTheThirdStartAndFollowsTheAnswer() {
        // The first two starts give no prompt; the third does.
        startMain(null);
        startMain(null);
        assertNull(rating());
        MusicBrowserActivity main = startMain(null);
        // Two stars with the positive button lead to a chooser intent.
        answer(rating(), 2, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());

        // Clearing the package's preferences resets the start count, so the third start from here
        // asks again.
        app.getSharedPreferences(app.getPackageName(), 0).edit().clear().commit();
        startMain(null);
        startMain(null);
        main = startMain(null);
        // Five stars lead to the app's store page, and no later start asks again.
        answer(rating(), 5, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.evralor.music",
                shadowOf(main).getNextStartedActivity().getDataString());
        startMain(null);
        assertNull(rating());

        app.getSharedPreferences(app.getPackageName(), 0).edit().clear().commit();
        startMain(null);
        startMain(null);
        startMain(null);
        // No gives no prompt on the next two starts, and a prompt again on the third.
        answer(rating(), 0, DialogInterface.BUTTON_NEGATIVE);
        startMain(null);
        startMain(null);
        assertNull(rating());
        startMain(null);
        // The neutral button stops the prompt for at least the next three starts.
        answer(rating(), 0, DialogInterface.BUTTON_NEUTRAL);
        for (int i = 0; i < 3; i++) {
            startMain(null);
        }
        assertNull(rating());
    }

    @Test
    public void appRaterAsksADayAfterTheFirstLaunchAndStopsOnLoveIt() {
        MusicBrowserActivity main = startMain(null);
        AppRater.app_launched(main);
        assertNull(ShadowDialog.getLatestDialog());
        SharedPreferences prefs = app.getSharedPreferences("apprater", 0);
        // 86400001 ms is one day plus one millisecond, moving the first launch just past a day
        // ago.
        prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 86400001L).commit();
        AppRater.app_launched(main);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Rate Music", shadowOf(dialog).getTitle().toString());
        // "Love it" stores dontshowagain, so the next launch shows no dialog.
        click(dialog.getWindow().getDecorView(), "Love it");
        assertEquals("market://details?id=com.evralor.music",
                shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(prefs.getBoolean("dontshowagain", false));
        ShadowDialog.reset();
        AppRater.app_launched(main);
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static boolean click(View view, String text) {
        // Depth-first search from the view for a TextView with exactly this text, returning the
        // result of its performClick.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static HttpServer serve(int status, String body) throws Exception {
        // Port 0 lets the system pick a free port; every request, on any path, gets the same
        // status and body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/config.xml";
    }

    @Test
    public void remoteConfigIsReadAndRejected() throws Exception {
        HttpServer good = serve(200, CONFIG);
        // A non-numeric value for a numeric attribute makes read return false.
        HttpServer badNumber = serve(200, CONFIG.replace("admob=\"1\"", "admob=\"x\""));
        HttpServer missing = serve(404, CONFIG);
        try {
            NubecitaXml xml = new NubecitaXml();
            assertTrue(xml.read(app, url(good)));
            assertEquals(1, xml.adTypes().get(0).admob);
            assertEquals(1, xml.adTypes().get(0).exitadAppnext);
            assertEquals("Leave now?", xml.layoutTypes().get(0).messageEn);
            assertEquals("Sí", xml.layoutTypes().get(0).buttonYesEs);
            assertFalse(new NubecitaXml().read(app, url(badNumber)));
            NubecitaXml notFound = new NubecitaXml();
            assertFalse(notFound.read(app, url(missing)));
            // A 404 reply leaves no layout entries.
            assertTrue(notFound.layoutTypes().isEmpty());
        } finally {
            good.stop(0);
            badNumber.stop(0);
            missing.stop(0);
        }
    }

    private MusicBrowserActivity startWithConfig(String url) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("configUrl", url).commit();
        MusicBrowserActivity main = startMain(null);
        // Polls mConfig up to 100 times at 50 ms, five seconds in all, since the read runs on the
        // activity's own thread.
        for (int i = 0; i < 100 && main.mConfig == null; i++) {
            Thread.sleep(50);
        }
        return main;
    }

    @Test
    public void backAsksWithTheConfigTextsOrLeavesWithoutThem() throws Exception {
        HttpServer server = serve(200, CONFIG);
        String url = url(server);
        try {
            MusicBrowserActivity main = startWithConfig(url);
            main.onBackPressed();
            AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Leave now?", shadowOf(exit).getMessage().toString());
            assertEquals("No", exit.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
            exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
            // No dismisses the dialog and keeps the activity running, while Yes below finishes it.
            assertFalse(main.isFinishing());
            main.onBackPressed();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertTrue(main.isFinishing());
        } finally {
            server.stop(0);
        }
        ShadowAlertDialog.reset();
        // With the server stopped the read fails, leaving no layout entry, so back shows no
        // dialog.
        startWithConfig(url).onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void autoshufflePlaysEverySongOnce() {
        startMain(new Intent().putExtra("autoshuffle", "true"));
        // A sorted copy, because the order is random; the queue must hold each of the four ids
        // once.
        long[] queue = deliver(null).get().mQueue.clone();
        Arrays.sort(queue);
        assertArrayEquals(new long[] { 1, 2, 3, 4 }, queue);
    }
}
