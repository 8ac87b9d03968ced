/*
 * Binds an LvDcaDialog to its layout: the title and list fields are looked up by id, failing if
 * missing, and the cancel and confirm views get click listeners that call the dialog's methods of
 * those names. Unbinding clears only the two fields; the click listeners stay on their views.
 */
package com.brameria.smartaircondition.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.brameria.smartaircondition.R;

public class LvDcaDialog$$ViewBinder<T extends LvDcaDialog> implements ButterKnife.ViewBinder<T> {
	@Override 
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.lv_content, "field 'lvContent'");
		target.lvContent = finder.castView(view, R.id.lv_content, "field 'lvContent'");
		view = finder.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
		view.setOnClickListener(new CancelClickListener(this, target));
		view = finder.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
		view.setOnClickListener(new ConfirmClickListener(this, target));
	}

	@Override public void unbind(T target) {
		target.tvTitle = null;
		target.lvContent = null;
	}
}
