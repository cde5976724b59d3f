/*
 * Builds the main screen: a ViewPager whose adapter holds the map fragment and the truth-table
 * fragment under their tab titles, plus a single action-bar menu entry that starts the settings
 * activity.
 */
package com.DRATEBEX.karnaugh;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

/**
 * Launcher activity: the map and the truth table as two tabs, and the action bar's item that opens
 * the settings.
 */
public class PrincipalActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal);

        // The order of the addFragment calls fixes the page order, so the map is page 0 and the
        // table is page 1.
        TabViewPagerAdapter adapter = new TabViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new MapasKActivity(), getString(R.string.tabMapa));
        adapter.addFragment(new TabTrueActivity(), getString(R.string.tabTabla));

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.ajustes).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item starts the settings; the item id is not checked.
        startActivity(new Intent(this, AjustesActivity.class));
        return true;
    }
}
