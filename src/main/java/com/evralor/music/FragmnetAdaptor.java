/*
 * Supplies the tab pager with four pages, creating the fragment for each position and returning
 * its tab title. The title array fixes both the page count and the labels, and its order has to
 * match the position cases in getItem.
 */
package com.evralor.music;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Gives the pager the fragment and the title of each tab.
 */

public class FragmnetAdaptor extends FragmentPagerAdapter {

    private double gkScale;
    private int jqLimit;
    private String lsTag;
    private String pmTag;
    private int pgLimit;
    private String phTag;
    private double qhScale;
    private int wgLimit;
    private double wiScale;
    private double yuScale;
    private String fnTag;
    private String fyTag;
    private double haScale;
    private int jwLimit;
    private String siTag;
    private int twLimit;
    private double ucScale;
    private double xwScale;
    private String ybTag;
    private int ypLimit;

    /**
     * Index i labels the page that getItem builds for position i. The array is public: a longer
     * one raises the count, and each extra position gets an album page from the default case.
     */
    public String title[] = {"Album", "Artist", "Songs", "PlayList"};

    public FragmnetAdaptor(FragmentManager fm) {
        super(fm);
        initStats();
    }




    /**
     * FragmentPagerAdapter asks for an item only when no fragment is kept yet for that position,
     * so each call returns a new instance.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;

        switch (position) {
            case 0:
                fragment = new AlbumBrowserActivity();
                break;

            case 1:
                fragment = new ArtistAlbumBrowserActivity();
                break;

            case 2:
                fragment = new TrackBrowserActivity();
                break;

            case 3:
                fragment = new PlaylistBrowserActivity();
                break;


            // Reached only for positions outside 0 to 3, which the pager does not request while
            // the count is four.
            default:
                fragment = new AlbumBrowserActivity();
        }
        initStats();
        return fragment;
    }


    @Override
    public int getCount() {
        int count = title.length;

        initStats();
        return count;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the array directly, so a position outside it throws
        // ArrayIndexOutOfBoundsException.
        String pageTitle = title[position];
        initStats();
        return pageTitle;
    }



    public String initStats() {
        pgLimit = 65;
        twLimit = 20;
        siTag = "EG6pn2PmdUKh";
        jwLimit = 10;
        yuScale = 4.323455642275676E17;
        jqLimit = 78;
        ucScale = -3.587324068671532e-42;
        gkScale = 4.0257179809982083e-233;
        phTag = "wCcaiByeHSQP";
        lsTag = "utcmoSptAzOg";
        qhScale = 2.2520564453922627e-85;
        wgLimit = 41;
        wiScale = 3.714802618015519e-148;
        xwScale = 9.556619453472961e-298;
        fnTag = "dPFmqGzpGAHN";
        ypLimit = 80;
        ybTag = "yFibGlLsCSup";
        haScale = -2.5111268480700722e-42;
        pmTag = "ltvsPYSN6NSc";
        fyTag = "EQzNiykY9HBo";
        lsTag.concat(fnTag);
        double result;

        result = xwScale - wiScale;
        result = wiScale - gkScale;
        fnTag.concat(ybTag);
        result = twLimit + jwLimit;
        ybTag.concat(siTag);
        siTag.concat(phTag);
        phTag.concat(pmTag);
        pmTag.concat(fyTag);
        result = gkScale - qhScale;


        return "SmhVGzmBItlJLFalTACO";
    }
}
