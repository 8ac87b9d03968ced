/*
 * Base fragment whose showLoading and dismissLoading switch progressBar between visible and gone,
 * doing nothing while progressBar is null.
 */
package com.brameria.smartaircondition.newhome.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

public abstract class TabBaseFragment extends Fragment
{
	protected View progressBar;

	public void showLoading()
	{
		if (progressBar != null)
		{
			progressBar.setVisibility(View.VISIBLE);
		}

	}

	public void dismissLoading()
	{
		if (progressBar != null)
		{
			progressBar.setVisibility(View.GONE);
		}

	}
}
