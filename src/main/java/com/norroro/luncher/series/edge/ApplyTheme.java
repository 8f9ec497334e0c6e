/*
 * Lists home-screen launchers in a grid and, on a tap, tries to apply this app's theme to the
 * chosen launcher through PkApplyLauncher. If that call reports the launcher as absent, it offers
 * to open that launcher's Play Store page. A banner ad and an interstitial ad are loaded on
 * creation. Pressing back shows the interstitial if one is ready, and otherwise ends the activity.
 * A menu item opens a privacy dialog whose text is read as UTF-16 HTML from an asset. One
 * AlertDialog.Builder is shared by every dialog here, and one InterstitialAd is shared by
 * onCreate, requestNewInterstitial and onBackPressed.
 */
package com.norroro.luncher.series.edge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.norroro.luncher.series.edge.adapter.ApplyThemeAdapter;
import com.norroro.luncher.series.edge.library.Launcher;
import com.norroro.luncher.series.edge.library.PkApplyLauncher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Activity whose grid cells map by index to launchers; the click listener in onCreate holds that
 * mapping.
 */
public class ApplyTheme extends Activity {

    /**
     * Set when the instance is built, so it always refers to this activity; only the dialog
     * builder is created from it.
     */
    private final Context mContext = this;
    private GridView gridView;
    private AlertDialog.Builder alertBuilder;
    /**
     * Each launcher field keeps the Launcher fetched on the latest tap of its cell, so the
     * matching Yes handler can pass it to launchPlayStore after the dialog is answered.
     */
    private Launcher nextLauncherLite;
    private Launcher smartLauncher;
    private Launcher aviateLauncher;
    private Launcher adwLauncher;
    private Launcher novaLauncher;
    private Launcher apexLauncher;
    private WebView mWebview;

    Context mcContext;
    List<Launcher> allLauncher;
    PackageManager pm;
    /**
     * Holds the result of the most recent applyLauncher call; the click branch that made that call
     * reads it right after.
     */
    private Boolean luncher_present = false;

    /**
     * Static and empty until onCreate overwrites it with the ad_interstitial string resource.
     */
    private static String AD_UNIT_ID = "";
    private InterstitialAd interstitialAd;
    /**
     * Browser fallback used by getOpenFacebookIntent when the Facebook app check fails.
     */
    public static String FACEBOOK_URL = "https://www.facebook.com/example-apps-000000000000000";
    /**
     * App-scheme address used by getOpenFacebookIntent when the package lookup succeeds.
     */
    public static String FACEBOOK_PAGE_ID = "fb://page/000000000000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.apply_theme_layout);


        mcContext = this;
        gridView = findViewById(R.id.gridView1);
        AdView mAdView = findViewById(R.id.adViewTheme);
        // Requests the banner ad once per creation.
        mAdView.loadAd(new AdRequest.Builder().build());


        //Load interstitial Ad

        AD_UNIT_ID = getResources().getString(R.string.ad_interstitial);

