/*
 * Robolectric tests drive ApplyTheme through its real screen: open() builds the activity and keeps
 * the startup alert, and helpers install fake packages, tap grid cells, click dialog buttons and
 * press back. Each test then checks which intent, dialog or finish follows. The ad stub loads at
 * once and posts an ad's close to the main looper, so tests idle the looper to see what happens
 * after a close.
 */
package com.norroro.luncher.series.edge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ApplyThemeTest {

    private ApplyTheme activity;
    private AlertDialog startupAlert;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(ApplyTheme.class).setup().get();
        // The latest alert here is the startup one; later tests compare against it to tell whether
        // a tap opened a new dialog.
        startupAlert = ShadowAlertDialog.getLatestAlertDialog();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // After this, getPackageInfo for that name succeeds, which is the check applyLauncher
        // makes.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private void tap(int position) {
        GridView grid = activity.findViewById(R.id.gridView1);
        // A fresh cell is built for the click, with the position passed as both position and id,
        // matching getItemId.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Dialog dismissal and the stub's ad close are both posted to the main looper, so idling
        // lets them take effect before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pressBack() {
        // onBackPressed runs on the up event, and only after a matching down has started tracking
        // the key.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void opensWithAlertGridBannerAndInterstitial() {
        assertEquals("Alert !", shadowOf(startupAlert).getTitle());
        assertEquals("To apply theme, choose cne Of the following launchers.",
                shadowOf(startupAlert).getMessage());
        click(startupAlert, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(startupAlert.isShowing());

        GridView grid = activity.findViewById(R.id.gridView1);
        String[] names = {"Apex", "Nova", "ADW", "Smart Launcher", "Aviate", "Next Launcher Lite",
                "GO Launcher"};
        assertEquals(names.length, grid.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            TextView cell = (TextView) grid.getAdapter().getView(i, null, grid);
            assertEquals(names[i], cell.getText().toString());
            // Index 1 is the top drawable, the slot the adapter fills.
            assertNotNull(names[i], cell.getCompoundDrawables()[1]);
        }
        assertNotNull(activity.findViewById(R.id.adViewTheme));
        InterstitialAd ad = ReflectionHelpers.getField(activity, "interstitialAd");
        // The stub marks an ad ready on load, so this proves only that onCreate called loadAd.
        assertTrue(ad.isLoaded());
    }

    @Test
    public void tappingAnInstalledLauncherSendsItsApplyIntent() {
        String[][] launchers = {
                {"com.anddoes.launcher", "com.anddoes.launcher.SET_THEME",
                        "com.anddoes.launcher.THEME_PACKAGE_NAME"},
                {"com.teslacoilsw.launcher", "com.teslacoilsw.launcher.APPLY_ICON_THEME",
                        "com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE"},
                {"org.adw.launcher", "org.adw.launcher.SET_THEME", "org.adw.launcher.theme.NAME"},
                {"ginlemon.flowerfree", "ginlemon.smartlauncher.setGSLTHEME", "package"},
                {"com.tul.aviate", "com.tul.aviate.SET_THEME", "THEME_PACKAGE"},
                {"com.gtp.nextlauncher.trial", "com.gau.go.launcherex.MyThemes.mythemeaction",
                        "pkgname"}};
        Application app = RuntimeEnvironment.getApplication();
        for (int position = 0; position < launchers.length; position++) {
            // Packages accumulate across iterations; each tap needs only its own launcher
            // installed.
            install(launchers[position][0]);
            tap(position);
            // Position 5 is Next Launcher Lite, the only broadcast, so get(0) is its intent; the
            // other five are started activities, taken one by one from the shadow's queue.
            Intent sent = position == 5
                    ? shadowOf(app).getBroadcastIntents().get(0)
                    : shadowOf(activity).getNextStartedActivity();
            assertEquals(launchers[position][1], sent.getAction());
            assertEquals("com.norroro.luncher.series.edge",
                    sent.getStringExtra(launchers[position][2]));
        }
        assertEquals(1, shadowOf(app).getBroadcastIntents().get(0).getIntExtra("type", 0));
        // All five started activities have been taken, and the latest alert is still the startup
        // one, so tapping an installed launcher opens no prompt.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertSame(startupAlert, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void tappingAMissingLauncherOffersItsStorePage() {
        tap(2);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Launcher not installed", shadowOf(offer).getTitle());
        assertTrue(shadowOf(offer).getMessage().toString().contains("install ADW Launcher"));
        click(offer, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(offer.isShowing());
        // The negative button only closes the prompt; nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        tap(2);
        // The second tap builds a fresh prompt, and its positive button opens the store listing
        // for the launcher's package.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=org.adw.launcher", store.getDataString());
    }

    @Test
    public void tappingTheItemPastTheSixOffersTheFixedListing() {
        tap(6);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Would You Like To Install This Launcher?", shadowOf(offer).getMessage());
        click(offer, DialogInterface.BUTTON_POSITIVE);
        // The expected id is the same string as the action of getNextLauncherLite's intent, not
        // any Launcher's packageName.
        assertEquals("market://details?id=com.gau.go.launcherex.MyThemes.mythemeaction",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyMenuShowsThePolicyUntilGotIt() {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.Privacy));
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        String text = ((TextView) policy.findViewById(R.id.textView)).getText().toString();
        assertTrue(text, text.contains("The app itself collects no personal data"));
        // The absence of a raw <p> tag shows the policy text is rendered from markup rather than
        // shown as source.
        assertFalse(text, text.contains("<p>"));
        policy.findViewById(R.id.gotIt).performClick();
        assertFalse(policy.isShowing());
    }

    @Test
    public void backShowsAReadyAdAndFinishesWhenItCloses() {
        pressBack();
        // Back shows the ready ad, and finishing waits for the stub's posted onAdClosed, which
        // only runs once the looper is idled.
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        InterstitialAd ad = ReflectionHelpers.getField(activity, "interstitialAd");
        // show() cleared the loaded flag, so true here means loadAd was called again by the time
        // the ad closed.
        assertTrue(ad.isLoaded());
    }

    @Test
    public void backWithNoAdReadyFinishesAtOnce() {
        pressBack();
        // The looper is not idled between presses, so the first press spends the ad with its close
        // still pending, and the second finds none loaded and finishes at once.
        pressBack();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void facebookIntentPrefersTheAppWhenInstalled() {
        // With no Facebook app installed the intent opens the web URL; once com.facebook.katana is
        // installed it opens the page id instead.
        assertEquals(ApplyTheme.FACEBOOK_URL,
                ApplyTheme.getOpenFacebookIntent(activity).getDataString());
        install("com.facebook.katana");
        Intent intent = ApplyTheme.getOpenFacebookIntent(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(ApplyTheme.FACEBOOK_PAGE_ID, intent.getDataString());
    }
}
