// Stand-in for Material Components' MaterialButton: a Button drawn on a rounded shape whose fill
// follows the background tint and whose outline takes the stroke width and colour.
package com.google.android.material.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class MaterialButton extends Button {

    private final GradientDrawable shape = new GradientDrawable();
    private int strokeWidth;
    private ColorStateList strokeColor;

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed 16 px corners; the real MaterialButton reads them from its style.
        shape.setCornerRadius(16);
        setBackground(shape);
    }

    @Override
    public void setBackgroundTintList(ColorStateList tint) {
        shape.setColor(tint);
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        shape.setStroke(strokeWidth, strokeColor);
    }

    public void setStrokeColor(ColorStateList strokeColor) {
        this.strokeColor = strokeColor;
        shape.setStroke(strokeWidth, strokeColor);
    }
}
