/*
 * Shrinks a TextView's text so it fits the view's inner width within its line limit, keeping it
 * between a minimum and the size the view started with. While enabled, a text watcher and a layout
 * listener both call autofit. Autofit binary-searches a size with findTextSize and applies it in
 * pixels. Disabling unhooks both and restores the original size. Each setter stores a changed
 * value and refits at once.
 */
package com.brameria.smartaircondition.widget.autoTextView;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.brameria.smartaircondition.R;

import java.util.ArrayList;

public final class AutofitHelper
{

	/**
	 * Pixel size restored when fitting is disabled; setTextSize keeps it current unless the change
	 * comes from autofit itself.
	 */
	private float originalTextSize;
	private boolean enabled;

	private float minTextSize;
	private float maxTextSize;
	private float precision;
	private int maxLines;

	/**
	 * True while autofit applies a size, so setTextSize does not take the fitted size as a new
	 * original.
	 */
	private boolean resizing;
	private TextPaint textPaint;
	private TextWatcher textWatcher;
	private TextView textView;

	private ArrayList<OnTextResizeListener> listeners;
	private View.OnLayoutChangeListener layoutChangeListener;

	private AutofitHelper(TextView textview)
	{
		textWatcher = new ResizingTextWatcher(this, (byte)0);
		layoutChangeListener = new LayoutChangeListener(this, (byte)0);
		float f = textview.getContext().getResources().getDisplayMetrics().scaledDensity;
		textView = textview;
		textPaint = new TextPaint();
		setOriginalTextSize(textview.getTextSize());
		int i;
		TransformationMethod transformationmethod;
		float f1;
		float f2;
		// A single-line transformation forces one line. On API 16 and later the view's max lines
		// is used; below that -1, which makes autofit skip fitting.
		if((transformationmethod = textview.getTransformationMethod()) != null && (transformationmethod instanceof SingleLineTransformationMethod))
			i = 1;
		else
		if(Build.VERSION.SDK_INT >= 16)
			i = textview.getMaxLines();
		else
			i = -1;
		maxLines = i;
		// The minimum is 8sp in pixels via scaledDensity; e.g. scaledDensity 2.0 gives 16 px.
		f1 = f * 8F;
		minTextSize = f1;
		f2 = originalTextSize;
		maxTextSize = f2;
		precision = 0.5F;
	}

