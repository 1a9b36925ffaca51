/*
 * Callback that receives one parsed incoming key/value message.
 */
package com.dalrano.Connect;

public interface ConnectCallback {
	public void handleread(MsgCmdKeyValue msg);
}
