/*
 * Holds one command as a device id, a request name and an ordered list of key/value pairs, built
 * either from a parsed protobuf message or from a semicolon-separated text command. toProtoMessage
 * copies the same three parts into a protobuf builder, and toString writes the text layout back in
 * list order. Duplicate keys are kept, but lookups see only the first.
 */
package com.dalrano.Connect;

import com.dalrano.texaspoker.GamePlayerData;

import java.util.ArrayList;

public class MsgCmdKeyValue {
	/**
	 * Static and shared by every instance; it is appended only to text commands that begin with
	 * ";".
	 */
	public static String passwd;
	private String deviceid;
	private String request;
	private ArrayList<MyPair> keyvalue = new ArrayList<MyPair>();

	public MsgCmdKeyValue(ProtocalMessage.ProtoMessage msg) {
		// A null message yields "Error" for both device id and request, with no pairs.
		if (msg == null) {
			this.deviceid = "Error";
			this.request = "Error";
		} else {
			this.deviceid = msg.getDeviceid();
			this.request = msg.getRequest();
			for (int i = 0; i < msg.getDataCount(); i++) {
				add(msg.getData(i).getKey(), msg.getData(i).getValue());
			}
		}
	}

	public void add(String key, String value) {
		keyvalue.add(new MyPair(key, value));
	}

	public MsgCmdKeyValue(String cmd) {
		// cmd="i;req;key1=value1;key2=value2;passwd=12345"
		// cmd=";req;key1=value1;key2=value2"
		cmd = cmd.trim();
		// Short form: ";req;k=v" becomes "<userid>;req;k=v;passwd=<passwd>", taking the current
		// player's id and the static password.
		if (cmd.startsWith(";")) {
			cmd = GamePlayerData.selfdata.userid + cmd + ";passwd="
					+ MsgCmdKeyValue.passwd;
		}

		String[] cmds = cmd.split(";");
		if (cmds.length > 1) {
			this.deviceid = cmds[0];
			this.request = cmds[1];

			for (int i = 2; i < cmds.length; i++) {
				String[] kv = cmds[i].split("=");
				// Pieces with no "=" or more than one (such as "k=a=b") are silently dropped, so a
				// value carries ";", "=" and "%" escaped by CP.escape, and gets them back here.
				if (kv != null && kv.length == 2) {
					add(kv[0], kv[1].replace("%3B", ";").replace("%3D", "=").replace("%25", "%"));
				}
			}
		} else {
			// A command with no ";" fills both fields with it, so "ping" gives device id "ping"
			// and request "ping".
			this.deviceid = cmds[0];
			this.request = cmds[0];
		}

	}

	public String getDeviceid() {
		return deviceid;
	}

	public String getRequest() {
		return request;
	}

	/**
	 * Linear search that returns the first matching key; a missing key yields the text
	 * "KeyNoValue", so getintValue then throws NumberFormatException.
	 */
	public String getStrValue(String key) {
		String value = "KeyNoValue";
		for (int i = 0; i < keyvalue.size(); i++) {
			if (keyvalue.get(i).key.equals(key)) {
				value = keyvalue.get(i).value;
				break;
			}
		}
		return value;
	}

	public int getintValue(String key) {
		return Integer.parseInt(getStrValue(key));
	}

	public ProtocalMessage.ProtoMessage.Builder toProtoMessage() {

		ProtocalMessage.ProtoMessage.Builder buildermsg = ProtocalMessage.ProtoMessage.newBuilder();
		buildermsg.setDeviceid(deviceid);
		buildermsg.setRequest(request);

		for (int i = 0; i < keyvalue.size(); i++) {
			ProtocalMessage.Header.Builder headerbuilder = ProtocalMessage.Header.newBuilder();
			headerbuilder.setKey(keyvalue.get(i).key).setValue(
					keyvalue.get(i).value);
			buildermsg.addData(headerbuilder);
		}
		return buildermsg;
	}

	@Override
	public String toString() {
		// Layout is deviceid;request;key=value;... in list order, the same layout the String
		// constructor splits.
		StringBuffer sb = new StringBuffer(deviceid);
		sb.append(";");
		sb.append(request);

		for (int i = 0; i < keyvalue.size(); i++) {
			sb.append(";");
			sb.append(keyvalue.get(i).key);
			sb.append("=");
			sb.append(keyvalue.get(i).value);
		}
		return sb.toString();
	}

}
