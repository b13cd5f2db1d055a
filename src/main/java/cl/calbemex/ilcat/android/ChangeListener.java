/*
 * Callback interface whose single method signals that something changed.
 */
package cl.calbemex.ilcat.android;

interface ChangeListener{
	void OnChange();
}
