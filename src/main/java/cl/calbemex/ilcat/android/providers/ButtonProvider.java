/*
 * Supplies an int array of button display values and a String array of button titles.
 */
package cl.calbemex.ilcat.android.providers;

public interface ButtonProvider {

    int[] getButtonDisplay();
    String[] getButtonTitles();
}
