/*
 * List adapter that shows payment channels as rows with a name and an image loaded from the
 * channel's image URL, inflated from the view_payment_method_selector layout. Items and row ids
 * come straight from the list given to the constructor, row views are recycled through a holder
 * kept in each view's tag, and one Picasso instance per adapter loads all images.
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

public class PaymentChannelAdapter extends BaseAdapter {

    private static final String TAG = "PaymentChannelAdapter";
    private Context mContex;
    private List<PaymentChannelDTO> paymentChannels;
    private Picasso picasso;

    public PaymentChannelAdapter(Context context, List<PaymentChannelDTO> paymentChannels) {

        this.paymentChannels = paymentChannels;
        this.mContex = context;

        // Builds a Picasso instance for this adapter with an EmptyPicassoListener as the listener
        // Picasso calls on failed loads, and turns on its logging.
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
        // Row ids are the channels' own ids, not positions.
        return paymentChannels.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // View lookups happen only when a row is first inflated; recycled rows reuse the holder
        // from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContex).inflate(R.layout.view_payment_method_selector, parent, false);
            holder = new ViewHolder();
            holder.ivImage = (ImageView) convertView.findViewById(R.id.ivPaymentChannel);
            holder.tvLabel = (TextView) convertView.findViewById(R.id.tvLabel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PaymentChannelDTO channelDTO = (PaymentChannelDTO) getItem(position);

        holder.tvLabel.setText(channelDTO.getName());
        // A new request on the same ImageView makes Picasso cancel the older one, so recycled rows
        // show the right channel image.
        picasso.load(channelDTO.getImageUrl()).into(holder.ivImage);

        return convertView;
    }

    /**
     * Holds a row's image and label views.
     */
    public static class ViewHolder {
        ImageView ivImage;
        TextView tvLabel;
    }
}
