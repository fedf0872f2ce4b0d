// Stand-in for the CircleCheckBox library, which is not rebuilt here: it hands on to the
// framework's CheckBox; only the members the app calls.
package com.uniquestudio.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * A check box (the framework's) whose listener is told the new state when it changes, e.g. on a tap.
 */
public class CircleCheckBox extends CheckBox {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

    public CircleCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(final OnCheckedChangeListener listener) {
        setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onCheckedChanged(isChecked);
            }
        });
    }
}
