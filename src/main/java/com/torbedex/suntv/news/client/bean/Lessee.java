/*
 * Serializable holder for two double positions and a lessee_url string, with a fixed
 * serialVersionUID.
 */
package com.torbedex.suntv.news.client.bean;

import java.io.Serializable;

public class Lessee implements Serializable {
    private static final long serialVersionUID = -7650625784806788144L;

    public double position_x;

    public double position_y;

    public String lessee_url;
}
