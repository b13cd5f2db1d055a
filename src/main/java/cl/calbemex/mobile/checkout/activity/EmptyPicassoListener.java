/*
 * Picasso listener whose image-load-failure callback ignores the failure and does nothing.
 */
package cl.calbemex.mobile.checkout.activity;

import android.net.Uri;

import com.squareup.picasso.Picasso;

public final class EmptyPicassoListener implements Picasso.Listener {
    @Override
    public final void onImageLoadFailed(Picasso picasso, Uri uri, Exception exc) {
    }
}
