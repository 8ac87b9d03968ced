/*
 * Logs which of the left, center or right radio buttons was checked. The kept setting is not
 * touched, and any other id does nothing.
 */
package com.brameria.smartaircondition.chat.view;

import android.widget.RadioGroup;

import cn.eldario.common.util.AppLog;

import com.brameria.smartaircondition.R;

final class SceneWeekCheckListener
	implements RadioGroup.OnCheckedChangeListener
{

	SceneWeekCheckListener(SceneWeekSetting sceneweeksetting)
	{
		setting = sceneweeksetting;
	}

	public final void onCheckedChanged(RadioGroup radiogroup, int changeId)
	{
		switch (changeId)
		{
		case R.id.rb_left:
			AppLog.info("rb_left _____________");
			return;

		case R.id.rb_center:
			AppLog.info("rb_center _____________");
			return;

		case R.id.rb_right:
			AppLog.info("rb_right _____________");
			return;
		}
	}

	final SceneWeekSetting setting;
}
