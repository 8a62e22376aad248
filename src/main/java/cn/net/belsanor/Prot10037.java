/*
 * Builds one 10037 frame by hand and writes it to a socket opened without login, then reads the
 * reply frame and prints its check code and JSON body. main writes the frame layout and recHeader
 * reads the same layout back, so the two must change together.
 */
package cn.net.belsanor;

import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.utils.CRCUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Prot10037 {
	 public static void main(String[] args) throws BindException, ConnectException, SocketTimeoutException, UnknownHostException, IOException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("consArea","1010200");
		
		Gson gson = new Gson();
		String sendJson = gson.toJson(map);
		
		SocketCreate create = new SocketCreate("192.168.0.46",
				8898, "2000000000001");
		
		create.createJustCreateSocket();
		
		byte[] sendJsons = sendJson.getBytes("UTF-8");
		System.out.println(Arrays.toString(sendJsons));
		
		// This is the byte length, not the character count, because the size field counts bytes on
		// the wire.
		int jsonlen = sendJsons.length;
	    
		// header: tag, user id, sequence id, command, body size; then body and CRC
		DataOutputStream dos = create.getDos();
		dos.write("@JYMF".getBytes("UTF-8"));
		dos.writeInt(0);
		dos.writeShort(0);
		dos.writeShort(10037);
		// Adds 2 for the CRC short that follows the body. The body {"consArea":"1010200"} is 22
		// bytes, so 24 is written.
		dos.writeShort(jsonlen + 2);
		
		dos.write(sendJsons);
        
		// CRC16 covers the body bytes only, and writeShort sends the low 16 bits of its argument.
		dos.writeShort(CRCUtils.CRC16(sendJsons));
        
		DataInputStream dis = create.getDis();
	
		recHeader(dis);
	
	}

	/**
	 * Expects the 15-byte header layout written above: 5 tag bytes, an int and three shorts, all
	 * big-endian as DataInputStream reads them. Only the body size is kept.
	 */
	protected static void recHeader(DataInputStream dis) throws IOException {

		byte[] sTag = new byte[5];
		for (int i = 0; i < sTag.length; i++) {
			sTag[i] = dis.readByte();
		}
		
		dis.readInt(); 			
		dis.readShort();			
		dis.readShort();			
		short iRecBodySize = dis.readShort();	
				
		// body size includes the trailing 2-byte check code
		int jsonLen = iRecBodySize - 2;
		byte[] retJons = new byte[jsonLen];
		// readFully blocks until all jsonLen bytes arrive, and throws EOFException if the stream
		// ends first.
		dis.readFully(retJons);
		
		// The trailing check code is read to consume the rest of the frame, and it is printed
		// beside the body.
		short checkCode = dis.readShort();		
		
		System.out.println("checkCode--->"+checkCode+" ;"+new String(retJons,"UTF-8"));
	}
}
