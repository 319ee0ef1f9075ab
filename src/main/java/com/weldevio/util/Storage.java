/*
 * Process-wide holder of the current shop settings; it starts with default settings, so reads
 * before the first successful load get defaults rather than null.
 */
package com.weldevio.util;

import com.weldevio.model.shopSettings.ShopSettings;

public class Storage {
    private static final Storage instance = new Storage();
    private ShopSettings shopSettings = new ShopSettings();

    public static Storage getInstance() { return instance; }
    public ShopSettings getShopSettings() { return shopSettings; }
    public void setShopSettings(ShopSettings shopSettings) { this.shopSettings = shopSettings; }
}
