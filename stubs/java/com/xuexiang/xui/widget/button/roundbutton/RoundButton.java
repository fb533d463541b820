// Stand-in for XUI's RoundButton (no registry serves XUI): a button on a rounded, filled background.
package com.xuexiang.xui.widget.button.roundbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class RoundButton extends AppCompatButton {

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#009ad6"));
        background.setCornerRadius(24 * getResources().getDisplayMetrics().density);
        setBackground(background);
        setTextColor(Color.WHITE);
    }
}
