/*
 * A collection node; a non-null children list makes it a branch, null makes it a leaf.
 */
package com.weldevio.model.shopSettings;

import java.util.List;

public class Collection {
    public String title;
    public String handle;
    public List<Collection> collections;
}
