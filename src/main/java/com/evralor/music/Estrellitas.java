/*
 * Shows a star-rating dialog after the app has been opened a set number of times, and routes the
 * answer: high ratings open the app's store page and low ones open an e-mail to support. showAfter
 * keeps an access counter in private SharedPreferences named after the package. show builds the
 * dialog only while the stored disabled flag is false. The same instance handles all three
 * buttons: OK and Never set the disabled flag for good, while Not Now resets the counter so the
 * count starts again. Setters return this for chaining and take effect on the next build.
 */
package com.evralor.music;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evralor.mp3music.R;

/**
 * One instance is the click listener for every button of the dialogs it builds, so onClick tells
 * the buttons apart by the which argument.
 */
public class Estrellitas implements DialogInterface.OnClickListener {

    private static final String TAG = Estrellitas.class.getSimpleName();

    /**
     * Both keys live in the same preferences file, so the count and the disabled flag survive
     * restarts; nothing in this class clears the disabled flag once it is set.
     */
    private static final String SP_NUM_OF_ACCESS = "numOfAccess";
    private static final String SP_DISABLED = "disabled";


    /**
     * Title and text fall back to these only while the setters have left them null; the three
     * button labels are always these fixed strings.
     */
    private static final String DEFAULT_TITLE = "Rate this app";
    private static final String DEFAULT_TEXT = "How much do you love our app?";
    private static final String DEFAULT_POSITIVE = "Ok";
    private static final String DEFAULT_NEGATIVE = "Not Now";
    private static final String DEFAULT_NEVER = "Never";

    /**
     * When set, reaching the upper bound on the rating bar opens the store right away.
     */
    private boolean isForceMode = false;

    private final Context context;
    private AlertDialog alertDialog;


    SharedPreferences sharedPrefs;

    private String title = null;

    private String rateText = null;

    private String supportEmail;


    /**
     * Compared with the float rating: with 4, a rating of 3.5 counts as low and 4.0 counts as
     * high.
     */
    private int nivelfavorito = 4;
    /**
     * -1 means no tint is applied, so the bar keeps the colour from its layout.
     */
    private int starColor = -1;

    private View dialogView;
    private TextView texto;
    private RatingBar barraestrellas;

    private int agLimit;
    private int fdLimit;
    private String ggTag;
    private String hrTag;
    private int fuLimit;
    private String gjTag;
    private int lqLimit;
    private double pjScale;
    private double qwScale;
    private int xhLimit;
    private double zmScale;

    public Estrellitas(Context context, String supportEmail) {
        this.context = context;

        // The file is named after the package, and disable opens the file by the same name, so its
        // write lands in the storage read here.
        sharedPrefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        this.supportEmail = supportEmail;
        refreshState();
    }


