/*
 * A toggle button whose setChecked first reports the requested state to an optional listener and
 * then applies it only while checkEnable is true. Turning checkEnable off freezes the state for
 * any setChecked call, including the one CompoundButton's toggle makes on a click. The initialized
 * flag lets the state set by the base constructor through regardless.
 */
package app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class QLToggleButton extends ToggleButton {
    private boolean checkEnable = true;
    // Stays false while the base constructor runs, before field initializers are applied.
    private boolean initialized = true;

    public QLToggleButton(Context context) {
        super(context);
    }

    public QLToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QLToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public QLToggleButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setCheckEnable(boolean checkEnable) {
        this.checkEnable = checkEnable;
    }

    public boolean isCheckEnable(){
        return this.checkEnable;
    }

    @Override
    public void setChecked(boolean checked) {
        // The listener hears about every request, including ones that are then refused.
        if(qlToggleButtonListener != null){
            qlToggleButtonListener.willToggleButtonChecked(this, checked);
        }
        if(checkEnable || !initialized) {
            super.setChecked(checked);
        }
    }

    private QLToggleButtonListener qlToggleButtonListener;

    public QLToggleButtonListener getQlToggleButtonListener() {
        return qlToggleButtonListener;
    }

    public void setQlToggleButtonListener(QLToggleButtonListener qlToggleButtonListener) {
        this.qlToggleButtonListener = qlToggleButtonListener;
    }

    public static interface QLToggleButtonListener {
        void willToggleButtonChecked(QLToggleButton toggleButton, boolean checked);
        void didToggleButtonChecked(QLToggleButton toggleButton);
        boolean checkEnable(QLToggleButton toggleButton);
    }
}
