/*
 * Fetches a URL on a new thread and delivers the result through an abstract callback: text goes to
 * onTextReceived and a decoded image to onImageReceived. Subclasses implement both callbacks,
 * which run on the worker thread, not on the caller's thread. An optional ErrorListener is told
 * about a SecurityException during a text request.
 */
package com.rennolix.jbf.ad;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

public abstract class HTTPConnection {

    private ErrorListener errorListener;

    public ErrorListener getErrorListener() {
        return errorListener;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public abstract void onTextReceived(String text);

    public abstract void onImageReceived(Image image);

    /**
     * Returns at once; the result arrives later through onTextReceived.
     */
    public void askRemoteText(final String url) {
        Thread th = new Thread(new Runnable() {

            public void run() {
                HttpConnection connect = null;
                InputStream in = null;
                int ch;
                StringBuffer sb = new StringBuffer();
                try {
                    connect = (HttpConnection) Connector.open(url);
                    in = connect.openInputStream();

                    while ((ch = in.read()) != -1) {
                        // Each byte becomes one char, so a multi-byte character arrives as several
                        // separate chars.
                        sb.append((char) ch);
                    }

                } catch (IOException ex) {
                    // An IOException keeps whatever was read so far in the buffer, and that
                    // partial text is still delivered.
                    ex.printStackTrace();
                } catch (SecurityException s) {
                    if (errorListener != null) {
                        errorListener.errorRaised(s);
                    }
                    // The finally block runs despite this return, so onTextReceived is still
                    // called with the text read before the exception, often none.
                    return;
                } finally {
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (connect != null) {
                            connect.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Reached on every path through the try, including the early return, so
                    // subclasses must handle empty text.
                    onTextReceived(sb.toString());
                }
            }
        });
        th.start();
    }

    public void askRemoteImage(final String url) {
        Thread th = new Thread(new Runnable() {

            public void run() {
                int i = 0;
                HttpConnection connect = null;
                byte[] byt = null;
                DataInputStream in = null;
                try {
                    connect = (HttpConnection) Connector.open(url);
                    in = new DataInputStream(connect.openInputStream());
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // Reads in chunks of 1024 bytes into a growing buffer.
                    byte[] buffer = new byte[1024];
                    while ((i = in.read(buffer)) != -1) {
                        out.write(buffer, 0, i);
                    }
                    byt = out.toByteArray();
                } catch (SecurityException s) {
                } catch (IOException ex) {
                    ex.printStackTrace();
                } finally {
                    try {
                        if (connect != null) {
                            connect.close();
                        }
                        if (in != null) {
                            in.close();
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    // If no bytes were read, there is no callback; bytes that are not an image
                    // make createImage throw on this worker thread.
                    if (byt != null) {
                        onImageReceived(Image.createImage(byt, 0, byt.length));
                    }
                }
            }
        });
        th.start();
    }
}
