/*
 * Shape of the shop settings JSON that Gson fills field by field; fields absent from the JSON stay
 * null, except the logo bar color, which keeps its initializer default.
 */
package com.weldevio.model.shopSettings;

import java.util.List;

public class ShopSettings {
    private String logo, bodyBackgroundColor, bodySecondaryColor, collectionsLayoutIphone;
    /**
     * Used when the JSON omits this key, and by the empty settings Storage starts with.
     */
    private String logoBarBackgroundColor = "#3F51B5";
    private List<Banner> banners;
    private WebItem webItem;
    private List<Collection> collections;

    public String getLogo() { return logo; }
    public String getLogoBarBackgroundColor() { return logoBarBackgroundColor; }
    public String getBodyBackgroundColor() { return bodyBackgroundColor; }
    public String getBodySecondaryColor() { return bodySecondaryColor; }
    public String getCollectionsLayoutIphone() { return collectionsLayoutIphone; }
    public List<Banner> getBanners() { return banners; }
    public WebItem getWebItem() { return webItem; }
    public List<Collection> getCollections() { return collections; }

    /**
     * Banner and WebItem are static nested classes so Gson can build them without an enclosing
     * instance.
     */
    public static class Banner {
        private String url, type, handle, link;
        private int listItemType;

        public String getUrl() { return url; }
        public int getListItemType() { return listItemType; }
        public String getType() { return type; }
        public String getHandle() { return handle; }
        public String getLink() { return link; }
    }

    /**
     * Nested web content block carrying its HTML and its own background color.
     */
    public static class WebItem {
        private String htmlString, backgroundColor;
        private int listItemType;

        public String getHtmlString() { return htmlString; }
        public int getListItemType() { return listItemType; }
        public String getBackgroundColor() { return backgroundColor; }
    }
}
