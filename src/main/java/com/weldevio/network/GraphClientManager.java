/*
 * Runs product GraphQL queries over HTTP GET, each on its own thread, and calls the listener on
 * that worker thread. Responses are cached by query text until clearCache, so repeating a
 * collection or search query skips the network. Result is one loose class Gson fills at every
 * nesting level, and query takes the products from the top level for search or from under
 * collectionByHandle.
 */
package com.weldevio.network;

import com.google.gson.Gson;
import com.weldevio.custom.CallbackProductsPaginationListener;
import com.weldevio.model.product.Product;
import com.weldevio.util.NetworkUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class GraphClientManager {
    private static final String PAGE = "{pageInfo{hasNextPage} nodes{title}}";
    private static final GraphClientManager instance = new GraphClientManager();
    private Gson gson = new Gson();
    private ConcurrentHashMap<String, Result> cache = new ConcurrentHashMap<>();

    private static class Result {
        Result data, collectionByHandle, products, pageInfo;
        boolean hasNextPage;
        List<Product> nodes;
    }

    public static GraphClientManager getInstance() { return instance; }
    public void clearCache() { cache.clear(); }

    public void getProductsByCollectionHandle(String handle, CallbackProductsPaginationListener listener) {
        // gson.toJson quotes and escapes the handle into a GraphQL string literal, e.g. summer
        // becomes "summer".
        query("collectionByHandle(handle:" + gson.toJson(handle) + "){products(first:20)" + PAGE + "}", handle, listener);
    }

    public void search(String text, CallbackProductsPaginationListener listener) {
        query("products(first:20,query:" + gson.toJson(text) + ")" + PAGE, text, listener);
    }

    private void query(String query, String title, CallbackProductsPaginationListener listener) {
        new Thread(() -> {
            try {
                if (!cache.containsKey(query)) {
                    String json = NetworkUtils.get(EasyMobileApi.API_URL + "graphql?query=" + URLEncoder.encode("{" + query + "}", "UTF-8"));
                    cache.put(query, gson.fromJson(json, Result.class).data);
                }
                // An unknown handle leaves collectionByHandle null, which is reported as an empty
                // list with no next page rather than as a failure.
                Result data = cache.get(query), found = data.products != null ? data : data.collectionByHandle;
                listener.notifyProductDataChanged(title, found == null ? new ArrayList<>() : found.products.nodes, found != null && found.products.pageInfo.hasNextPage);
            } catch (IOException e) {
                listener.onProductFailure();
            }
        }).start();
    }
}
