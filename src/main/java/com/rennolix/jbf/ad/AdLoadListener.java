/*
 * Callback run after a downloaded ad response has been parsed.
 */
package com.rennolix.jbf.ad;

public interface AdLoadListener {
    void loaded();
}
