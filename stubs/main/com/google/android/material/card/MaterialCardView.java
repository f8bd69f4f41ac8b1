package com.google.android.material.card;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * Stand-in for Material Components' MaterialCardView (the material library isn't served here): a
 * CardView with the stroke members the membership page sets, drawn as a stroked foreground.
 */
public class MaterialCardView extends CardView {
    private int strokeColor;
    private int strokeWidth;

    public MaterialCardView(Context context) {
        super(context);
    }

    public MaterialCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        updateStroke();
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(ColorStateList colors) {
        setStrokeColor(colors.getDefaultColor());
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
        updateStroke();
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    private void updateStroke() {
        GradientDrawable stroke = new GradientDrawable();
        stroke.setCornerRadius(getRadius());
        stroke.setStroke(strokeWidth, strokeColor);
        setForeground(stroke);
    }
}
