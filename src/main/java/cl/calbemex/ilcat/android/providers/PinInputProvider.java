/*
 * Supplies an int array that is returned as the titles for PIN input.
 */
package cl.calbemex.ilcat.android.providers;

public interface PinInputProvider {

    int[] getPinInputTitles();
}
