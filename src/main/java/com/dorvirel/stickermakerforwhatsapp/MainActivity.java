/*
 * Runs the app's main screen, a four-page ViewPager that is switched from a bottom navigation bar
 * and from a side drawer, with a header that shows a share button on most pages and a search box
 * on page 1. onCreate checks the com.whatsapp packages, asks for storage access and builds the
 * exit prompt. It then wires the drawer and bottom bar to change pages, and the pager listener to
 * update the bottom bar and header after each change. Storage access works as a loop:
 * hasStoragePermission requests it, then onRequestPermissionsResult either calls initStorage or
 * shows a rationale or settings dialog, and the rationale dialog asks again. onResume reloads the
 * sticker packs from contents.json into StickerStore each time the screen comes back.
 */
package com.dorvirel.stickermakerforwhatsapp;

import android.Manifest.permission;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.dorvirel.srickers.model.WAStickerPack;
import com.dorvirel.srickers.wastickerapps.AboutFragment;
import com.dorvirel.srickers.wastickerapps.CategoryFragment;
import com.dorvirel.srickers.wastickerapps.ExitPrompt;
import com.dorvirel.srickers.wastickerapps.FileUtils;
import com.dorvirel.srickers.wastickerapps.IntentHelper;
import com.dorvirel.srickers.wastickerapps.JsonParser;
import com.dorvirel.srickers.wastickerapps.MainPagerAdapter;
import com.dorvirel.srickers.wastickerapps.SearchableFragment;
import com.dorvirel.srickers.wastickerapps.StickerGalleryFragment;
import com.dorvirel.srickers.wastickerapps.StickerStore;
import com.dorvirel.view.MyApplication;
import com.rom4ek.arcnavigationview.ArcNavigationView;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class MainActivity extends AppCompatActivity {

    BottomNavigationView   bottomNav;
    ViewPager              viewPager;
    /**
     * The bottom-bar item that is checked for the current page; onPageSelected unchecks it before
     * it checks the new one. It is null until the first page change, so that first change clears
     * item 0 instead.
     */
    MenuItem               previousMenuItem;
    DrawerLayout           drawerLayout;
    ArcNavigationView      navView;
    ImageView              menuButton;
    /**
     * Holds the activity itself; the dialogs and permission calls below cast it back to Activity.
     */
    Context                context = this;
    TextView               countText,titleText;
    /**
     * Built in onCreate and shown from onBackPressed once no drawer is open.
     */
    ExitPrompt exitPrompt;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco must be initialized before any of its views are inflated, so this call comes
        // before setContentView.
        Fresco.initialize(this);
        super.setContentView(R.layout.activity_main);
        checkWhatsAppInstalled(context);
        // The action bar is hidden, so the layout's own header views set up below act as the
        // toolbar.
        getSupportActionBar().hide();
        // hasStoragePermission may start a request itself. When it returns false, initStorage is
        // called later from onRequestPermissionsResult once access is granted.
        if (hasStoragePermission()) {
            MyApplication.getInstance().initStorage();
        }
        ExitPrompt.init(this);

        int appPrimary = context.getResources().getColor(R.color.colorPrimary);
        int appAccent = context.getResources().getColor(R.color.colorAccent);
        exitPrompt = new ExitPrompt.Builder()
                .setTitle(getResources().getString(R.string.app_name))
                .setAccentColor(appAccent)
                .setPrimaryColor(appPrimary)
                .setButtonColor(appPrimary)
                .setCancelable(true)
                .setLaunchCount(4)
                .build();

        menuButton = findViewById(R.id.backimg);
        countText = findViewById(R.id.textcount);
        titleText = findViewById(R.id.titlename);
        // The shared header is adapted for this screen: the count is hidden and the back image
        // becomes the button that opens the drawer.
        countText.setVisibility(View.GONE);
        menuButton.setVisibility(View.VISIBLE);
        menuButton.setImageResource(R.drawable.ic_menu_drwer);
        titleText.setText(getResources().getString(R.string.app_name));
        navView = findViewById(R.id.nav_view);
        // Drawer items map to pages out of name order: dr_3 opens page 0, dr_2 page 1, dr_4 page 2
        // and dr_5 page 3, the same mapping the bottom bar uses. The other items start the share,
        // rate, more-apps and privacy intents. The drawer closes after every choice, including
        // unmatched ids.
        navView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.dr_2:
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.dr_3:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.dr_4:
                        viewPager.setCurrentItem(2);
                        break;
                    case R.id.dr_5:
                        viewPager.setCurrentItem(3);
                        break;
                    case R.id.nav_share:
                        IntentHelper.shareApp(context);
                        break;
                    case R.id.nav_rate:
                        IntentHelper.rateApp(context);
                        break;
                    case R.id.nav_more:
                        IntentHelper.moreApps(context);
                        break;
                    case R.id.nav_privavy:
                        IntentHelper.openPrivacyPolicy(context);
                        break;
                }
                ((DrawerLayout) MainActivity.this.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                return true;
            }
        });
        // Drawer item 0 is checked to match page 0, where the pager starts.
        navView.getMenu().getItem(0).setChecked(true);
        bottomNav = findViewById(R.id.navigation);
        // The drawer listener above reads viewPager only when an item is tapped, and by then this
        // assignment has run.
        viewPager = findViewById(R.id.viewpager);
        // Each bottom-bar item checks the drawer item whose index equals its page, then switches
        // to that page.
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_2:
                        navView.getMenu().getItem(1).setChecked(true);
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.nav_3:
                        navView.getMenu().getItem(0).setChecked(true);
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.nav_4:
                        navView.getMenu().getItem(2).setChecked(true);
                        viewPager.setCurrentItem(2);
                        break;
                    case R.id.nav_5:
                        navView.getMenu().getItem(3).setChecked(true);
                        viewPager.setCurrentItem(3);
                        break;
                }
                // Returning false stops the bottom bar from marking the item itself.
                // onPageSelected marks it instead, so a tap and a swipe check items the same way.
                return false;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Runs on every page change, whether it comes from a swipe, the bottom bar or the
            // drawer.
            public void onPageSelected(int position) {
                if (previousMenuItem != null) {
                    previousMenuItem.setChecked(false);
                } else {
                    bottomNav.getMenu().getItem(0).setChecked(false);
                }

                Log.d("page", "onPageSelected: " + position);
                // The selected page index is published in a static field on StickerContentProvider
                // so that code can read it.
                com.dorvirel.srickers.wastickerapps.StickerContentProvider.currentPage = position;
                // The share button and search view are looked up, restyled and given listeners
                // again on every page change. Each setter below replaces the previous listener
                // instead of adding another one.
                ImageView shareButton = findViewById(R.id.setimg);
                SearchView searchView = findViewById(R.id.imgsearch);
                EditText searchEditText = searchView.findViewById(R.id.search_src_text);
                searchEditText.setTextColor(getResources().getColor(R.color.white));
                searchEditText.setHintTextColor(getResources().getColor(R.color.white));
                ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
                closeButton.setImageResource(R.drawable.ic_close);
                ImageView searchButton = searchView.findViewById(R.id.search_button);
                searchButton.setImageResource(R.drawable.ic_search);
                // Closing the search switches SearchableFragment's static views from the results
                // back to the full list and collapses the view. Returning true tells SearchView
                // that this listener replaces its default clearing and dismissing.
                searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                    public boolean onClose() {
                        SearchableFragment.searchResultsView.setVisibility(View.GONE);
                        SearchableFragment.stickerListView.setVisibility(View.VISIBLE);
                        searchView.onActionViewCollapsed();
                        return true;
                    }
                });
                // Only page 1, the SearchableFragment added second in setupViewPager, shows the
                // search box; every other page shows the share button.
                if (position == 1) {
                    shareButton.setVisibility(View.GONE);
                    searchView.setVisibility(View.VISIBLE);
                } else {
                    shareButton.setVisibility(View.VISIBLE);
                    searchView.setVisibility(View.GONE);
                }
                shareButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        IntentHelper.shareApp(context);
                    }
                });
                // The list is filtered on every keystroke. Returning false on submit leaves the
                // submit to SearchView's default handling.
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    public boolean onQueryTextChange(String newText) {
                        SearchableFragment.filter(newText);
                        return true;
                    }

                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }
                });
                // position indexes the bottom bar directly, so the bar's item order must match the
                // four pages in setupViewPager.
                bottomNav.getMenu().getItem(position).setChecked(true);
                previousMenuItem = bottomNav.getMenu().getItem(position);
            }

            public void onPageScrollStateChanged(int state) {

            }
        });
        setupViewPager(viewPager);
        drawerLayout = findViewById(R.id.drawer_layout);
        menuButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The menu button toggles the left drawer; onOptionsItemSelected toggles the right
                // one.
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });
    }

    /**
     * Fragments are added in page order: 0 CategoryFragment, 1 SearchableFragment, 2
     * StickerGalleryFragment, 3 AboutFragment. The drawer, the bottom bar and the page-1 search
     * check all rely on these positions.
     */
    private void setupViewPager(ViewPager viewPager) {
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new CategoryFragment());
        adapter.addFragment(new SearchableFragment());
        adapter.addFragment(new StickerGalleryFragment());
        adapter.addFragment(new AboutFragment());
        viewPager.setAdapter(adapter);
    }

    /**
     * Used after a denial when no rationale is due. The dialog cannot be cancelled, and its button
     * opens this app's system details page, where the permission can be turned on by hand.
     * FLAG_ACTIVITY_NEW_TASK starts that page as a new task.
     */
    public void showSettingsPrompt(String msg) {
        SweetAlertDialog confirmDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
        confirmDialog.setCancelable(false);
        confirmDialog.setConfirmText("Click Here");
        confirmDialog.setTitleText("Permission Needed").setContentText(msg).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog confirmDialog) {
                Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
                myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
                myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(myAppSettings);
                confirmDialog.dismiss();
            }
        }).show();
    }

    /**
     * This does more than check. When access is missing it also starts a request (code 123) or
     * shows the rationale, and returns false. Below API 23 permissions are granted at install, so
     * it returns true.
     */
    @TargetApi(23)
    public boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        } else if (context.checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            // The rationale appears only when both storage permissions call for one; otherwise the
            // request is made directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission.WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(this, permission.READ_EXTERNAL_STORAGE)) {
                showStorageRationale();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE}, 123);
            }
            return false;
        }
    }

    /**
     * Its button asks again for both storage permissions under code 123. The answer therefore
     * returns to the storage branch of onRequestPermissionsResult, which can lead back here.
     */
    public void showStorageRationale() {
        SweetAlertDialog confirmDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
        confirmDialog.setCancelable(false);
        confirmDialog.setConfirmText("Click Here");
        confirmDialog.setTitleText("Permission Needed").setContentText(context.getString(R.string.permission_rationale)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog confirmDialog) {
                confirmDialog.dismiss();
                ActivityCompat.requestPermissions((Activity) MainActivity.this.context, new String[]{permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE}, 123);
            }
        }).show();
    }

    /**
     * Unlike showStorageRationale, this asks for storage and camera together under code 111, so
     * the answer is handled by the first branch of onRequestPermissionsResult.
     */
    public void showPermissionRationale(String msg) {
        SweetAlertDialog confirmDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
        confirmDialog.setCancelable(false);
        confirmDialog.setConfirmText("Click Here");
        confirmDialog.setTitleText("Permission Needed").setContentText(msg).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog confirmDialog) {
                ActivityCompat.requestPermissions((Activity) MainActivity.this.context, new String[]{permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE, permission.CAMERA}, 111);
                confirmDialog.dismiss();
            }
        }).show();
    }

    /**
     * Handles two request codes: 111 for storage plus camera, and 123 for storage alone. Any other
     * code is ignored. An empty result array, which Android sends when the request is interrupted,
     * does nothing.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] permissionResults) {
        if (requestCode == 111) {
            if (permissionResults.length > 0) {
                if (Arrays.asList(permissions).contains(permission.WRITE_EXTERNAL_STORAGE) && Arrays.asList(permissions).contains(permission.READ_EXTERNAL_STORAGE)) {
                    // The storage decision reads only permissionResults[0]. In the requests made
                    // in this class, index 0 is WRITE_EXTERNAL_STORAGE.
                    if (permissionResults[0] == PackageManager.PERMISSION_GRANTED) {
                        MyApplication.getInstance().initStorage();
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission.WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission.READ_EXTERNAL_STORAGE)) {
                        showPermissionRationale("Storage permission is needed for fetching images from Gallery");
                    } else {
                        Toast.makeText(context, "Go to settings->Apps->permission and enable Storage permission", Toast.LENGTH_LONG).show();
                        showSettingsPrompt("Go to permission and enable Storage permission");
                    }
                } else if (Arrays.asList(permissions).contains(permission.CAMERA) && permissionResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission.CAMERA)) {
                        showPermissionRationale("Camera Permission is needed for Capture Image");
                    } else {
                        Toast.makeText(context, "Go to settings->Apps->permission and enable Camera permission", Toast.LENGTH_LONG).show();
                        showSettingsPrompt("Go to permission and enable Camera permission");
                    }
                }
                // Index 2 is the camera result in the three-item array from
                // showPermissionRationale. This check runs whatever happened to storage above, so
                // a storage dialog and a camera dialog can both appear.
                if (permissionResults[2] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission.CAMERA)) {
                        showPermissionRationale("Camera Permission is needed for Capture Image");
                    } else {
                        Toast.makeText(context, "Go to settings->Apps->permission and enable Camera permission", Toast.LENGTH_LONG).show();
                        showSettingsPrompt("Go to permission and enable Camera permission");
                    }
                }
                return;
            }
            return;
        }
        // Storage-only answers. If access is granted, initStorage is called. A first denial leaves
        // a rationale due, so showStorageRationale opens again. A denial with don't-ask-again
        // makes the rationale check false, so a toast and the settings prompt are shown.
        if (requestCode == 123 && permissionResults.length > 0) {
            if (permissionResults[0] == PackageManager.PERMISSION_GRANTED) {
                MyApplication.getInstance().initStorage();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission.WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission.READ_EXTERNAL_STORAGE)) {
                showStorageRationale();
            } else {
                Toast.makeText(context, "Go to settings->Apps->permission and enable Storage permission", Toast.LENGTH_LONG).show();
                showSettingsPrompt("Go to permission and enable Storage permission");
            }
        }
    }

    /**
     * Back first closes whichever drawer is open, checking the left one before the right.
     * super.onBackPressed is never called, so with both drawers closed, leaving the screen is up
     * to the exit prompt. An exception from the prompt is swallowed, and then back does nothing.
     */
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            try {
                exitPrompt.show(MainActivity.this);
            } catch (Exception e) {
            }
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * action_right_menu toggles the right (END) drawer; any other item goes to the default
     * handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_right_menu) {
            if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                drawerLayout.closeDrawer(GravityCompat.END);
            } else {
                drawerLayout.openDrawer(GravityCompat.END);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the update dialog in two cases: com.whatsapp is enabled but its version code is below
     * the minimum, or neither com.whatsapp nor com.whatsapp.w4b is enabled. When only w4b is
     * enabled no dialog appears, and a failed version lookup is ignored.
     */
    public void checkWhatsAppInstalled(Context context) {
        if (isPackageEnabled("com.whatsapp")) {
            try {
                // Oldest WhatsApp version code that supports third-party stickers
                if (452574 > context.getPackageManager().getPackageInfo("com.whatsapp", 0).versionCode) {
                    showUpdateDialog(context);
                }
            } catch (Exception e) {
            }
        } else if (!isPackageEnabled("com.whatsapp.w4b")) {
            showUpdateDialog(context);
        }
    }

    /**
     * Returns false both for a package that is not installed and for one that is installed but
     * disabled. Flags 0 requests no extra metadata.
     */
    private boolean isPackageEnabled(String packageName) {
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(packageName, 0);
            if (ai != null) {
                return ai.enabled;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Static, so it can be shown with any Context. Update opens the store app's details page for
     * com.whatsapp; if no activity handles the market scheme, it falls back to the store's web
     * page. Later only dismisses. setCancelable(false) on the builder carries into the created
     * dialog, so back and outside taps do not close it.
     */
    public static void showUpdateDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.setTitle("Update Whatsapp");
        dialog.setMessage("Whatsapp Sticker Availble in only Latest Version of Whatsapp please Update Your Whatsapp");
        dialog.setButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
                }
            }
        });
        dialog.setButton2("Later", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The packs are reloaded on every resume, not only at creation, so the array matches the file
     * each time the screen returns. A missing file, or an IOException while reading it, leaves
     * StickerStore.mWAStickerArray as it was.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (new File(getFilesDir() + File.separator + "wasticker_stickers" + File.separator + "contents.json").exists()) {
            try {
                String data = FileUtils.readFile(getFilesDir() + File.separator + "wasticker_stickers" + File.separator + "contents.json");
                StickerStore.mWAStickerArray = new JsonParser().parse(data, WAStickerPack.class).stickerPacks;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
