/*
 * Supplies two int values, one for a title description and one for a subtitle description.
 */
package cl.calbemex.ilcat.android.providers;

public interface TitlesDescriptionsProvider {

    int getTitleDescription();
    int getSubtitleDescription();

}
