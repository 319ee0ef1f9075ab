/*
 * Shows one level of nested collections as a list and handles taps by pushing a new screen: a
 * product list for a leaf collection, or another instance of this fragment for the tapped
 * collection's children.
 */
package com.weldevio.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weldevio.R;
import com.weldevio.adapter.CollectionAdapter;
import com.weldevio.model.shopSettings.Collection;

import java.util.ArrayList;
import java.util.List;

public class InnerCollectionFragment extends BaseFragment implements CollectionAdapter.CollectionClickListener {
    private List<Collection> collections;

    public static InnerCollectionFragment newInstance(List<Collection> collections, String title) {
        InnerCollectionFragment fragment = new InnerCollectionFragment();
        fragment.collections = collections;
        return fragment;
    }

    @Override
    protected int getContentView() { return R.layout.fragment_inner_collection; }

    @Override
    protected void attachFragmentViews(View view, Bundle savedInstanceState) {
        ((RecyclerView) view).setAdapter(new CollectionAdapter(new ArrayList<>(collections), null, this));
    }

    @Override
    public void getProductsList(String handle, String title) { showContent(ProductsListFragment.newInstance(handle, title, false)); }

    @Override
    public void getInnerCollection(List<Collection> collections, String title, int pos) { showContent(newInstance(collections, title)); }
}
