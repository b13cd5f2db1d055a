/*
 * Shows a map of named values as a scrolling list of label and value rows. showInfoListView turns
 * the map into ItemBusinessData entries in one of two ways. If the caller passes a field list,
 * that list sets the order. Otherwise, resource arrays supply a default order and a set of hidden
 * keys. The entries are then wrapped in the inner ListItemBusinessAdapter, which is installed with
 * no divider. The adapter inflates a row per position and fills its label and value text views,
 * with fonts looked up through IlcatUtils.
 */
package cl.calbemex.ilcat.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cl.calbemex.ilcat.android.R;
import cl.calbemex.ilcat.android.domain.BusinessDataField;
import cl.calbemex.ilcat.android.domain.ItemBusinessData;
import cl.calbemex.ilcat.android.util.IlcatUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class BusinessData extends ListView{

    /**
     * Passes 0 as the layout resource because getView inflates its own layouts and never falls
     * back on ArrayAdapter's default view creation.
     */
    public class ListItemBusinessAdapter extends ArrayAdapter<ItemBusinessData>{

        public ListItemBusinessAdapter(Context context, List<ItemBusinessData> items) {
            super(context, 0, items);
        }

        @Override
        public View getView(int postion, View convertView, ViewGroup parent) {
            View view = null;
            LayoutInflater inflater = LayoutInflater.from(getContext());
            if(postion == 1) {
                view = inflater.inflate(R.layout.layout_item_business_space, null);
            }else{
                view = inflater.inflate(R.layout.layout_item_business, null);
            }

            ItemBusinessData item = getItem(postion);
            if(null != item){
                TextView tvLabel = (TextView) view.findViewById(R.id.label);
                TextView tvValue = (TextView) view.findViewById(R.id.value);

                if(null != tvLabel){
                    tvLabel.setText(item.getKeyLabel());
                    tvLabel.setTypeface(IlcatUtils.getFontByKey(getContext(), R.string.ilcatItemBusinessDataLabelFontFamily));
                }
                // A null value leaves the value view with its layout text and font. Any other
                // value is shown through its toString.
                if(null != tvValue && null != item.getValue()) {
                    tvValue.setText(item.getValue().toString());
                    tvValue.setTypeface(IlcatUtils.getFontByKey(getContext(), R.string.ilcatItemBusinessDataValueFontFamily));
                }
            }

            return view;
        }
    }

    public BusinessData(Context context) {
        super(context);
    }

    public BusinessData(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessData(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Empty hook, which BusinessData_ calls once its layout has been inflated.
     */
    public void init(){

    }

    /**
     * Does nothing when dataMap is null or empty, so any adapter set by an earlier call stays in
     * place.
     */
    public void showInfoListView(HashMap<String, Object> dataMap, List<BusinessDataField> fields){
        if(null != dataMap && dataMap.size() > 0){
            List<ItemBusinessData> itemBusinessData = null;
            // With explicit fields, rows follow the field order and the field name becomes the
            // label. Fields absent from the map are skipped. Hidden keys and null values are not
            // filtered on this path, and a field listed twice yields two rows.
            if(null != fields && fields.size() > 0){
                itemBusinessData = new ArrayList<ItemBusinessData>();
                for (BusinessDataField businessDataField: fields){
                    if(dataMap.containsKey(businessDataField.getName())){
                        ItemBusinessData item = new ItemBusinessData();
                        item.setKeyLabel(businessDataField.getName());
                        item.setValue(dataMap.get(businessDataField.getName()));

                        itemBusinessData.add(item);
                    }
                }
            }else {
                List<String> defaultOrder = Arrays.asList(getResources().getStringArray(R.array.ilcat_order_bussines_data));
                List<String> defaultHidden = Arrays.asList(getResources().getStringArray(R.array.ilcat_hidden_bussines_data));

                itemBusinessData = new ArrayList<ItemBusinessData>();
                // Works on a copy so that keys placed by the order list can be removed without
                // touching the caller's map. Whatever is left afterwards is the unordered
                // remainder.
                HashMap<String, Object> workData = new HashMap<String, Object>();
                workData.putAll(dataMap);

                if(workData.size() > 0) {
                    //Con orden
                    if (defaultOrder != null && defaultOrder.size() > 0) {
                        // Example: order [a, b], hidden [b], map {a:1, b:2, c:3}. Key a becomes
                        // the first row and is removed, b is dropped as hidden, and c is appended
                        // by the leftover loop. On this ordered path a key present with a null
                        // value still gets a row.
                        for (String key : defaultOrder) {
                            //Key oculta -> abortar
                            if (defaultHidden != null && defaultHidden.size() > 0 && defaultHidden.contains(key)) {
                                workData.remove(key);

                            } else if (workData.containsKey(key)) {
                                Object value = workData.get(key);

                                ItemBusinessData item = new ItemBusinessData();
                                item.setKeyLabel(key);
                                item.setValue(value);

                                itemBusinessData.add(item);
                                workData.remove(key);
                            }
                        }
                    }
                    //Los que no tienen orden
                    if (workData.size() > 0) {
                        // Leftover keys come out in HashMap iteration order, so their sequence
                        // does not follow the caller's map. Null values are dropped here, and
                        // hidden keys reach this check only when they are absent from the order
                        // list.
                        for (String key : workData.keySet()) {
                            //Key oculta -> abortar
                            if (defaultHidden != null && defaultHidden.size() > 0 && defaultHidden.contains(key)) {
                            } else {
                                Object value = workData.get(key);
                                if (null != value) {
                                    ItemBusinessData item = new ItemBusinessData();
                                    item.setKeyLabel(key);
                                    item.setValue(value);

                                    itemBusinessData.add(item);
                                }
                            }
                        }
                    }

                }
            }

            // If fields were given but none matched the map, the list ends up with an empty
            // adapter.
            ListItemBusinessAdapter listItemBusinessAdapter = new ListItemBusinessAdapter(getContext(), itemBusinessData);
            setDivider(null);
            setAdapter(listItemBusinessAdapter);
        }
    }
}
