/*
 * Home screen that lists two categories, game modes and app actions, and turns taps on their
 * entries into games, settings, sharing, store and web pages, or the contact screen.
 * setupRecyclerView builds the list and passes this activity to the adapter as the click listener.
 * onCellClick then delivers a category id and position, which dispatchCategoryClick and its two
 * dispatchers map to an action. Child screens are started with request codes 102, 103 and 104, and
 * onActivityResult uses these codes to rebuild the list or reapply keep-screen-on. The settings
 * store is initialised in onCreate before it is read, and it is closed when back leaves this
 * screen.
 */
package com.belneren.tictactoe.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belneren.tictactoe.R;
import com.belneren.tictactoe.adapter.MenuAdapter;
import com.belneren.tictactoe.data.MenuData;
import com.belneren.tictactoe.database.SettingsDatabase;
import com.belneren.tictactoe.listener.CellClickListener;
import com.belneren.tictactoe.model.MenuItem;
import com.belneren.tictactoe.util.ActivityNavigator;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements CellClickListener {

    private static final String simpleName = MainActivity.class.getSimpleName();
    private CoordinatorLayout mainContent;
    /**
     * Looked up in onCreate; setupRecyclerView uses it, so it must run after that findViewById
     * call.
     */
    private RecyclerView recyclerView;

    /**
     * The boolean extra "action_player_type" is true for a single player game and false for two
     * players; request code 102 is matched again in onActivityResult.
     */
    private void startGameActivity(boolean isSinglePlayer, View view) {
        Intent intent = new Intent(this, GameActivity.class);
        intent.putExtra("action_player_type", isSinglePlayer);
        ActivityNavigator.startWithAnimation(this, intent, 102, view);
    }

    /**
     * Category ids 1 and 2 are the ids given to the game and action entries in setupRecyclerView;
     * any other id does nothing.
     */
    private void dispatchCategoryClick(View view, int categoryId, int position) {
        switch (categoryId) {
            case 1:
                dispatchGameMode(view, position);
                break;
            case 2:
                dispatchMenuAction(view, position);
                break;
        }
    }

    private void openUrl(String url) {
        // TextUtils.isEmpty covers both null and "", so an empty URL string starts nothing.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The view intent starts in a new task, with the flag that clears it when that task is
            // reset.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            startActivity(intent);
        }
    }


    /**
     * Builds a new adapter on each call, so calling it again after a game or the contact screen
     * reloads the entries from MenuData. Category 1 holds the game modes and category 2 the app
     * actions.
     */
    private void setupRecyclerView() {
        ArrayList<String> gameModes = MenuData.getGameModes();
        ArrayList<String> menuItems = MenuData.getMenuItems();

        MenuItem games = new MenuItem(1, getString(R.string.action_game),
                R.mipmap.ic_games_black_48dp, gameModes);

        MenuItem menu = new MenuItem(2, getString(R.string.action_about),
                R.mipmap.ic_info_outline_black_48dp, menuItems);

        ArrayList<MenuItem> data = new ArrayList<>();
        data.add(games);
        data.add(menu);

        MenuAdapter adapter = new MenuAdapter(this, this, data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void openPrivacyPolicy() {
        openUrl(getString(R.string.url_privacy_policy));
    }

    /**
     * Same rule as the other screens: only "vibrate_yes" keeps the screen on. Because the flag
     * belongs to this window, it must be reapplied here after settings change elsewhere.
     */
    private void applyKeepScreenOn() {
        String stayAwake = SettingsDatabase.getSettings().getStayAwake();
        if (stayAwake.equals("vibrate_yes")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Position 1 starts a single player game and position 2 a two player game; any other position,
     * including 0, does nothing.
     */
    public void dispatchGameMode(View view, int position) {
        switch (position) {
            case 1:
                handleSinglePlayerAction(view);
                break;
            case 2:
                handleMultiplePlayerAction(view);
                break;
        }
    }

    @Override
    public void onCellClick(View view, int categoryId, int position) {
        dispatchCategoryClick(view, categoryId, position);
    }

    public void shareApp() {
        // The shared text is the app name followed by a web store link that ends in this app's
        // package name.
        shareText(getString(R.string.app_name) + " is out! Get it while it's hot!\nhttp://play.google.com/store/apps/details?id=" + getPackageName());
    }

    public void shareText(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser makes the system show an app picker titled "Share with" rather than a
        // default handler.
        startActivity(Intent.createChooser(intent, "Share with"));
    }

    /**
     * The web link is the fallback. getPackageInfo returns only if the store app's package is
     * installed, and then the market scheme replaces the link; otherwise it throws, and the web
     * link is kept.
     */
    public void openStorePage() {
        String packageName = getPackageName();
        String storeUri = "http://play.google.com/store/apps/details?id=" + packageName;
        try {
            getPackageManager().getPackageInfo("com.android.vending", 0);
            storeUri = "market://details?id=" + packageName;
        } catch (Exception e) {
            // ignore
        }
        openUrl(storeUri);
    }

    /**
     * Positions 1 to 6 map, in order, to settings, share, store page, developer page, privacy
     * policy and contact screen; other positions do nothing.
     */
    public void dispatchMenuAction(View view, int position) {
        switch (position) {
            case 1:
                handleSettingsAction(view);
                break;
            case 2:
                shareApp();
                break;
            case 3:
                openStorePage();
                break;
            case 4:
                openDeveloperPage();
                break;
            case 5:
                openPrivacyPolicy();
                break;
            case 6:
                handleContactUsAction(view);
                break;
        }
    }

    public void openDeveloperPage() {
        openUrl(getString(R.string.url_dev_page));
    }

    public void handleContactUsAction(View view) {
        Intent intent = new Intent(this, AboutActivity.class);
        // Request code 104 brings the list rebuild in onActivityResult when the contact screen
        // returns RESULT_OK.
        ActivityNavigator.startWithAnimation(this, intent, 104, view);
    }

    public void handleMultiplePlayerAction(View view) {
        startGameActivity(false, view);
    }

    public void handleSettingsAction(View view) {
        Intent intent = new Intent(this, SettingsActivity.class);
        // Request code 103 comes back to onActivityResult, where SettingsActivity reports
        // RESULT_OK only if a setting was saved.
        ActivityNavigator.startWithAnimation(this, intent, 103, view);
    }

    public void handleSinglePlayerAction(View view) {
        startGameActivity(true, view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Games (102) and the contact screen (104) rebuild the list on RESULT_OK. Settings (103)
        // only reapply keep-screen-on to this window, since that setting was changed on another
        // screen.
        switch (requestCode) {
            case 104:
            case 102:
                if (resultCode == RESULT_OK) {
                    setupRecyclerView();
                }
                break;
            case 103:
                if (resultCode == RESULT_OK) {
                    applyKeepScreenOn();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes the shared settings store once back has been handled; onCreate in these screens
        // calls init only when isInitialized reports false.
        SettingsDatabase.close();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mainContent = findViewById(R.id.main_content);
        recyclerView = findViewById(R.id.recyclerView);

        ImageView backdrop = findViewById(R.id.backdrop);
        // The null check lets a layout without a backdrop view skip the header image; Glide loads
        // it centre-cropped into the view.
        if (backdrop != null) {
            Glide.with(this).load(R.drawable.header_main).centerCrop().into(backdrop);
        }
        // Must run before applyKeepScreenOn below, which reads the stored settings.
        if (!SettingsDatabase.isInitialized()) {
            SettingsDatabase.init(this);
        }

        setupRecyclerView();
        applyKeepScreenOn();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
