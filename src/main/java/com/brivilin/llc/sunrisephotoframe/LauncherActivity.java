/*
 * Runs the home screen of a photo-frame app. It shows a banner, keeps one interstitial ad loaded,
 * and sends camera and gallery taps through runtime permission checks to an external camera or
 * image picker. Both results arrive in onActivityResult, which puts the picture at tempImageFile
 * and passes that path as "ImageUri" to FrameActivity. tempImageFile is set by prepareTempFile and
 * shared by the launch and result paths, so it has to be set before a result is handled. In the
 * background, DownloadAdTask posts a package id to a server, stores the returned "result" array in
 * the static adItems and fills three promo slots with random entries.
 */
package com.brivilin.llc.sunrisephotoframe;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.support.exitpage.ExitActivity;
import com.bumptech.glide.Glide;
import com.brivilin.llc.sunrisephotoframe.Gift.ActivityMainGift;
import com.brivilin.llc.sunrisephotoframe.frame.FrameActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LauncherActivity extends Activity implements View.OnClickListener {

    /**
     * Holds the last camera or picker Intent. It is rebuilt on every launch and only read right
     * after being built.
     */
    private Intent pendingIntent;
    public File pendingFile = null;
    /**
     * The file the camera writes to or the picked image is copied to. It is null until
     * prepareTempFile runs, and its absolute path is what FrameActivity receives.
     */
    public File tempImageFile;
    /**
     * loadInterstitialAd replaces this on every call. Click handlers read whichever instance is
     * current at the moment of the tap.
     */
    private InterstitialAd interstitialAd;
    private AdView bannerAd;

    /**
     * add for fb banner
     **/
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        // The banner uses the placement id from R.string.fb_banner at the 50dp height. It is added
        // to banner_container before it loads.
        bannerAd = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);

        bannerAd.loadAd();
        bannerAd.setAdListener(new FBBannerListener());

        // Starts the first interstitial load, so one may be ready by the time gift or gallery is
        // tapped.
        loadInterstitialAd();

        // Created here so it exists before any result arrives. It is only used in
        // onActivityResult, after FrameActivity is started.
        adHelper = new AdHelper(this);
        // Camera and gallery taps go to this activity's onClick. The other buttons get their own
        // listeners below.
        findViewById(R.id.home_cam).setOnClickListener(this);
        findViewById(R.id.home_gal).setOnClickListener(this);

        findViewById(R.id.home_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openDeveloperPage();
            }
        });
        findViewById(R.id.home_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes this app's own package id, so the rate button opens the app's own store
                // listing.
                openPlayStoreListing("com.brivilin.llc.sunrisephotoframe");
            }
        });
        findViewById(R.id.gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When an interstitial is loaded, the gift screen opens once it is dismissed,
                // after a new interstitial has been created. Otherwise it opens at once.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {

                            loadInterstitialAd();
                            openGiftActivity();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                    interstitialAd.show();
                } else {
                    openGiftActivity();
                }
            }
        });

        findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The privacy policy address comes from a string resource and opens in whatever
                // app handles ACTION_VIEW for it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.privacy_policy))));
            }
        });

        // Each home button gets zoomin and the gift button gets zoomin_bg. setAnimation attaches
        // them to the views.
        findViewById(R.id.home_cam).setAnimation(AnimationUtils.loadAnimation(this, R.anim.zoomin));
        findViewById(R.id.home_gal).setAnimation(AnimationUtils.loadAnimation(this, R.anim.zoomin));
        findViewById(R.id.home_more).setAnimation(AnimationUtils.loadAnimation(this, R.anim.zoomin));
        findViewById(R.id.home_rate).setAnimation(AnimationUtils.loadAnimation(this, R.anim.zoomin));
        findViewById(R.id.gift).setAnimation(AnimationUtils.loadAnimation(this, R.anim.zoomin_bg));

        // Three promo slots, each with a clickable container, an icon and a name label.
        // showAdResults fills them later.
        adLayout1 = findViewById(R.id.ad11);
        adLayout2 = findViewById(R.id.ad21);
        adLayout3 = findViewById(R.id.ad31);
        adIcon1 = findViewById(R.id.ad1);
        adIcon2 = findViewById(R.id.ad2);
        adIcon3 = findViewById(R.id.ad3);
        appNameView1 = findViewById(R.id.app_name1);
        appNameView2 = findViewById(R.id.app_name2);
        appNameView3 = findViewById(R.id.app_name3);

        // The promo fetch runs only when a connection exists. Without one, the slots keep their
        // layout defaults and get no click listeners.
        if (isNetworkAvailable(this)) {
            // The two entries become urlArray[0] (the endpoint) and urlArray[1] (the pkg_id form
            // value) in fetchAdData.
            new DownloadAdTask().execute(new String[]{"http://ads.example/www/serverdata/getadsdatarecom.php", "photoframe"});
        }
    }

    /**
     * Returns true only when an active network exists and reports connecting-or-connected,
     * available and connected. A null active network gives false before any other check runs. The
     * last two checks call getActiveNetworkInfo again rather than reusing the local.
     */
    public static boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting() && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected());
    }

    /**
     * Opens the developer page in the store through a web URL. If no app can handle it, the
     * ActivityNotFoundException is caught and a long toast is shown.
     */
    private void openDeveloperPage() {
        try {
            Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shared target of the gift button's two paths: after an interstitial is dismissed, or
     * directly when none is loaded.
     */
    private void openGiftActivity() {
        startActivity(new Intent(this, ActivityMainGift.class));
    }

    /**
     * Used by the rate button and by all three promo slots. packageName is appended to the details
     * URL as given, with no encoding.
     */
    public void openPlayStoreListing(String packageName) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Banner callbacks. Only onError does anything: it logs adError.getErrorMessage() under the
     * tag "msg".
     */
    private class FBBannerListener implements AdListener {
        @Override
        public void onError(Ad ad, AdError adError) {
            // The "" + prefix turns a null error message into the text "null" before logging.
            Log.w("msg", "" + adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {

        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    }

    /**
     * Creates a new InterstitialAd each time and replaces the field, so listeners set on the
     * previous instance stay with that instance. The onInterstitialDismissed callbacks call this
     * again so a new one exists for the next tap.
     */
    public void loadInterstitialAd() {

        // The placement id comes from R.string.fb_int. The new instance has no listener until a
        // click handler sets one just before show.
        interstitialAd = new InterstitialAd(LauncherActivity.this, getString(R.string.fb_int));
        interstitialAd.loadAd();

    }

    @Override
    public void onBackPressed() {

        // Opens the exit screen for a result under request code 19999, which the end of
        // onActivityResult handles. The activity is not finished here, so the back key alone never
        // closes it.
        startActivityForResult(new Intent(this, ExitActivity.class), 19999);
        // Sets this activity's own result for whatever started it. It has no effect on the exit
        // screen just launched.
        setResult(Activity.RESULT_OK);
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. For example, a 2500-byte image takes reads
     * of 1024, 1024 and 452 bytes. Neither stream is closed here, so the caller owns both.
     */
    private static void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024]; // Adjust if you want
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    @Override
    public void onClick(final View v) {

        // Only the camera and gallery ids are handled. Any other view id passes through the switch
        // with no effect.
        switch (v.getId()) {


            case R.id.home_cam:
                Log.w("msg", "home_cam");

                // Below API 23, permissions are granted at install, so the camera intent is
                // launched without a runtime check.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                    pendingIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    try {
                        // Must run before the EXTRA_OUTPUT line, because the output URI is built
                        // from tempImageFile.
                        prepareTempFile();
                        // With external storage mounted, the camera writes straight into
                        // tempImageFile. Otherwise it is handed
                        // InternalStorageContentProvider.CONTENT_URI.
                        pendingIntent.putExtra(MediaStore.EXTRA_OUTPUT, (Environment.MEDIA_MOUNTED.equals
                                (Environment.getExternalStorageState())) ? Uri.fromFile(tempImageFile) : InternalStorageContentProvider.CONTENT_URI);
                        pendingIntent.putExtra("return-data", true);
                        // Request code 2 tells onActivityResult that the picture is already at
                        // tempImageFile and needs no copy.
                        startActivityForResult(pendingIntent, 2);
                    } catch (Throwable exc) {
                        Log.d("MainActivity", "cannot take picture", exc);
                    }
                } else {

                    // Both storage read and camera must already be granted. If either is missing,
                    // the code goes to the rationale or request branch.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                        pendingIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        try {
                            prepareTempFile();
                            pendingIntent.putExtra(MediaStore.EXTRA_OUTPUT, (Environment.MEDIA_MOUNTED.equals
                                    (Environment.getExternalStorageState())) ? Uri.fromFile(tempImageFile) : InternalStorageContentProvider.CONTENT_URI);
                            pendingIntent.putExtra("return-data", true);
                            startActivityForResult(pendingIntent, 2);
                        } catch (Throwable exc) {
                            Log.d("MainActivity", "cannot take picture", exc);
                        }

                    } else {

                        // If a rationale is due for either permission, the settings dialog is
                        // shown instead of a system request.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                            showPermissionDialog();

                        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

                            showPermissionDialog();
                        } else {
                            // If storage is already granted, only CAMERA is requested (code 111).
                            // Otherwise both are requested together (code 113).
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.CAMERA},
                                        PERMISSION_CAM_REQUEST_CODE);
                            } else {
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                                        PERMISSION_READ_STORAGE_CAM_CODE);
                            }
                        }
                    }
                }
                break;

            case R.id.home_gal:
                // Same flow as the gift button: with a loaded interstitial the gallery path runs
                // from onInterstitialDismissed, otherwise directly.
                if (interstitialAd.isAdLoaded()) {
                    // The new listener goes on whichever instance is loaded now; its dismissal
                    // callback starts the gallery flow.
                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {

                            // Replacing the ad first means the next tap sees a fresh instance
                            // whose load has just started.
                            loadInterstitialAd();


                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                                pendingIntent = new Intent(Intent.ACTION_PICK);
                                pendingIntent.setType("image/*");
                                // Request code 1 makes onActivityResult copy the picked content
                                // into tempImageFile. prepareTempFile runs after the launch; if
                                // tempImageFile is null when the result arrives, onActivityResult
                                // calls prepareTempFile itself.
                                startActivityForResult(pendingIntent, 1);
                                prepareTempFile();
                            } else {

                                if (ContextCompat.checkSelfPermission(LauncherActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                                    pendingIntent = new Intent(Intent.ACTION_PICK);
                                    pendingIntent.setType("image/*");
                                    startActivityForResult(pendingIntent, 1);
                                    prepareTempFile();

                                } else {
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(LauncherActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                        showPermissionDialog();
                                    } else {
                                        // The picker only needs storage read, which is requested
                                        // under code 112.
                                        ActivityCompat.requestPermissions(LauncherActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_READ_STORAGE_CODE);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });

                    interstitialAd.show();

                } else {


                    // Repeats the gallery flow from the dismissal callback, passing this instead
                    // of LauncherActivity.this.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                        pendingIntent = new Intent(Intent.ACTION_PICK);
                        pendingIntent.setType("image/*");
                        startActivityForResult(pendingIntent, 1);
                        prepareTempFile();
                    } else {

                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                            pendingIntent = new Intent(Intent.ACTION_PICK);
                            pendingIntent.setType("image/*");
                            startActivityForResult(pendingIntent, 1);
                            prepareTempFile();

                        } else {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                showPermissionDialog();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_READ_STORAGE_CODE);
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * The dialog cannot be cancelled from outside, so only its two buttons close it. The settings
     * button opens app details first and then cancels the dialog.
     */
    private void showPermissionDialog() {
        final Dialog dialog = new Dialog(this, R.style.alert_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alert_dialog);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.btn_permission_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dialog.cancel();
            }
        });
        dialog.findViewById(R.id.btn_permission_dialog_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                openAppSettings(LauncherActivity.this);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Builds a package: URI from the activity's package name, so the system opens this app's
     * details settings. FLAG_ACTIVITY_NEW_TASK places that screen in its own task.
     */
    static void openAppSettings(final LauncherActivity launcherActivity) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", launcherActivity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launcherActivity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only successful results reach the copy-and-launch switch. A cancelled camera or picker
        // result does nothing.
        if (resultCode == RESULT_OK) {

            // A home screen recreated while the picker or camera was open has lost tempImageFile;
            // prepareTempFile gives the same file again.
            if (tempImageFile == null) prepareTempFile();
            // Codes 1 (gallery) and 2 (camera) match the startActivityForResult calls in onClick.
            switch (requestCode) {

                case 1:
                    try {
                        // data.getData() is the picked content URI. try-with-resources closes both
                        // streams after copyStream, which leaves them open.
                        try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                             FileOutputStream fileOutputStream = new FileOutputStream(tempImageFile)) {
                            copyStream(inputStream, fileOutputStream);
                        }
                        // FrameActivity receives a plain file path under the "ImageUri" key, not a
                        // URI.
                        Intent i = new Intent(getApplicationContext(), FrameActivity.class);
                        i.putExtra("ImageUri", tempImageFile.getAbsolutePath());
                        startActivity(i);
                        adHelper.showAd();
                    } catch (Throwable e) {
                        Log.e("MainActivity", "Error while creating temp file", e);
                    }
                    break;
                case 2:
                    // No copy is made here, because the camera was given its output target when it
                    // was launched.
                    Intent i = new Intent(getApplicationContext(), FrameActivity.class);
                    i.putExtra("ImageUri", tempImageFile.getAbsolutePath());
                    startActivity(i);
                    adHelper.showAd();
                    break;

            }

            super.onActivityResult(requestCode, resultCode, data);
        }

        /**
         * EXIT SCREEN
         **/

        if (requestCode == 19999) {

            // Result 29999 from the exit screen finishes this activity. Result 39999 opens this
            // app's store listing.
            if (resultCode == 29999) {

                //Exit Button Clicked
                finish();
            } else if (resultCode == 39999) {

                //Rate Button Clicked
                Uri uri;

                try {
                    // Tries the market: scheme first. If no app handles it, the catch falls back
                    // to the https details link.
                    uri = Uri.parse("market://details?id=" + getPackageName());
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Deletes the working image when the activity is destroyed. A null tempImageFile
            // throws a NullPointerException, which the empty catch absorbs before super.onDestroy
            // runs.
            if (tempImageFile.exists())
                tempImageFile.delete();
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    private AdHelper adHelper;
    RelativeLayout adLayout1, adLayout2, adLayout3;
    ImageView adIcon1, adIcon2, adIcon3;
    TextView appNameView1, appNameView2, appNameView3;
    /**
     * Static, so it outlives any single instance. It keeps the last parsed array when a later
     * response cannot be parsed.
     */
    public static JSONArray adItems = new JSONArray();
    /**
     * Only read in prepareTempFile and never changed in this class, so the file name is always
     * Image_1.jpg.
     */
    private int requestCount = 1;


    /**
     * Request codes for requestPermissions: 112 is storage only, 113 is storage plus camera, 111
     * is camera only.
     */
    private static final int PERMISSION_READ_STORAGE_CODE = 112;
    private static final int PERMISSION_READ_STORAGE_CAM_CODE = 113;
    private static final int PERMISSION_CAM_REQUEST_CODE = 111;


    private void prepareTempFile() {

        // The app-name/temp folder is created under external storage even when the internal branch
        // is taken, and the mkdirs result is ignored. For an app_name of A, the mounted case gives
        // <external root>/A/temp/Image_1.jpg.
        String mPath = Environment.getExternalStorageDirectory().toString();
        File folder = new File(mPath + "/" + getString(R.string.app_name) + "/temp");
        folder.mkdirs();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempImageFile = new File(mPath + "/" + getString(R.string.app_name) + "/temp/", "Image_" + requestCount + ".jpg");
        } else {
            // Falls back to the app's private files directory with the same file name.
            tempImageFile = new File(getFilesDir(), "Image_" + requestCount + ".jpg");
        }
    }


    /**
     * A raw AsyncTask. doInBackground runs on a worker thread, and onPostExecute runs on the UI
     * thread, where the views are touched.
     */
    private class DownloadAdTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // The String[] given to execute arrives as the varargs array itself, so the cast to
            // String[] holds.
            return fetchAdData((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            // The result is either the trimmed response body or null from fetchAdData.
            showAdResults((String) o);
        }

        /**
         * Expects a JSON object holding a "result" array. A body that is not JSON leaves obj null
         * and adItems as it was, and the slots are filled from that older array if it has entries.
         */
        protected void showAdResults(String jsonAdData) {
            super.onPostExecute(jsonAdData);
            if (jsonAdData != null) {
                JSONObject obj = null;

                try {
                    obj = new JSONObject(jsonAdData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                try {
                    if (obj != null) {
                        adItems = obj.getJSONArray("result");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                final Random rand = new Random();
                final int index;

                // An empty array leaves all three slots untouched.
                if (adItems.length() > 0) {

                    try {
                        // Each slot draws its index separately, so one entry can fill more than
                        // one slot. For example, with four entries, draws of 2, 2 and 0 put the
                        // same app in slots one and two.
                        index = rand.nextInt(adItems.length());

                        // Each entry is re-parsed from its string form for every field read.
                        // getString throws if icon_url, app_name or pkg_name is missing; the catch
                        // then stops filling, and slots already filled stay as they are.
                        Glide.with(LauncherActivity.this)
                                .load(new JSONObject(adItems.get(index).toString()).getString("icon_url"))
                                .into(adIcon1);
                        appNameView1.setText(new JSONObject(adItems.get(index).toString()).getString("app_name"));
                        final String pkgName = new JSONObject(adItems.get(index).toString()).getString("pkg_name");
                        adLayout1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.i("play-====>", pkgName);
                                openPlayStoreListing(pkgName);
                            }
                        });


                        int index2 = rand.nextInt(adItems.length());

                        Glide.with(LauncherActivity.this)
                                .load(new JSONObject(adItems.get(index2).toString()).getString("icon_url"))
                                .into(adIcon2);
                        appNameView2.setText(new JSONObject(adItems.get(index2).toString()).getString("app_name"));

                        final String pkgName2 = new JSONObject(adItems.get(index2).toString()).getString("pkg_name");
                        adLayout2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.i("play2-====>", pkgName2);
                                openPlayStoreListing(pkgName2);
                            }
                        });

                        int index3 = rand.nextInt(adItems.length());

                        Glide.with(LauncherActivity.this)
                                .load(new JSONObject(adItems.get(index3).toString()).getString("icon_url"))
                                .into(adIcon3);
                        appNameView3.setText(new JSONObject(adItems.get(index3).toString()).getString("app_name"));

                        final String pkgName3 = new JSONObject(adItems.get(index3).toString()).getString("pkg_name");
                        adLayout3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.i("play3-====>", pkgName3);
                                openPlayStoreListing(pkgName3);
                            }
                        });

                        // The icons get the zoom animation only after all three slots have been
                        // filled without an exception.
                        adIcon1.setAnimation(AnimationUtils.loadAnimation(LauncherActivity.this, R.anim.zoomin));
                        adIcon2.setAnimation(AnimationUtils.loadAnimation(LauncherActivity.this, R.anim.zoomin));
                        adIcon3.setAnimation(AnimationUtils.loadAnimation(LauncherActivity.this, R.anim.zoomin));


                    } catch (Exception e) {

                    }
                }
            }
        }

        /**
         * Sends a POST with the form body pkg_id=urlArray[1]. It returns the trimmed body, or null
         * when the response has no entity or an IOException occurs.
         */
        protected String fetchAdData(String... urlArray) {
            HttpURLConnection urlConnection = null;
            BufferedReader br = null;
            HttpClient client = null;

            try {
                client = new DefaultHttpClient();
                HttpPost post = new HttpPost(urlArray[0]);
                HttpParams httpParameters = new BasicHttpParams();
                // setSoTimeout sets the socket read timeout to 5000 ms. It does not limit how long
                // connection setup takes.
                HttpConnectionParams.setSoTimeout(httpParameters, 5000);
                post.setParams(httpParameters);
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                // The "" + prefix makes a null second argument go out as the text "null".
                nameValuePairs.add(new BasicNameValuePair("pkg_id", "" + urlArray[1]));

                post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = client.execute(post);

                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    // EntityUtils reads the whole body into a String before the finally block
                    // shuts the connection manager down, so the response is kept.
                    return EntityUtils.toString(entity).trim();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, after a returned body, after a caught exception, and after a
                // null entity.
                if (client != null)
                    client.getConnectionManager().shutdown();
                if (urlConnection != null)
                    urlConnection.disconnect();
                if (br != null) {
                    try {
                        br.close();
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }
    }

    /**
     * These lifecycle overrides only forward to the base class and add no behaviour.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