        // Create the interstitial
        interstitialAd = new InterstitialAd(this);
        // The ad unit id is set before any loadAd call, since loading needs it.
        interstitialAd.setAdUnitId(AD_UNIT_ID);
        // After each close a new ad is requested, so one can be ready for the next show.
        // onBackPressed later replaces this listener.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                requestNewInterstitial();
            }
        });
        // Starts the first interstitial load, so one may be ready by the time back is pressed.
        requestNewInterstitial();


        pm = getPackageManager();
        // Every dialog in this activity is built from this one builder. Each later use overwrites
        // the title, message, icon and buttons it sets, while settings it does not touch, such as
        // cancelable, carry over.
        alertBuilder = new AlertDialog.Builder(mContext);
        alertBuilder.setTitle("Alert !").setIcon(R.mipmap.icon)
                .setMessage("To apply theme, choose cne Of the following launchers.")
                .setCancelable(true)

                .setNegativeButton(R.string.dialogue_OK,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        // The intro dialog opens on every creation, including when the activity is recreated.
        alertBuilder.create().show();


        // The adapter supplies the cells. Their order must match the positions tested in the
        // listener below, or a tap applies the wrong launcher.
        gridView.setAdapter(new ApplyThemeAdapter(ApplyTheme.this));


        // Positions 0 to 5 each pick one launcher from PkApplyLauncher; any other position falls
        // through to a fixed Play Store listing.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                if (position == 0) {

                    // For example, a tap on the first cell (position 0) fetches the Apex entry.
                    apexLauncher = PkApplyLauncher.getApexLauncher();

                    // applyLauncher gets the launcher, this activity and this app's package name;
                    // a false result is taken to mean the launcher is not installed.
                    luncher_present = PkApplyLauncher.applyLauncher(apexLauncher,
                            ApplyTheme.this, ApplyTheme.this.getPackageName() );


                    // Only when applying fails does the user get the install prompt; on success no
                    // dialog is shown.
                    if (!luncher_present) {



                        alertBuilder
                                .setTitle("Launcher not installed")
                                .setMessage("You have to install Apex launcher from Google play "
                                        + "in order to apply this theme. "
                                        + "Do you want to install Apex Launcher from Play Store ?")
                                        .setIcon(R.mipmap.icon)
                                .setPositiveButton("Yes",
                                        new DialogInterface.OnClickListener() {
                                            // Reads the field at click time, which still holds the
                                            // launcher fetched for this tap unless another cell
                                            // was tapped in between.
                                            public void onClick(
                                                    DialogInterface dialog, int id) {

                                                PkApplyLauncher.launchPlayStore(
                                                        apexLauncher, ApplyTheme.this);

                                            }
                                        }).setNegativeButton("No", null).show();

                    }

                }

                else {
                    if (position == 1) {

                        // Position 1 follows the same fetch, apply, then prompt-if-missing pattern
                        // as position 0.
                        novaLauncher = PkApplyLauncher.getNovaLauncher();


                        luncher_present = PkApplyLauncher.applyLauncher(novaLauncher,
                                ApplyTheme.this, ApplyTheme.this.getPackageName());

                        if (!luncher_present) {

                            alertBuilder
                                    .setTitle("Launcher not installed")
                                    .setMessage("You have to install Nova launcher from Google play "
                                            + "in order to apply this theme. "
                                            + "Do you want to install Nova Launcher from Play Store ?")
                                            .setIcon(R.mipmap.icon  )
                                    .setPositiveButton("Yes",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog, int id) {

                                                    PkApplyLauncher.launchPlayStore(
                                                            novaLauncher, ApplyTheme.this);

                                                }
                                            }).setNegativeButton("No", null).show();

                        }
                    }

                    else {
                        if (position == 2) {

                            // Position 2 follows the same pattern for the ADW entry.
                            adwLauncher = PkApplyLauncher.getAdwLauncher();

                            luncher_present = PkApplyLauncher.applyLauncher(adwLauncher,
                                    ApplyTheme.this,ApplyTheme.this.getPackageName());


                            if (!luncher_present) {


                                alertBuilder
                                        .setTitle("Launcher not installed")
                                        .setMessage("You have to install ADW launcher from Google play "
                                                + "in order to apply this theme. "
                                                + "Do you want to install ADW Launcher from Play Store ?")
                                                .setIcon(R.mipmap.icon)
                                        .setPositiveButton("Yes",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog, int id) {

                                                        PkApplyLauncher.launchPlayStore(
                                                                adwLauncher, ApplyTheme.this);

                                                    }
                                                }).setNegativeButton("No", null).show();
                            }
                        }

                        else {
                            if (position == 3) {

                                // Position 3 follows the same pattern for the Smart entry.
                                smartLauncher = PkApplyLauncher.getSmartLauncher();



                                luncher_present = PkApplyLauncher.applyLauncher(smartLauncher,
                                        ApplyTheme.this, ApplyTheme.this.getPackageName());


                                 if (!luncher_present) {

                                    alertBuilder
                                            .setTitle("Launcher not installed")
                                            .setMessage("You have to install Smart launcher from Google play "
                                                    + "in order to apply this theme. "
                                                    + "Do you want to install Smart Launcher from Play Store ?")
                                            .setIcon(R.mipmap.icon)
                                            .setPositiveButton("Yes",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog, int id) {

                                                            PkApplyLauncher.launchPlayStore(
                                                                    smartLauncher, ApplyTheme.this);

                                                        }
                                                    }).setNegativeButton("No", null).show();
                                }
                            }

                            else {
                                if (position == 4) {

                                    // Position 4 follows the same pattern for the Aviate entry.
                                    aviateLauncher = PkApplyLauncher.getAviateLauncher();


                                    luncher_present = PkApplyLauncher.applyLauncher(aviateLauncher,
                                            ApplyTheme.this, ApplyTheme.this.getPackageName());


                                    if (!luncher_present) {


                                        alertBuilder
                                                .setTitle("Launcher not installed")
                                                .setMessage("You have to install Aviate launcher from Google play "
                                                        + "in order to apply this theme. "
                                                        + "Do you want to install Aviate Launcher from Play Store ?")
                                                        .setIcon(R.mipmap.icon)
                                                .setPositiveButton("Yes",
                                                        new DialogInterface.OnClickListener() {

                                                            public void onClick(
                                                                    DialogInterface dialog, int id) {

                                                                PkApplyLauncher.launchPlayStore(
                                                                        aviateLauncher,
                                                                        ApplyTheme.this);

                                                            }
                                                        }).setNegativeButton("No", null).show();
                                    }
                                }

                                else {
                                    if (position == 5) {
                                        // Position 5 follows the same pattern for the Next Lite
                                        // entry.
                                        nextLauncherLite = PkApplyLauncher
                                                .getNextLauncherLite();

                                        luncher_present = PkApplyLauncher.applyLauncher(
                                                nextLauncherLite, ApplyTheme.this, ApplyTheme.this.getPackageName());


                                        if (!luncher_present) {

                                            alertBuilder
                                                    .setTitle("Launcher not installed")
                                                    .setMessage(
                                                            "You have to install Next launcher from Google play "
                                                                    + "in order to apply this theme. "
                                                                    + "Do you want to install Next Launcher from Play Store ?")
                                                    .setIcon(R.mipmap.icon)
                                                    .setPositiveButton(
                                                            "Yes",
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(
                                                                        DialogInterface dialog, int id) {

                                                                    PkApplyLauncher.launchPlayStore(
                                                                            nextLauncherLite,
                                                                            ApplyTheme.this);

                                                                }
                                                            }).setNegativeButton("No", null).show();
                                        }
                                    }

                                    else {
                                        // Reached for any position other than 0 to 5. It offers a
                                        // fixed listing instead of trying to apply anything.
                                        alertBuilder
                                                .setTitle("Alert")
                                                .setMessage(
                                                        "Would You Like To Install This Launcher?")
                                                        .setIcon(R.mipmap.icon  )
                                                .setPositiveButton("Yes",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(
                                                                    DialogInterface dialog, int id) {

                                                                // The market: URI is opened with ACTION_VIEW. If no
                                                                // installed app handles that scheme, startActivity
                                                                // throws ActivityNotFoundException, and nothing here
                                                                // catches it.
                                                                startActivity(new Intent(
                                                                        Intent.ACTION_VIEW,
                                                                        Uri.parse("market://details?id=com.gau.go.launcherex.MyThemes.mythemeaction")));

                                                            }
                                                        }).setNegativeButton("No", null).show();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a fresh request for every load. It is called on creation, after each ad closes, and
     * on back press when no ad is loaded.
     */
    private void requestNewInterstitial() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }


  /**
   * Returning true makes the inflated menu visible.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
      // Inflate the menu; this adds items to the action bar if it is present.
      getMenuInflater().inflate(R.menu.main_menu, menu);
      return true;
  }
      /**
       * The Privacy item opens the policy dialog and is consumed by returning true; every other
       * item goes to the default handling.
       */
      public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.Privacy) {
             showpolicy();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * When an ad is loaded, it is shown and the activity stays open until the ad closes. When none
     * is loaded, a new one is requested and the activity finishes at once.
     */
    @Override
    public void onBackPressed() {

        // isLoaded is called on the field before the null test below, so interstitialAd must
        // already be set, which onCreate does.
        if (interstitialAd.isLoaded()) {
            if (interstitialAd != null) {
                interstitialAd.show();
            }
        }
        else {
            requestNewInterstitial();
            finish();
        }


        // Replaces the listener set in onCreate, so closing an ad shown from here both reloads and
        // finishes. It runs after show(), but the close event arrives later on the UI thread, so
        // this listener is the one in place by then.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                requestNewInterstitial();
                finish();
            }
        });
    }

    /**
     * Probes for the Facebook app by package name. getPackageInfo throws NameNotFoundException
     * when the app is absent, and the broad catch turns that, or any other failure, into the web
     * address intent.
     */
    public static Intent getOpenFacebookIntent(Context context) {

        try {
            context.getPackageManager()
                    .getPackageInfo("com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_PAGE_ID));
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_URL));
        }
    }

    /**
     * Any IOException from reading the asset is caught and printed, and the dialog is then never
     * shown.
     */
    void showpolicy(){
    try {
        // Uses a light device-default dialog theme with a minimum width, not this activity's
        // theme.
        final Dialog dialog = new Dialog(ApplyTheme.this, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth)

        ;
        // Must be requested before setContentView, because window features cannot be changed once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.privacypolicy);
        dialog.setCancelable(true);
        // The gotIt button and textView are looked up inside the dialog's own layout, not the
        // activity's.
        Button bt = dialog.findViewById(R.id.gotIt);

        TextView textView = dialog.findViewById(R.id.textView);

        //noinspection deprecation
        textView.setText(Html.fromHtml(readFromAssets(this, "html.txt")));

        bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancelling dismisses the dialog, the same as a tap outside it, which
                // setCancelable(true) allows.
                dialog.cancel();

            }
        });
        // Runs only if the read above succeeded; an IOException skips straight to the catch.
        dialog.show();
    }
    catch (IOException e){
        e.printStackTrace();

    }
    }

    /**
     * Reads a whole asset as UTF-16 text and joins its lines with no separator. For example, a
     * file holding "<p>a" and "b</p>" on two lines yields "<p>ab</p>". An empty file yields "". A
     * missing asset makes open throw IOException to the caller.
     */
    public static String readFromAssets(Context context, String filename)
            throws IOException {
        // The asset must really be encoded as UTF-16; the same bytes decoded as UTF-8 would
        // produce garbled text.
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(filename), StandardCharsets.UTF_16));

        StringBuilder sb = new StringBuilder();
        String line = reader.readLine();
        // readLine returns null at end of stream, which ends the loop. The line terminators it
        // strips are not added back.
        while (line != null) {
            sb.append(line);
            line = reader.readLine();
        }

        // Closing the reader also closes the underlying asset stream.
        reader.close();
        return sb.toString();
    }

}
