/*
 * Declares one no-argument method, onWalkthroughFinish, for a listener to implement.
 */
package cl.calbemex.ixdebex.modulewalkthrough.interfaces;

public interface WalkthroughCallback {
    void onWalkthroughFinish();
}