    @SuppressLint("InflateParams")
    private void build() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);

        String usertitle;
        String userText;

        dialogView = inflater.inflate(R.layout.estrellas, null);

        usertitle = (title == null) ? DEFAULT_TITLE : title;
        userText = (rateText == null) ? DEFAULT_TEXT : rateText;

        texto =  dialogView.findViewById(R.id.textovotar);
        texto.setText(userText);

        barraestrellas = dialogView.findViewById(R.id.barraestrellas);
        if (starColor != -1) {
            barraestrellas.setProgressTintList(ColorStateList.valueOf(starColor));
        }
        barraestrellas.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            private String dsTag;
            private double etScale;
            private double fwScale;
            private String hpTag;
            private double kwScale;
            private double qhScale;
            private double vbScale;
            private String wjTag;
            private String zmTag;
            private String ajTag;
            private String chTag;
            private double cmScale;
            private double epScale;
            private String foTag;
            private double otScale;
            private double puScale;
            private double qbScale;
            private String qyTag;
            private String usTag;
            private String vgTag;

            {
                updateRatingState();
            }

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // In force mode the store opens on every change that reaches the bound, even one
                // not made by the user, and the OK button then skips opening it a second time.
                if (isForceMode && rating >= nivelfavorito) {
                    openMarket();
                }
                updateRatingState();
            }

            public String updateRatingState() {
                qyTag = "pV91FJel4cO2";
                wjTag = "cGEC6RkE5Umj";
                ajTag = "xVczRZmoCnuk";
                epScale = -3.562784561661373e-119;
                cmScale = 7.501814685770996e-253;
                chTag = "uXMtJgxwtPaT";
                fwScale = 1.1561946143273178e-203;
                etScale = 2.2023411519706564e-68;
                otScale = 1.539859293139431E179;
                kwScale = -2.25514522414029e-51;
                qbScale = -1.8474149676157256e-47;
                vbScale = -1.8746210173695387e-242;
                vgTag = "JIZuKAAG2QXi";
                usTag = "YoPWGxYeY5vF";
                zmTag = "Zf6FxbJGG2MT";
                foTag = "M2vuqyOCoorE";
                puScale = 2.2913734255272993E151;
                hpTag = "xZ91X2XohbRg";
                qhScale = -7.873408272952063e-241;
                dsTag = "cYru7GDtfuxm";
                double difference = kwScale - etScale;
                return "dqVl48tzx8w9QozNxz56";
            }
        });

        builder.setTitle(usertitle)
                .setView(dialogView)
                .setNegativeButton(DEFAULT_NEGATIVE, this)
                .setPositiveButton(DEFAULT_POSITIVE, this)
                .setNeutralButton(DEFAULT_NEVER, this);

        // Every build() makes a new dialog and a new rating bar. onClick reads the bar of the
        // dialog that was clicked.
        alertDialog = builder.create();

        refreshState();
    }

    /**
     * Writes only the flag; show checks it, so once this runs, later show calls display no dialog.
     * apply commits in the background but updates the in-memory preferences at once.
     */
    private void disable() {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(SP_DISABLED, true);
        editor.apply();

        refreshState();
    }

    /**
     * Tries the market: scheme first; if no installed app handles it, startActivity throws
     * ActivityNotFoundException and the https page is opened instead. A failure of that second
     * call is not caught here.
     */
    private void openMarket() {
        final String appPackageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }

        refreshState();
    }

    /**
     * Opens a chooser with a send intent addressed to supportEmail, with the package name in the
     * subject and an empty body; the user then picks the mail app.
     */
    private void sendEmail() {

        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/email");

        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{supportEmail});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "App Report (" + context.getPackageName() + ")");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");

        context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));

        refreshState();
    }

    /**
     * Builds a fresh dialog on each call that gets past the flag, so texts set since an earlier
     * build show up.
     */
    private void show() {
        boolean disabled = sharedPrefs.getBoolean(SP_DISABLED, false);

        if (!disabled) {
            build();
            alertDialog.show();
        }
        refreshState();
    }

    /**
     * Counts one more access and shows the dialog once the count reaches numberOfAccess.
     * @param numberOfAccess numOfAccess
     */
    public void showAfter(int numberOfAccess) {
        build();

        SharedPreferences.Editor editor = sharedPrefs.edit();

        // Example with numberOfAccess 3: the first two calls store 1 and 2 and return; the third
        // stores 3 and shows the dialog. Every later call keeps counting and shows the dialog
        // again, until a button disables it or Not Now resets the count to 0.
        int numOfAcc = sharedPrefs.getInt(SP_NUM_OF_ACCESS, 0);

        // Pre-increment, so the value that is stored and the value that is compared are both the
        // new count.
        editor.putInt(SP_NUM_OF_ACCESS, ++numOfAcc);
        editor.apply();

        if (numOfAcc >= numberOfAccess) {
            show();
        }
        refreshState();
    }



    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Worked case with the bound at 4: a rating of 3 sends the support e-mail, and a rating of
        // 5 opens the store unless force mode already did. Either way the dialog is then disabled
        // for good.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (((RatingBar) ((AlertDialog) dialog).findViewById(R.id.barraestrellas)).getRating() < nivelfavorito) {
                sendEmail();
            } else if (!isForceMode) {
                openMarket();
            }
            disable();
        }
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            disable();
        }
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            // Not Now keeps the dialog enabled but makes showAfter count from zero again.
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putInt(SP_NUM_OF_ACCESS, 0);
            editor.apply();
        }

        ((AlertDialog) dialog).hide();

        refreshState();
    }

    /**
     * Title, text, e-mail and star colour values are read when build() next runs. A dialog that was
     * already built keeps its old text.
     */
    public Estrellitas setTitle(String title) {
        this.title = title;
        refreshState();
        return this;
    }


    public Estrellitas setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
        refreshState();
        return this;
    }

    public Estrellitas setRateText(String ratetext) {
        this.rateText = ratetext;
        refreshState();
        return this;
    }


    public Estrellitas setStarColor(int color) {
        starColor = color;
        refreshState();
        return this;
    }

    public Estrellitas setForceMode(boolean enable) {
        isForceMode = enable;
        refreshState();
        return this;
    }

    /**
     * Ratings at or above this number lead to the app's page on Google Play,
     * lower ones to the support e-mail.
     *
     * @param number lowest rating that counts as positive
     * @return this instance
     */
    public Estrellitas setUpperBound(int number) {
        nivelfavorito = number;
        refreshState();
        return this;
    }

    public String refreshState() {
        qwScale = 7.31966804844795E22;
        ggTag = "zaeOAQnDr7qk";
        hrTag = "h1lBrLZqOZSp";
        xhLimit = 57;
        pjScale = -8.380208987159455e-250;
        zmScale = -8.544283616667653e-305;
        lqLimit = 86;
        fdLimit = 84;
        agLimit = 76;
        fuLimit = 65;
        gjTag = "XkByljSldmsx";
        ggTag.concat(hrTag);
        int sum = fuLimit + agLimit;
        return "YdV2lT44dMne8MectGgK";
    }
}
