/*
 * Parses an ad response XML document into Advertisement objects and appends them to the
 * GameModeHandler list; the document comes either from a classpath resource or from a string. The
 * root element must be ad_response. Each child named text_ad goes to parseTextAd and every other
 * child to parseImageAd, and both helpers walk their child elements with nextTag and nextText.
 * After the children are read, parseTime is stamped, and GameModeHandler.getAd checks it against
 * each ad's alive time, so one timestamp covers every ad from the latest parse.
 */
package com.rennolix.jbf.ad;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AdXmlReader {

    /**
     * Wall-clock milliseconds of the most recent parse, used as the shared start time of all
     * loaded ads; the ad load error handler also resets it.
     */
    public long parseTime;

    private static final AdXmlReader INSTANCE = new AdXmlReader();

    public static AdXmlReader getInstance() {
        return INSTANCE;
    }

    private static void parseTextAd(KXmlParser parser)
            throws IOException, XmlPullParserException {

        parser.require(XmlPullParser.START_TAG, null, "text_ad");

        Advertisement ad = new Advertisement();
        ad.setAdType(Advertisement.TEXT_AD);
        // nextTag skips whitespace and stops on the next child start tag or on text_ad's own end
        // tag, which ends the loop.
        while (parser.nextTag() != XmlPullParser.END_TAG) {
            parser.require(XmlPullParser.START_TAG, null, null);
            String name = parser.getName();
            // nextText reads the element text and leaves the parser on that element's end tag,
            // which the require at the bottom checks; unknown children are read and ignored this
            // way.
            String value = parser.nextText();
            if (name.equals("alive_time")) {
                // A non-numeric value throws NumberFormatException, which aborts the whole read in
                // the caller's catch block while ads added before it stay in the list.
                ad.setAliveTime(Integer.parseInt(value));
            } else if (name.equals("text_ad_text")) {
                ad.setAdData(value);
            } else if (name.equals("text_ad_link")) {
                if (value.indexOf("http://") == -1 && value.indexOf("https://") == -1) {
                    ad.setAddress(new StringBuffer("http://").append(value).
                                  toString());
                } else {
                    ad.setAddress(value);
                }
            }
            parser.require(XmlPullParser.END_TAG, null, name);
        }
        GameModeHandler.getInstance().addAdvertisement(ad);
    }


    private static void parseImageAd(KXmlParser parser)
            throws IOException, XmlPullParserException {

        parser.require(XmlPullParser.START_TAG, null, "image_ad");

        Advertisement ad = new Advertisement();
        ad.setAdType(Advertisement.IMAGE_AD);
        while (parser.nextTag() != XmlPullParser.END_TAG) {
            parser.require(XmlPullParser.START_TAG, null, null);
            String name = parser.getName();
            String value = parser.nextText();
            if (name.equals("alive_time")) {
                ad.setAliveTime(Integer.parseInt(value));
            } else if (name.equals("image_ad_src")) {
                // Starts a background download, and the image lands in adData later, so the ad can
                // be handed out before its image arrives.
                ad.askRemoteImage(value);
            } else if (name.equals("image_ad_link")) {
                if (value.indexOf("http://") == -1 && value.indexOf("https://") == -1) {
                    ad.setAddress(new StringBuffer("http://").append(value).
                                  toString());
                } else {
                    ad.setAddress(value);
                }
            }
            parser.require(XmlPullParser.END_TAG, null, name);
        }

        GameModeHandler.getInstance().addAdvertisement(ad);
    }


    public void readAdXml(final String address) {
        InputStreamReader reader = null;
        try {
            KXmlParser parser = new KXmlParser();
            // A missing resource gives a null stream, so the reader constructor throws and control
            // ends in the catch block.
            reader = new InputStreamReader(getClass().
                    getResourceAsStream(address));
            parser.setInput(reader);

            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, null, "ad_response");
            while (parser.nextTag() != XmlPullParser.END_TAG) {
                if (parser.getName().equals("text_ad")) {
                    parseTextAd(parser);
                } else {
                    // Any tag other than text_ad lands here, where the require for image_ad throws
                    // and stops the rest of the parse.
                    parseImageAd(parser);
                }
            }

            // Stamped before the closing checks, so a malformed tail still leaves the new ads and
            // the new timestamp in place.
            parseTime = System.currentTimeMillis();

            parser.require(XmlPullParser.END_TAG, null, "ad_response");
            parser.next();
            parser.require(XmlPullParser.END_DOCUMENT, null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }


    public void readAdString(final String data) {
        try {
            KXmlParser parser = new KXmlParser();
            // getBytes and InputStreamReader both use the platform default encoding, so the text
            // decodes back to the same characters.
            InputStream stream = new ByteArrayInputStream(data.getBytes());

            parser.setInput(new InputStreamReader(stream));
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, null, "ad_response");
            while (parser.nextTag() != XmlPullParser.END_TAG) {
                if (parser.getName().equals("text_ad")) {
                    parseTextAd(parser);
                } else {
                    parseImageAd(parser);
                }
            }

            parseTime = System.currentTimeMillis();
            parser.require(XmlPullParser.END_TAG, null, "ad_response");
            parser.next();
            parser.require(XmlPullParser.END_DOCUMENT, null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
