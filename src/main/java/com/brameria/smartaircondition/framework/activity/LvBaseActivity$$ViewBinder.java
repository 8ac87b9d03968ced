/*
 * ButterKnife binder for LvBaseActivity: bind looks up R.id.toolbar as an optional view, so a
 * layout without it leaves toolbar null instead of failing, and unbind clears the field.
 */
package com.brameria.smartaircondition.framework.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.brameria.smartaircondition.R;

public class LvBaseActivity$$ViewBinder<T extends LvBaseActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.toolbar = ((Toolbar)finder.castView((View)finder.findOptionalView(source, R.id.toolbar, null), R.id.toolbar, "field 'toolbar'"));
  }

  @Override
  public void unbind(T target)
  {
    target.toolbar = null;
  }
}
