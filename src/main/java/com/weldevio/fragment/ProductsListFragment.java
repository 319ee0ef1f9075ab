/*
 * Lists product titles in a plain list view, either from products handed in or, when none are
 * given, from a collection query by handle that calls back into this fragment. Both paths end in
 * notifyProductDataChanged, which replaces the list adapter on the UI thread.
 */
package com.weldevio.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.weldevio.custom.CallbackProductsPaginationListener;
import com.weldevio.model.product.Product;
import com.weldevio.network.GraphClientManager;

import java.util.List;

public class ProductsListFragment extends BaseFragment implements CallbackProductsPaginationListener {
    private List<Product> products;
    private String handle;
    private ListView listView;

    /**
     * Passing null products makes the fragment fetch them itself once its views are attached.
     */
    public static ProductsListFragment newInstance(String handle, String title, boolean hasNextPage) { return newInstance(null, handle, title, hasNextPage); }

    public static ProductsListFragment newInstance(List<Product> products, String handle, String title, boolean hasNextPage) {
        ProductsListFragment fragment = new ProductsListFragment();
        fragment.products = products;
        fragment.handle = handle;
        return fragment;
    }

    @Override
    protected int getContentView() { return android.R.layout.list_content; }

    @Override
    protected void attachFragmentViews(View view, Bundle savedInstanceState) {
        listView = view.findViewById(android.R.id.list);
        if (products == null) {
            GraphClientManager.getInstance().getProductsByCollectionHandle(handle, this);
        } else {
            notifyProductDataChanged(null, products, false);
        }
    }

    @Override
    public void notifyProductDataChanged(String title, List<Product> product, boolean hasNextPage) {
        // The query's callback arrives on its worker thread, so the adapter swap is posted to the
        // UI thread; ArrayAdapter shows each Product through its toString, the title.
        getActivity().runOnUiThread(() -> listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, product)));
    }

    @Override
    public void onProductFailure() {}
}