	/**
	 * Binary search between low f1 and high f2 for a size whose layout at width f has exactly i
	 * lines with no line wider than f. Too many lines or too wide lowers the high end; fewer lines
	 * or narrower raises the low end. When the gap falls under f3 it returns the low end. Unit 0
	 * is pixels, so each trial size is used unchanged. Example: bounds 0 and 40 try 20, then 10 or
	 * 30, until the gap is under 0.5.
	 */
	private static float findTextSize(CharSequence charsequence, TextPaint textpaint, float f, int i, float f1, float f2, float f3, 
			DisplayMetrics displaymetrics)
	{
		do
		{
			float f4 = (f1 + f2) / 2F;
			textpaint.setTextSize(TypedValue.applyDimension(0, f4, displaymetrics));
			int j;
			StaticLayout staticlayout;
			if(i != 1)
			{
				staticlayout = new StaticLayout(charsequence, textpaint, (int)f, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
				j = staticlayout.getLineCount();
			} else
			{
				staticlayout = null;
				j = 1;
			}
			if(j > i)
			{
				if(f2 - f1 < f3)
					return f1;
				f2 = f4;
			} else
			{
				if(j < i)
				{
					f1 = f4;
					continue;
				}
				float f7;
				if(i == 1)
				{
					f7 = textpaint.measureText(charsequence, 0, charsequence.length());
				} else
				{
					float f6 = 0.0F;
					for(int k = 0; k < j; k++)
						if(staticlayout.getLineWidth(k) > f6)
							f6 = staticlayout.getLineWidth(k);

					f7 = f6;
				}
				if(f2 - f1 < f3)
					return f1;
				if(f7 > f)
					f2 = f4;
				else
				if(f7 < f)
					f1 = f4;
				else
					return f4;
			}
		} while(true);
	}

	/**
	 * Fits only when maxLines is positive and not Integer.MAX_VALUE, and the inner width is
	 * positive. If the transformed text already fits the allowed lines at maxTextSize, that size
	 * stands; otherwise findTextSize searches from 0 up to it. The result is raised to minTextSize
	 * before being set in pixels. Listeners are notified only when the applied size differs from
	 * the size at entry.
	 */
	final void autofit()
	{
		float f = textView.getTextSize();
		resizing = true;
		TextView textview = textView;
		TextPaint textpaint = textPaint;
		float f1 = minTextSize;
		float f2 = maxTextSize;
		int i = maxLines;
		float f3 = precision;
		if(i > 0 && i != 0x7fffffff)
		{
			int j = (textview.getWidth() - textview.getPaddingLeft()) - textview.getPaddingRight();
			if(j > 0)
			{
				CharSequence charsequence = textview.getText();
				TransformationMethod transformationmethod = textview.getTransformationMethod();
				if(transformationmethod != null)
					charsequence = transformationmethod.getTransformation(charsequence, textview);
				Resources resources;
				DisplayMetrics displaymetrics;
				if(textview.getContext() != null)
					resources = textview.getContext().getResources();
				else
					resources = Resources.getSystem();
				displaymetrics = resources.getDisplayMetrics();
				// Copying the view's paint makes measurement use its typeface and style without
				// altering the view's own paint.
				textpaint.set(textview.getPaint());
				textpaint.setTextSize(f2);
				if(i != 1 || textpaint.measureText(charsequence, 0, charsequence.length()) <= (float)j)
				{
					float f4 = j;
					textpaint.setTextSize(TypedValue.applyDimension(0, f2, displaymetrics));
					if(new StaticLayout(charsequence, textpaint, (int)f4, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true).getLineCount() > i)
						f2 = findTextSize(charsequence, textpaint, j, i, 0.0F, f2, f3, displaymetrics);
				} else
				{
					f2 = findTextSize(charsequence, textpaint, j, i, 0.0F, f2, f3, displaymetrics);
				}
				if(f2 < f1)
					f2 = f1;
				textview.setTextSize(0, f2);
			}
		}
		resizing = false;
		if(textView.getTextSize() != f)
			notifyListeners();
	}

	private void notifyListeners()
	{
		if(listeners != null)
		{
			// The listener type declares no callback, so nothing is invoked here.
			for(OnTextResizeListener listener : listeners)
			{
			}
		}
    }

    private void setOriginalTextSize(float f)
    {
        if(originalTextSize != f)
        {
            originalTextSize = f;
        }
    }

    public static AutofitHelper create(TextView textview)
    {
        return create(textview, null, 0);
    }

    /**
     * With attributes, index 2 enables fitting (default true), index 0 is the minimum size in
     * pixels and index 1 the precision, each falling back to the constructor's values. Without
     * attributes fitting is simply enabled. The fallback minimum is truncated to whole pixels.
     */
    public static AutofitHelper create(TextView textview, AttributeSet attributeset, int i)
    {
        AutofitHelper autofithelper;
        autofithelper = new AutofitHelper(textview);
        boolean flag;
        if(attributeset != null)
        {
            Context context = textview.getContext();
            int j = (int)autofithelper.minTextSize;
            float f = autofithelper.precision;
            TypedArray typedarray = context.obtainStyledAttributes(attributeset, R.styleable.AutofitTextView, i, 0);
            flag = typedarray.getBoolean(2, true);
            int k = typedarray.getDimensionPixelSize(0, j);
            float f1 = typedarray.getFloat(1, f);
            typedarray.recycle();
            // Each changed value already runs autofit here, before setEnabled hooks the listeners.
            autofithelper.setMinTextSize(k).setPrecision(f1);
        } else
        {
            flag = true;
        }
        autofithelper.setEnabled(flag);
        return autofithelper;
    }
    
    public final AutofitHelper setPrecision(float f)
    {
        if(precision != f)
        {
            precision = f;
            autofit();
        }
        return this;
    }

    /**
     * A value of 0 or less, or Integer.MAX_VALUE, makes autofit leave the size alone.
     */
    public final AutofitHelper setMaxLines(int i)
    {
        if(maxLines != i)
        {
            maxLines = i;
            autofit();
        }
        return this;
    }

    public final AutofitHelper addOnResizeListener(OnTextResizeListener listener)
    {
        if(listeners == null)
            listeners = new ArrayList<>();
        listeners.add(listener);
        return this;
    }

    /**
     * Enabling hooks both listeners and fits at once; disabling unhooks them and restores
     * originalTextSize. Repeating the current state does nothing, so this method never adds the
     * listeners twice.
     */
    public final AutofitHelper setEnabled(boolean flag)
    {
        if(enabled != flag)
        {
            enabled = flag;
            if(flag)
            {
                textView.addTextChangedListener(textWatcher);
                textView.addOnLayoutChangeListener(layoutChangeListener);
                autofit();
            } else
            {
                textView.removeTextChangedListener(textWatcher);
                textView.removeOnLayoutChangeListener(layoutChangeListener);
                textView.setTextSize(0, originalTextSize);
            }
        }
        return this;
    }

    /**
     * Records a size set from outside as the new original, converting unit i to pixels; calls made
     * while autofit applies a size are ignored.
     */
    public final void setTextSize(int i, float f)
    {
        if(!resizing)
        {
            Context context = textView.getContext();
            Resources resources;
            if(context != null)
                resources = context.getResources();
            else
                resources = Resources.getSystem();
            setOriginalTextSize(TypedValue.applyDimension(i, f, resources.getDisplayMetrics()));
        }
    }

    /**
     * f is treated as pixels, since unit 0 leaves it unchanged, and the text refits only on a
     * change.
     */
    public final AutofitHelper setMinTextSize(float f)
    {
        Context context = textView.getContext();
        Resources resources;
        float f1;
        if(context != null)
            resources = context.getResources();
        else
            resources = Resources.getSystem();
        f1 = TypedValue.applyDimension(0, f, resources.getDisplayMetrics());
        if(f1 != minTextSize)
        {
            minTextSize = f1;
            autofit();
        }
        return this;
    }
}
