/*
 * Keeps one search listener that subclasses fire through startSearch, so typed queries reach
 * whichever object registered most recently.
 */
package com.weldevio.activity;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    private OnSearchStartListener searchStartListener;

    public interface OnSearchStartListener { void onSearchStart(String search); }

    public void setSearchStartListener(OnSearchStartListener listener) { searchStartListener = listener; }

    protected void startSearch(String search) { searchStartListener.onSearchStart(search); }
}
