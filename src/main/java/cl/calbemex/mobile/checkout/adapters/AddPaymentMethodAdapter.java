/*
 * Adapter that feeds a list view with payment channels, each row showing the channel's name and an
 * image loaded from the channel's image URL. Count, items and row ids are all read from the list
 * passed to the constructor, so rows reflect whatever that list holds when the view asks. Row
 * views are recycled through a holder stored in each view's tag. One Picasso instance, built once
 * per adapter, loads every row image.
 */
package cl.calbemex.mobile.checkout.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cl.calbemex.mobile.checkout.R;
import cl.calbemex.mobile.checkout.activity.EmptyPicassoListener;
import cl.calbemex.mobile.checkout.http.dto.PaymentChannelDTO;
import cl.calbemex.android.utils.LogUtils;

import com.squareup.picasso.Picasso;

import java.util.List;

public class AddPaymentMethodAdapter extends BaseAdapter {

    private static final String TAG = "PaymentChannelAdapter";
    private final Context mContex;
    private final List<PaymentChannelDTO> paymentChannels;
    private final Picasso picasso;

    public AddPaymentMethodAdapter(Context context, List<PaymentChannelDTO> paymentChannels) {

        this.paymentChannels = paymentChannels;
        this.mContex = context;

        // Builds a Picasso instance for this adapter with an EmptyPicassoListener registered as
        // its listener, which Picasso calls when an image load fails; logging is switched on for
        // this instance only.
        Picasso.Builder builder = new Picasso.Builder(this.mContex);
        builder.listener(new EmptyPicassoListener());
        picasso = builder.build();
        picasso.setLoggingEnabled(true);

    }

    private static void logImageLoadError(Picasso picasso, Uri uri, Exception exception) {

        LogUtils.e(TAG, "Excepcion al cargar imagen", exception);

    }

    @Override
    public int getCount() {
        return paymentChannels.size();
    }

    @Override
    public Object getItem(int position) {
        return paymentChannels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the channel's own id rather than its position, so it follows the channel
        // if the list is reordered.
        return paymentChannels.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Only a freshly inflated row looks up its label and image views; a recycled row takes the
        // holder from its tag, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContex).inflate(R.layout.pinapp_view_view_list_add_payment_method, parent, false);
            holder = new ViewHolder();
            holder.ivImage = (ImageView) convertView.findViewById(R.id.ivPaymentChannel);
            holder.tvLabel = (TextView) convertView.findViewById(R.id.tvLabel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PaymentChannelDTO channelDTO = (PaymentChannelDTO) getItem(position);

        holder.tvLabel.setText(channelDTO.getName());
        // Starting a new request on an ImageView makes Picasso cancel any earlier request still
        // targeting it, so a recycled row ends up with this channel's image.
        picasso.load(channelDTO.getImageUrl()).into(holder.ivImage);

        return convertView;
    }

    /**
     * Caches a row's image and label views so binding skips view lookups.
     */
    public static class ViewHolder {
        ImageView ivImage;
        TextView tvLabel;
    }
}
