/*
 * Part of the game server stand-in: the table requests. Filled in by the table work.
 */
package com.dalrano.server;

import com.dalrano.Connect.MsgCmdKeyValue;

class Tables {
	static void handle(GameServer server, GameServer.Connection c, GameServer.Account a, String request, MsgCmdKeyValue m) {
	}
}
