/*
 * Sets up the navigation host when the activity is created and stores its controller in a public
 * field that the screens read, so the field is null until onCreate has run. It also adds a menu
 * item whose id equals the perks destination's id and navigates there on a tap, and it lets
 * screens set the action bar title.
 */
package com.calvabex.myapplication.ui;

import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.calvabex.myapplication.R;

/**
 * The only activity: hosts the NavHostFragment and hands its NavController to the fragments.
 */
public class MainActivity extends FragmentActivity {

    public NavController navController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        navController = navHostFragment.getNavController();
    }

    public void setActionBarTitle(String title) {
        getActionBar().setTitle(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is built in code rather than from a menu resource, and the tests open it by its
        // id through performIdentifierAction.
        menu.add(Menu.NONE, R.id.perksFragment, Menu.NONE, R.string.perks).setOnMenuItemClickListener(item -> {
            navController.navigate(R.id.perksFragment);
            return true;
        });
        return super.onCreateOptionsMenu(menu);
    }
}
