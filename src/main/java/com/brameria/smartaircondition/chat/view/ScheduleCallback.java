/*
 * Declares one callback that delivers a schedule as an integer list with an object, an int and two
 * strings.
 */
package com.brameria.smartaircondition.chat.view;

import java.util.List;

public interface ScheduleCallback
{

	public abstract void sendSchedule(List<Integer> list, Object obj, int i, String s, String s1);
}
