/*
 * Receives a product query's result with its title and whether more pages exist, or its failure.
 */
package com.weldevio.custom;

import com.weldevio.model.product.Product;

import java.util.List;

public interface CallbackProductsPaginationListener {
    void notifyProductDataChanged(String title, List<Product> product, boolean hasNextPage);
    void onProductFailure();
}
