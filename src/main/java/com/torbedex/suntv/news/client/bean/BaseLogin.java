/*
 * Wraps one Login object in a single public response field.
 */
package com.torbedex.suntv.news.client.bean;

public class BaseLogin {

    public Login response;
}
