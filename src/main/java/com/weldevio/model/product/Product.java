/*
 * A product reduced to its title, which toString returns so list adapters show it.
 */
package com.weldevio.model.product;

public class Product {
    public String title;

    @Override
    public String toString() {
        return title;
    }
}
