/*
 * Bottom-sheet picker that shows a list of strings on a wheel, with an optional unit label and OK
 * and Cancel buttons. The selected position and wheel listener are kept in fields and applied in
 * setUiBeforShow. The setters also pass them straight on once the wheel exists, so they work
 * before or after showing. setUiBeforShow reads rootView, so it relies on onCreateView having run
 * first. Each button calls its listener, if any, then dismisses; the chosen text is read back
 * through getCurrSelectedItem.
 */
package com.gizwits.waterpurifiler.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.mmm.airpur.R;
import app.view.WheelView;

import com.flyco.dialog.widget.base.BottomBaseDialog;

import java.util.List;

public class NumberPicker extends BottomBaseDialog {
    /**
     * Index applied to the wheel; 0 until setSelection or setSelectedItem changes it.
     */
    int selectedPosition = 0 ;
    List<String> itemList;
    WheelView wheelView;
    String unitTxt;
    WheelView.OnWheelViewListener listener;
    View.OnClickListener okBtnClickListener;
    View.OnClickListener cancelClickListener;
    View rootView;

    public NumberPicker(Context context, List<String> itemList) {
        super(context);
        this.itemList = itemList;
    }

    public NumberPicker(Context context, List<String> itemList,String unit) {
        super(context);
        this.itemList = itemList;
        this.unitTxt = unit;
    }

    @Override
    public View onCreateView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.base_number_picker_view,null);
        return rootView;
    }

    @Override
    public void setUiBeforShow() {
        wheelView = (WheelView) rootView.findViewById(R.id.wheel_view_number_picker);
        Button cancelBtn = (Button) rootView.findViewById(R.id.btn_cancel);
        Button okBtn = (Button) rootView.findViewById(R.id.btn_ok);
        TextView unitTv = (TextView) rootView.findViewById(R.id.unit_tv);
        // isEmpty is also true for null, so the label is hidden with the two-argument constructor
        // or an empty unit.
        if(!TextUtils.isEmpty(unitTxt)) {
            unitTv.setText(unitTxt);
            unitTv.setVisibility(View.VISIBLE);
        } else {
            unitTv.setVisibility(View.GONE);
        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cancelClickListener != null) {
                    cancelClickListener.onClick(view);
                }
                dismiss();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(okBtnClickListener != null) {
                    okBtnClickListener.onClick(view);
                }
                dismiss();
            }
        });
        // Applies the selection and listener saved by earlier setter calls, then passes in the
        // items.
        wheelView.setSeletion(selectedPosition);
        wheelView.setOnWheelViewListener(listener);
        wheelView.setItems(itemList);
    }

    public void setOnWheelViewListener(WheelView.OnWheelViewListener listener) {
        this.listener = listener;
        if(wheelView != null ) {
            wheelView.setOnWheelViewListener(this.listener);
        }
    }

    public void setSelection(int selection) {
        this.selectedPosition = selection;
        if(wheelView != null) {
            wheelView.setSeletion(selectedPosition);
        }
    }

    /**
     * Finds the first exact match: with items 1, 2, 3, item 2 selects index 1. An empty or null
     * item selects 0, and an item not in the list leaves the selection unchanged.
     */
    public void setSelectedItem(String item) {
        if(TextUtils.isEmpty(item)) {
            setSelection(0);
        }else {
            for(int i =0 ;i < itemList.size();i ++) {
                String currTxt = itemList.get(i);
                if(currTxt.equals(item)) {
                    setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * wheelView is only assigned in setUiBeforShow, so this needs the dialog to have been shown.
     */
    public String getCurrSelectedItem() {
        return wheelView.getSeletedItem();
    }


    public void setOnOkButtonClickListener(View.OnClickListener listener) {
        this.okBtnClickListener = listener;
    }

    public void setCancelClickListener(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }
}
