/*
 * Shows the shop's home screen: a logo bar, header sections built from banners and an optional web
 * item, and a list or two-column grid of collections, all styled from the shop settings kept in
 * Storage. The first load and each swipe refresh ask EasyMobileApi for settings and notifications,
 * and successNotifyDataChanged then rebuilds the adapters and colours from the stored settings.
 * Collection taps, banner taps and searches from the host activity open product screens. Banner
 * collection lookups and searches go through GraphClientManager and return through
 * notifyProductDataChanged or onProductFailure on the UI thread. The fragment is an API callback
 * listener between onStart and onStop, and a search listener between onAttach and onDetach.
 */
package com.weldevio.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weldevio.R;
import com.weldevio.activity.BaseActivity;
import com.weldevio.activity.TabActivity;
import com.weldevio.adapter.CollectionAdapter;
import com.weldevio.adapter.SectionAdapter;
import com.weldevio.custom.CallbackListener;
import com.weldevio.custom.CallbackProductsPaginationListener;
import com.weldevio.model.Section;
import com.weldevio.model.product.Product;
import com.weldevio.model.shopSettings.Collection;
import com.weldevio.model.shopSettings.ShopSettings;
import com.weldevio.network.EasyMobileApi;
import com.weldevio.network.GraphClientManager;
import com.weldevio.util.NetworkUtils;
import com.weldevio.util.Storage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseFragment implements SectionAdapter.OnStartLoadingListener, SectionAdapter.OnFinishLoadingListener,
        SectionAdapter.OnBannerClickListener, CollectionAdapter.CollectionClickListener, CallbackListener, BaseActivity.OnSearchStartListener,
        SwipeRefreshLayout.OnRefreshListener, CallbackProductsPaginationListener {

    private RecyclerView recyclerView;
    private SectionAdapter sectionedAdapter;
    private CollectionAdapter collectionAdapter;
    private List<Section> sections;
    private ShopSettings settings;
    private LinearLayout content;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set by onRefresh and cleared at the end of successNotifyDataChanged. While it is set, that
     * callback decides whether to hide the progress bar and clears the GraphClientManager cache.
     */
    private boolean isRefreshing;
    private ProgressBar progressBar;
    /**
     * Handle of the last tapped banner. It is passed to ProductsListFragment when that
     * collection's products arrive, and reset to null by searches and after use.
     */
    private String lastHandle;
    private String searchTitle;
    private ImageView logoImage;
    private View separator;

    public CategoryFragment() {
    }

    public static Fragment newInstance() {
        return new CategoryFragment();
    }

    @Override
    protected void styleActionBar(ActionBar actionBar, TextView title) {
        title.setText("");
    }

    @Override
    protected void changeActionBarColor(ActionBar actionBar) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
        // stored logo bar colour must be a valid colour string such as "#RRGGBB".
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(Storage.getInstance().getShopSettings().getLogoBarBackgroundColor())));
    }

    @Override
    protected void changeStatusBarColor(TabActivity tabActivity) {
        tabActivity.changeStatusBarColor(Storage.getInstance().getShopSettings().getLogoBarBackgroundColor());
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_category;
    }

    @Override
    protected void attachFragmentViews(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.attachFragmentViews(view, savedInstanceState);
        // Settings are read once here. initOrUpdateUi reads them again, so onBannerClick indexes
        // the copy from the latest update.
        settings = Storage.getInstance().getShopSettings();
        content = view.findViewById(R.id.content_CategoryFragment);
        recyclerView = view.findViewById(R.id.recyclerView);
        logoImage = view.findViewById(R.id.logoImage_CategoryFragment);
        swipeRefreshLayout = view.findViewById(R.id.swipeContainer_CategoryFragment);
        progressBar = view.findViewById(R.id.progressBar_CategoryFragment);
        separator = view.findViewById(R.id.separator_CategoryFragment);
    }

    @Override
    protected void initFragmentViews(@Nullable Bundle savedInstanceState) {
        super.initFragmentViews(savedInstanceState);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });
        // Only the requests are sent here; their results arrive later through the CallbackListener
        // methods below.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            EasyMobileApi.getInstance().getShopSetting();
            EasyMobileApi.getInstance().getNotifications();
        } else {
            showInformationDialog(getString(R.string.internet_connection_refresh_problems));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Receives search text only from a BaseActivity host, and onDetach removes the
        // registration again.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).setSearchStartListener(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (getBaseActivity() != null) {
            getBaseActivity().setSearchStartListener(null);
        }
    }

    /**
     * Recolours the views and builds both adapters from scratch on every call, so each successful
     * settings update replaces the whole list rather than patching it.
     */
    private void initOrUpdateUi() {
        settings = Storage.getInstance().getShopSettings();
        logoImage.setBackgroundColor(Color.parseColor(settings.getLogoBarBackgroundColor()));
        separator.setBackgroundColor(Color.parseColor(settings.getBodySecondaryColor()));
        setupAdapters(settings);
        // If the logo URL fails to load, Picasso shows the offline cell drawable instead.
        Picasso.with(getActivity()).load(settings.getLogo()).error(R.drawable.product_offline_cell).into(logoImage);
        setProgressBarColor(progressBar, settings.getBodySecondaryColor());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the removal in onStop, so the fragment is registered for API callbacks only
        // while it is started.
        EasyMobileApi.getInstance().addCallbackListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyMobileApi.getInstance().removeCallbackListener(this);
        swipeRefreshLayout.setOnRefreshListener(null);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected boolean isVisibleSearchVies() {
        return true;
    }

    private void setupAdapters(ShopSettings settings) {
        // The order matters. SectionAdapter wraps collectionAdapter, so that must exist first.
        // addHeader calls setSections on sectionedAdapter, so it must run after that is created.
        // The layout manager comes last because grid mode calls collectionAdapter.setSwitchView
        // and its span lookup reads sections.
        collectionAdapter = new CollectionAdapter((ArrayList) settings.getCollections(), settings.getBodySecondaryColor(), this);
        sectionedAdapter = new SectionAdapter(R.layout.section, collectionAdapter, this, this, this, this);
        recyclerView.setBackgroundColor(Color.parseColor(settings.getBodyBackgroundColor()));
        addHeader(settings.getBanners(), settings.getWebItem());
        recyclerView.setAdapter(sectionedAdapter);
        recyclerView.setLayoutManager(getLayoutManager(settings.getCollectionsLayoutIphone()));
    }

    private RecyclerView.LayoutManager getLayoutManager(String type) {
        GridLayoutManager manager;
        // Only the exact value "grid" gives two columns; any other layout string falls through to
        // a single-column grid.
        if (type.equals("grid")) {
            manager = new GridLayoutManager(getActivity(), 2) {
                @Override
                protected int getExtraLayoutSpace(RecyclerView.State state) {
                    // Lays out items up to 1000 pixels beyond the visible area, so off-screen
                    // cells are prepared before scrolling reaches them.
                    return 1000;
                }
            };
            // Header sections span the full width, collections take one column each
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // For example, with two header sections, positions 0 and 1 take both columns,
                    // and from position 2 the collections fill one column each, two per row.
                    return position < sections.size() ? 2 : 1;
                }
            });
            // Only grid mode changes the switch flag; the single-column mode keeps the adapter's
            // default.
            collectionAdapter.setSwitchView(false);
        } else {
            manager = new GridLayoutManager(getActivity(), 1);
        }
        return manager;
    }

    /**
     * Banners are added first in list order, and the web item is appended last only when its HTML
     * is non-empty. For example, three banners plus HTML give four sections, with the web item at
     * index 3.
     */
    private void addHeader(List<ShopSettings.Banner> banners, ShopSettings.WebItem webItem) {
        sections = new ArrayList<>();
        if (!banners.isEmpty()) {
            for (ShopSettings.Banner banner : banners) {
                sections.add(new Section(0, banner.getUrl(), banner.getListItemType()));
            }
        }
        if (!webItem.getHtmlString().isEmpty()) {
            sections.add(new Section(0, webItem.getHtmlString(), webItem.getListItemType(), webItem.getBackgroundColor()));
        }
        sectionedAdapter.setSections(sections.toArray(new Section[sections.size()]));
    }

    @Override
    public void onStartLoading() {

    }

    @Override
    public void getProductsList(String handle, String title) {
        // Collection taps open a product list by handle, and nested collections open
        // InnerCollectionFragment; both go through showContent.
        showContent(ProductsListFragment.newInstance(handle, title, false));
    }

    @Override
    public void getInnerCollection(List<Collection> collections, String title, int pos) {
        showContent(InnerCollectionFragment.newInstance(collections, title));
    }

    @Override
    public void successNotifyDataChanged() {
        // Unlike the other callbacks here, this one touches views directly, with no runOnUiThread
        // wrapper.
        initOrUpdateUi();
        boolean isWebViewContains = false;
        // The check runs against the rebuilt sections. When one has type 2, the progress bar is
        // left showing here and onFinishLoading hides it instead.
        if (isRefreshing) {
            for (Section section : sections) {
                if (section.type == 2) {
                    isWebViewContains = true;
                }

            }
            if (!isWebViewContains) {
                hideOnLoadingProgressBar();
            }
        }
        if (isRefreshing) {
            // Only refresh-triggered updates clear the cache; the first load leaves it as it is.
            GraphClientManager.getInstance().clearCache();
        }
        // Reset so a later settings update is not treated as a refresh.
        isRefreshing = false;
    }

    @Override
    public void notifyNotificationsContentChanged() {

    }

    @Override
    public void errorNotifyDataChanged() {
        // Posted to the UI thread. The error path also hides the loading bar, so a failed refresh
        // does not leave the list hidden.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissWaitingDialog();
                hideOnLoadingProgressBar();
                showInformationDialog(getString(R.string.network_problem));
            }
        });
    }

    @Override
    public void notifyProductDataChanged(final String title, final List<Product> product, final boolean hasNextPage) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissWaitingDialog();
                // An empty result shows the wrong_search message with the title filled in, and
                // leaves lastHandle unchanged.
                if (product.size() != 0) {
                    showContent(ProductsListFragment.newInstance(product, lastHandle, title, hasNextPage));
                    // Cleared after use so a later search result, which leaves lastHandle unset,
                    // is not tagged with a stale banner handle.
                    lastHandle = null;
                } else {
                    showInformationDialog(String.format(getString(R.string.wrong_search), title));
                }
            }
        });
    }

    @Override
    public void onBannerClick(int pos) {
        // pos indexes settings.getBanners() directly. This matches the section position because
        // addHeader puts the banners first, in the same order. A banner type not listed below does
        // nothing.
        String bannerType = settings.getBanners().get(pos).getType();
        lastHandle = settings.getBanners().get(pos).getHandle();
        if (bannerType.equals("product")) {
            // Product banners use the handle, while page and url banners use the link instead.
            onProductUrl(lastHandle);
        } else if (bannerType.equals("collection")) {
            showWaitingDialog(getString(R.string.waiting_notification));
            // The waiting dialog is dismissed by notifyProductDataChanged or onProductFailure when
            // the query answers.
            GraphClientManager.getInstance().getProductsByCollectionHandle(lastHandle, this);
        } else if (bannerType.equals("page")) {
            onPageUrl(settings.getBanners().get(pos).getLink());
        } else if (bannerType.equals("url")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getBanners().get(pos).getLink())));
        }
    }

    @Override
    public void onProductFailure() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissWaitingDialog();
                showInformationDialog(getString(R.string.network_problem));
            }
        });
    }

    @Override
    public void onSearchStart(String search) {
        searchTitle = search;
        // Cleared so the search results are not tagged with a banner handle from an earlier tap.
        lastHandle = null;
        showWaitingDialog(getString(R.string.waiting_notification));
        GraphClientManager.getInstance().search(search, this);
    }

    @Override
    public void onRefresh() {
        // Set before the request so that successNotifyDataChanged can tell a refresh from the
        // first load.
        isRefreshing = true;
        showOnLoadingProgressBar();
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            EasyMobileApi.getInstance().getShopSetting();
            EasyMobileApi.getInstance().getNotifications();
        } else {
            showInformationDialog(getString(R.string.internet_connection_refresh_problems));
            hideOnLoadingProgressBar();
        }
        // The swipe spinner stops at once; the fragment's own progress bar shows progress from
        // here on.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFinishLoading() {
        // Hides the progress bar 250 ms after the section adapter reports it has finished loading,
        // on the thread that called this method.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideOnLoadingProgressBar();
            }
        }, 250);
    }

    /**
     * The progress bar replaces the list only when the first item is at the top, that is, when the
     * first visible position is 0. Otherwise the list stays visible and no bar appears.
     * GridLayoutManager extends LinearLayoutManager, so the else branch handles any other linear
     * manager.
     */
    private void showOnLoadingProgressBar() {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            if (((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
                recyclerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
                recyclerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Makes the list visible and hides the bar whatever their earlier state, so it can also be
     * called when the bar was never shown.
     */
    private void hideOnLoadingProgressBar() {
        recyclerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
}
