/*
 * Gives each screen a template: onCreateView inflates the layout id from getContentView, then
 * calls attachFragmentViews with the view and afterwards initFragmentViews, both empty unless
 * overridden. On every resume the subclass may style the activity's custom action bar, its color
 * and the status bar, and the search field is shown only when isVisibleSearchVies returns true.
 * Helpers push a replacement screen onto the back stack, hide the keyboard, show simple and
 * waiting dialogs, tint progress bars and open shop pages by handle through an ACTION_VIEW intent.
 */
package com.weldevio.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weldevio.R;
import com.weldevio.activity.BaseActivity;
import com.weldevio.activity.TabActivity;

public abstract class BaseFragment extends Fragment {
    private ProgressDialog waitingDialog;

    protected abstract int getContentView();
    protected void attachFragmentViews(View view, Bundle savedInstanceState) {}
    protected void initFragmentViews(Bundle savedInstanceState) {}
    protected void styleActionBar(ActionBar actionBar, TextView title) {}
    protected void changeActionBarColor(ActionBar actionBar) {}
    protected void changeStatusBarColor(TabActivity tabActivity) {}
    protected boolean isVisibleSearchVies() { return false; }
    public BaseActivity getBaseActivity() { return (BaseActivity) getActivity(); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentView(), container, false);
        attachFragmentViews(view, savedInstanceState);
        initFragmentViews(savedInstanceState);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requires the host to be a TabActivity with the custom action bar set in its onCreate,
        // since the casts and view lookups below depend on both.
        ActionBar actionBar = getBaseActivity().getSupportActionBar();
        View bar = actionBar.getCustomView();
        styleActionBar(actionBar, bar.findViewById(R.id.title_TabActivity));
        changeActionBarColor(actionBar);
        changeStatusBarColor((TabActivity) getActivity());
        bar.findViewById(R.id.search_TabActivity).setVisibility(isVisibleSearchVies() ? View.VISIBLE : View.GONE);
    }

    protected void showContent(Fragment fragment) {
        // Replacing with a back-stack entry lets the back button restore the previous screen.
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    protected void hideKeyboard() {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    protected void showInformationDialog(String message) {
        new AlertDialog.Builder(getActivity()).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    protected void showWaitingDialog(String message) {
        waitingDialog = ProgressDialog.show(getActivity(), null, message);
    }

    protected void dismissWaitingDialog() {
        // Does nothing if no waiting dialog was ever shown.
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    protected void setProgressBarColor(ProgressBar progressBar, String color) {
        // SRC_IN keeps the spinner's shape and replaces its color; parseColor accepts forms such
        // as #RRGGBB.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
    }

    protected void onProductUrl(String handle) { openShopPage("products/" + handle); }
    protected void onPageUrl(String handle) { openShopPage("pages/" + handle); }

    private void openShopPage(String path) {
        // The path is concatenated with no separator, so any slash between them has to come from
        // the end of shop_url.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.shop_url) + path)));
    }
}
