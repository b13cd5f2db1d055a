/*
 * Holds one value of any type. get returns it cast to whatever type the caller expects, so a
 * mismatch surfaces where the caller uses it.
 */
package cl.calbemex.ilcat.android;

public class ShadowContainer {

    private Object value;

    @SuppressWarnings("unchecked")
    public <T> T get() {
        T dataOut = null;
        try {
            dataOut = (T)value;
        }
        catch (Exception e ) {}
        return dataOut;
    }

    public <T> void set(T data) {
        value = data;
    }
}
