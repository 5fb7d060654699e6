/*
 * Bundles a title, a description, an int imgResid and an untyped payload object, all set together
 * through the one constructor.
 */
package com.torbedex.suntv.news.client.bean;

public class ImageGalleryData {

    public String title;
    public String desc;
    public int imgResid;
    public Object data;

    public ImageGalleryData(Object data, String title, String desc, int imgResid) {
        this.data = data;
        this.imgResid = imgResid;
        this.title = title;
        this.desc = desc;
    }

}
