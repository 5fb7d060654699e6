/*
 * Plain holder pairing two public mutable ints, id and startCount.
 */
package com.torbedex.suntv.news.client.bean;

public class AppInfo {

    public int id;
    public int startCount;
}
