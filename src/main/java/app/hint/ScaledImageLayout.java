/*
 * Transparent layout that fits a bitmap to the screen with its aspect ratio kept, at 95% of the
 * fitted size. Callers can lay clickable hotspots over it, given in bitmap pixels.
 */
package app.hint;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import android.util.Pair;

import app.click.SafeClickListener;

import coroutine.state.ActionHandler;

import kotlin.jvm.internal.Ref;

import kr.co.sysavan.sscore.DisplayUtils;

import x8.s_2;

public final class ScaledImageLayout extends RelativeLayout {
	
	public final Bitmap bitmap;
	public final float scale;

	public ScaledImageLayout(Activity activity, Bitmap bitmap) {
		super(activity);
		s_2.q(activity, "context");
		this.bitmap = bitmap;

		Context context = getContext();
		s_2.p(context, "context");
		Pair<Integer, Integer> screenSizePair = DisplayUtils.getScreenSize(context, true);
		
		// The smaller of the two axis ratios makes both sides fit. For example, a 2000x1000 bitmap
		// on a 1080x1920 screen gives min(0.54, 1.92) = 0.54.
		scale = Math.min(
				(float) screenSizePair.first.intValue() / bitmap.getWidth(),
				(float) screenSizePair.second.intValue() / bitmap.getHeight());
		
		setBackgroundColor(0);
		ImageView imageView = new ImageView(getContext());
		imageView.setImageBitmap(bitmap);
		// FIT_XY stretches the image to the layout's size, and that size keeps the bitmap's ratio,
		// so the stretch stays proportional.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		addView(imageView, new RelativeLayout.LayoutParams(-1, -1));

		// Layout size is the fitted size times 0.95, truncated to int. The example above gives
		// 1026 by 513.
		setLayoutParams(new RelativeLayout.LayoutParams(
				(int) ((bitmap.getWidth() * scale) * 0.95f),
				(int) ((bitmap.getHeight() * scale) * 0.95f)));
	}

	/**
	 * The rect is given in bitmap pixels and a scaled copy is placed, so the caller's Rect stays. At
	 * 0.54, with the 95% layout factor, (100,50,300,150) becomes (51,25,153,76).
	 */
	public final void addHotspot(Rect rect, PopupButtonListener popupButtonListener) {
		View hotspot = new View(getContext());
		hotspot.setOnClickListener(new SafeClickListener(new Ref.LongRef(), 
				new ActionHandler(14, popupButtonListener), hotspot));
		
		// Hotspots use the same 0.95 factor as the layout size so they stay over the matching part
		// of the image.
		float _scale = this.scale * 0.95f;
		rect = new Rect(
				(int)(rect.left * _scale),
				(int)(rect.top * _scale),
				(int)(rect.right * _scale),
				(int)(rect.bottom * _scale)
				);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				rect.width(),
				rect.height());
		
		params.leftMargin = rect.left;
		params.topMargin = rect.top;
		addView(hotspot, params);
	}

	public final Bitmap getBitmap() {
		return bitmap;
	}
}
