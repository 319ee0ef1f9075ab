/*
 * Builds the shop's main screen: a custom action bar whose search field forwards its text on any
 * editor action, and a first category fragment placed in the content area.
 */
package com.weldevio.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.TextView;

import com.weldevio.R;
import com.weldevio.fragment.CategoryFragment;

public class TabActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);
        ((TextView) findViewById(R.id.search_TabActivity)).setOnEditorActionListener((view, actionId, event) -> {
            startSearch(view.getText().toString());
            // Returning true consumes the action, so the keyboard's action is not also handled by
            // the default behaviour.
            return true;
        });
        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, CategoryFragment.newInstance()).commit();
        }
    }

    public void changeStatusBarColor(String color) {
        getWindow().setStatusBarColor(Color.parseColor(color));
    }
}
