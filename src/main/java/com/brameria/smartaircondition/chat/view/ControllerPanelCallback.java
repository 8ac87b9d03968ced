/*
 * Declares the panel callbacks for sending a command and toggling the panel.
 */
package com.brameria.smartaircondition.chat.view;

public interface ControllerPanelCallback
{

	public abstract void sendCommand(String s);

	public abstract void onNetworkToggle(boolean flag);
}
