/*
 * Expandable list adapter that groups saved payment methods under the payment channel they belong
 * to. Groups come from the channel list in order; each group's children are found in the map under
 * that channel's channelUid, so the map needs an entry for every listed channel or the child
 * lookups fail. Child rows show a card brand icon, a brand-and-last-four label, a default switch
 * and a delete view, and user actions on them are forwarded to the ChannelPaymentMethodStatus
 * callback with the group position and the method DTO. The adapter never changes its own data; any
 * update is up to the callback's owner. Group rows show the channel name and a remote image loaded
 * through one Picasso instance.
 */
package cl.calbemex.mobile.checkout.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import cl.calbemex.mobile.checkout.R;
import cl.calbemex.mobile.checkout.activity.EmptyPicassoListener;
import cl.calbemex.mobile.checkout.http.dto.ChannelPaymentMethodDTO;
import cl.calbemex.mobile.checkout.http.dto.PaymentChannelDTO;
import cl.calbemex.mobile.checkout.interfaces.ui.ChannelPaymentMethodStatus;
import cl.calbemex.android.utils.LogUtils;

import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class ExpandablePaymentChannelAdapter extends BaseExpandableListAdapter {

    private static final String TAG = "ExpandablePCAdapter";

    private Context _context;
    private List<PaymentChannelDTO> _listDataHeader;
    /**
     * Children keyed by the channelUid of a header in _listDataHeader, not by group position.
     */
    private HashMap<String, List<ChannelPaymentMethodDTO>> _listDataChild;
    /**
     * Receives the set-default and remove events raised from child rows.
     */
    private ChannelPaymentMethodStatus _paymentMethodNotifiable;
    private Picasso picasso;


    /**
     * Caches a group row's image and label views.
     */
    public static class HeaderViewHolder {
        ImageView ivImage;
        TextView tvLabel;
    }

    /**
     * Caches a child row's icon, label, default switch and label, and delete view.
     */
    public static class ChildViewHolder {
        ImageView ivImage;
        TextView tvLabel;
        Switch switchDefault;
        TextView tvLabelDefault;
        View viewDelete;
    }

    public ExpandablePaymentChannelAdapter(Context context, List<PaymentChannelDTO> listDataHeader,
                                           HashMap<String, List<ChannelPaymentMethodDTO>> listChildData, ChannelPaymentMethodStatus notifiable) {

        this._context = context;
        this._paymentMethodNotifiable = notifiable;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;

        Picasso.Builder builder = new Picasso.Builder(_context);
        builder.listener(new EmptyPicassoListener());
        picasso = builder.build();
        picasso.setLoggingEnabled(true);

    }

    private static void logImageLoadError(Picasso picasso, Uri uri, Exception exception) {

        LogUtils.e(TAG, "Excepcion al cargar imagen", exception);

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Two-step lookup: the header at groupPosition gives a channelUid, whose list is indexed
        // by childPosition; for example groupPosition 1 with uid "B" returns the map entry for "B"
        // at childPosition.
        return
                _listDataChild.get(_listDataHeader.get(groupPosition).getChannelUid()).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions within the group, so they say nothing about which method a row holds
        // once the data changes.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {


        ChildViewHolder childViewHolder;

        // Only a new row looks up its views; a recycled one reuses the holder from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(_context).inflate(R.layout.pinapp_view_list_item, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.ivImage = (ImageView) convertView.findViewById(R.id.ivPaymentMethod);
            childViewHolder.tvLabel = (TextView) convertView.findViewById(R.id.tvLabelPaymentMethod);
            childViewHolder.switchDefault = (Switch) convertView.findViewById(R.id.switchDefaultPaymentMethod);
            childViewHolder.viewDelete = (View) convertView.findViewById(R.id.viewDeletePaymentMethod);
            childViewHolder.tvLabelDefault = (TextView) convertView.findViewById(R.id.tvLabelDefault);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        ChannelPaymentMethodDTO dto = (ChannelPaymentMethodDTO)getChild(groupPosition, childPosition);
        // Both values are read from the method's data map by key. A missing cardBrand falls
        // to the default icon and name. A missing
        // lastFourDigits shows up as "null" in the label.
        String lastFour = dto.getPaymentMethodData().get("lastFourDigits");
        String cardBrand = dto.getPaymentMethodData().get("cardBrand");

        // A recycled row still carries the previous row's listener, and setChecked below would
        // fire it with that row's DTO; clearing it first avoids a stray onSetDefault. Re-enabling
        // undoes the disable left by a row that was the default.
        childViewHolder.switchDefault.setOnCheckedChangeListener(null);
        childViewHolder.switchDefault.setEnabled(true);

        // The default method's switch is checked and disabled so it can't be turned off here;
        // other methods get an unchecked, enabled switch whose checking is the only route to
        // onSetDefault.
        if (dto.isDefault()) {
            childViewHolder.switchDefault.setChecked(true);
            childViewHolder.switchDefault.setEnabled(false);
            childViewHolder.tvLabelDefault.setText(_context.getText(R.string.payment_manager_text_default));
        } else {
            childViewHolder.switchDefault.setChecked(false);
            childViewHolder.tvLabelDefault.setText(_context.getText(R.string.payment_manager_text_no_default));
        }

        // Attached only after the state is set, and the lambda captures this row's dto and
        // groupPosition, so events name the method now on screen.
        childViewHolder.switchDefault.setOnCheckedChangeListener((buttonView, isChecked) -> changeDefaultPaymentMethod(groupPosition, dto, buttonView, isChecked));

        //remove
        childViewHolder.viewDelete.setOnClickListener(v -> removePaymentMethod(groupPosition, dto, v));

        // Mapping goes in two steps: the exact brand string picks a number, then the number picks
        // the icon and name. Matching is case-sensitive, so "Visa" stays at -1 and gets the
        // default icon and name.
        int brandNumber = -1;

        // Switching on a null String throws NullPointerException, so a missing brand becomes ""
        // and falls through with brandNumber -1.
        switch (cardBrand == null ? "" : cardBrand){
            case "VISA":
                brandNumber = 0;
                break;
            case "MASTERCARD":
                brandNumber = 1;
                break;
            case "AMERICANEXPRESS":
                brandNumber = 2;
                break;
            case "DINERSCLUB":
                brandNumber = 3;
                break;
            case "MAGNA":
                brandNumber = 4;
                break;
        }

        String brand = "";

        // The default branch handles -1, meaning any brand not matched above.
        switch (brandNumber) {
            case 0:
                childViewHolder.ivImage.setImageResource(R.drawable.pinapp_visa);
                brand = _context.getString(R.string.payment_manager_card_brand_visa);
                break;
            case 1:
                childViewHolder.ivImage.setImageResource(R.drawable.pinapp_mastercard);
                brand = _context.getString(R.string.payment_manager_card_brand_mastercard);
                break;
            case 2:
                childViewHolder.ivImage.setImageResource(R.drawable.pinapp_amex);
                brand = _context.getString(R.string.payment_manager_card_brand_amex);
                break;
            case 3:
                childViewHolder.ivImage.setImageResource(R.drawable.pinapp_dinclub);
                brand = _context.getString(R.string.payment_manager_card_brand_diners);
                break;
            case 4:
                childViewHolder.ivImage.setImageResource(R.drawable.pinapp_magna);
                brand = _context.getString(R.string.payment_manager_card_brand_magna);
                break;
            default:
                childViewHolder.ivImage.setImageResource(R.drawable.pinapp_card_default);
                brand = _context.getString(R.string.payment_manager_card_brand_default);
                break;
        }

        // With cardBrand "VISA" and lastFourDigits "1234" the label is the Visa brand string, a
        // space, then 1234.
        String label = brand + " " + lastFour;
        childViewHolder.tvLabel.setText(label);

        return convertView;

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Same header-to-map lookup as getChild, returning the size of that channel's list.
        return _listDataChild.get(_listDataHeader.get(groupPosition).getChannelUid()).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return _listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return _listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are plain positions as well.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        HeaderViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(_context).inflate(R.layout.pinapp_view_list_group, parent, false);
            holder = new HeaderViewHolder();
            holder.ivImage = (ImageView) convertView.findViewById(R.id.ivPaymentChannel);
            holder.tvLabel = (TextView) convertView.findViewById(R.id.tvLabel);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        PaymentChannelDTO channelDTO = (PaymentChannelDTO) getGroup(groupPosition);

        holder.tvLabel.setText(channelDTO.getName());
        // Picasso cancels any earlier request still aimed at this ImageView, so a recycled header
        // shows this channel's image.
        picasso.load(channelDTO.getImageUrl()).into(holder.ivImage);

        return convertView;

    }

    @Override
    public boolean hasStableIds() {
        // False because group and child ids are positions rather than ids tied to the data.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Only turning the switch on is forwarded; turning it off is ignored. Nothing here marks the
     * DTO as default, so the row shows its new state only when the callback's owner updates the
     * data and the list rebinds.
     */
    private void changeDefaultPaymentMethod(int groupPosition, ChannelPaymentMethodDTO dto, CompoundButton buttonView, boolean isChecked) {
        //si este seleccionado (aun que tb se puede desseleccionar directamente
        if (isChecked){
            _paymentMethodNotifiable.onSetDefault(groupPosition, dto);
        }
    }

    /**
     * Forwards the removal; the row stays in this adapter's data until the callback's owner
     * removes it.
     */
    private void removePaymentMethod(int groupPosition, ChannelPaymentMethodDTO dto, View v) {
        _paymentMethodNotifiable.onRemove(groupPosition, dto);
    }


}
