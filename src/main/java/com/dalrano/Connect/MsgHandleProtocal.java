/*
 * Frames a protobuf message for the wire and unframes it: bytes 0-3 hold the frame length minus 4,
 * bytes 4-7 an Adler32 checksum of everything from byte 8 on, bytes 8-11 the type name length,
 * then the zero-terminated type name and the protobuf payload. byteArrayToMsg returns null when
 * the input is too short, the checksum differs, the name length is out of range or parsing fails.
 * It does not read the length field at bytes 0-3.
 */
package com.dalrano.Connect;

import com.badlogic.gdx.Gdx;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.Adler32;

public class MsgHandleProtocal {
	public static ProtocalMessage.ProtoMessage byteArrayToMsg(byte[] mydata) {
		ProtocalMessage.ProtoMessage msg = null;
		// Twelve bytes is the three 4-byte header fields with no name or payload.
		if (mydata == null || mydata.length < 12) {
			Gdx.app.error("Read Error", "Message Too Short.");
			return msg;
		}
		Adler32 adler = new Adler32();
		// The checksum starts at offset 8, so neither the length field nor the checksum field
		// itself is covered.
		adler.update(mydata, 8, mydata.length - 8);

		if (MsgDataTrans.toNetLong(mydata, 4) != adler.getValue()) {
			Gdx.app.error("Read Error", "Check Sum Error.");
		} else {
			// type name length already includes its terminating zero byte
			long namelen = MsgDataTrans.toNetLong(mydata, 8);
			// Bounding the name length keeps the payload offset typelen + 12 inside the array, so
			// the copy below cannot run past the end.
			if (namelen < 0 || namelen > mydata.length - 12) {
				Gdx.app.error("Read Error", "Type Name Length Error.");
			} else {
				int typelen = (int) namelen;
				byte[] probytes = new byte[mydata.length - typelen - 12];
				System.arraycopy(mydata, typelen + 12, probytes, 0,
						mydata.length - typelen - 12);

				try {
					msg = ProtocalMessage.ProtoMessage.parseFrom(new ByteArrayInputStream(probytes));

				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return msg;
	}

	public static byte[] msgToByteArray(ProtocalMessage.ProtoMessage.Builder protobuilder) {
		String msgtypestr = "dalrano.ProtoMessage";
		// For "dalrano.ProtoMessage" (19 chars) the header is 12 + 20 = 32 bytes before the
		// payload.
		int msglen = 4 + 4 + 4 + msgtypestr.length() + 1 + protobuilder.build()
				.toByteArray().length;
		byte[] msgData = new byte[msglen];
		// The length field counts every byte after itself.
		System.arraycopy(MsgDataTrans.toNetByte(msgData.length - 4), 0,
				msgData, 0, 4);
		System.arraycopy(MsgDataTrans.toNetByte(msgtypestr.length() + 1), 0,
				msgData, 8, 4);
		// Copies length() bytes of the default-charset encoding, which matches the reserved space
		// only when each character encodes to one byte.
		System.arraycopy(msgtypestr.getBytes(), 0, msgData, 12,
				msgtypestr.length());
		msgData[12 + msgtypestr.length()] = (byte) 0;

		System.arraycopy(protobuilder.build().toByteArray(), 0, msgData,
				12 + msgtypestr.length() + 1, protobuilder.build()
						.toByteArray().length);
		// The checksum is computed last, once every byte from offset 8 on is in place.
		Adler32 adler = new Adler32();
		adler.update(msgData, 8, msgData.length - 8);
		System.arraycopy(MsgDataTrans.toNetByte(adler.getValue()), 0, msgData,
				4, 4);
		return msgData;
	}
}
