package com.mt.mtframework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/*
 * A tab of MtTabBar: a radio button drawn as the tab's bitmap.
 * The unchecked image is dimmed so the checked tab stands out.
 */
public class MtImageRadioButton extends RadioButton
{
	public MtImageRadioButton(Context context)
	{
		super(context);
		setButtonDrawable(null);
	}
	
	public void setRadioImages(Bitmap checked, Bitmap unchecked)
	{
		BitmapDrawable dimmed = new BitmapDrawable(getResources(), unchecked);
		dimmed.setAlpha(96);
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] {android.R.attr.state_checked}, new BitmapDrawable(getResources(), checked));
		states.addState(new int[] {}, dimmed);
		setBackgroundDrawable(states);
	}
	
	public void setSize(int nHeight, int nWidth)
	{
		setLayoutParams(new RadioGroup.LayoutParams(nWidth, nHeight));
	}
}
