/*
 * Holds two public strings, update and url, with no behaviour.
 */
package com.torbedex.suntv.news.client.bean;

public class Client {

    public String update;

    public String url;
}
