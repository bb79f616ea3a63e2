/*
 * Holds one text or image ad: its type, payload, link address and lifetime in seconds, which
 * GameModeHandler.getAd multiplies by 1000 and compares with AdXmlReader.parseTime. It extends
 * HTTPConnection so an image ad can fetch its own picture through the inherited askRemoteImage,
 * whose callback stores the picture in adData.
 */
package com.rennolix.jbf.ad;

import javax.microedition.lcdui.Image;

public class Advertisement extends HTTPConnection {

    public static final int TEXT_AD = 0;
    public static final int IMAGE_AD = 1;
    private int adType;
    private Object adData;
    private String address;
    private int aliveTime;

    public void setAdType(final int adType) {
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAliveTime() {
        return aliveTime;
    }

    public void setAliveTime(final int aliveTime) {
        this.aliveTime = aliveTime;
    }

    public Object getAdData() {
        return adData;
    }

    public void setAdData(final Object adData) {
        this.adData = adData;
        // The type follows the payload class: a String marks a text ad and anything else an image
        // ad.
        if (adData instanceof String) {
            setAdType(TEXT_AD);
        } else {
            setAdType(IMAGE_AD);
        }
    }

    public void onTextReceived(final String text) {
        adData = text;
    }

    public void onImageReceived(final Image image) {
        adData = image;
    }
}
