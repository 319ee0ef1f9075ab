package com.weldevio.model.product;

public class Product {
    public String title;
    public String handle;

    @Override
    public String toString() {
        return title;
    }
}
