/*
 * Sends a task 23 request carrying two keys and reads back one UTF-8 text string. dealConfigData
 * goes through recProt, which writes the request before reading the reply on the same socket. The
 * text is stored for getsConfigData.
 */
package cn.net.valsavik.prot;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Prot23ConfigData extends ProtBase {

    private short iTaskCode23 = 23;
    private String sConfigData;

    public Prot23ConfigData() {
    }

    public void dealConfigData(SocketCreate socketCreate, String sKeyLevel_1, String sKeyLevel_2)
            throws IOException {
        recProt(socketCreate.getDis(), socketCreate.getDos(), iTaskCode23, sKeyLevel_1, sKeyLevel_2);
    }

    // --------------------------------- //
    private void sendProt(DataOutputStream dos, short iTaskCode, String sKeyLevel_1,
                          String sKeyLevel_2) throws IOException {
        // Keys are encoded with the platform default charset, and the short casts keep only the
        // low 16 bits of each byte length.
        byte[] sendSKey1 = sKeyLevel_1.getBytes();
        short iKeyLevelSize_1 = (short) sendSKey1.length;
        byte[] sendSKey2 = sKeyLevel_2.getBytes();
        short iKeyLevelSize_2 = (short) sendSKey2.length;
        // compute
        short bodySize = countBodySize(iKeyLevelSize_1, sendSKey1, iKeyLevelSize_2, sendSKey2);
        sendHeader(dos, iTaskCode, bodySize);

        // body: key sizes and keys
        dos.writeShort(iKeyLevelSize_1);
        dos.write(sendSKey1);
        dos.writeShort(iKeyLevelSize_2);
        dos.write(sendSKey2);
        sendCheckCode(dos);
    }

    private void recProt(DataInputStream dis, DataOutputStream dos, short iTaskCode,
                         String sKeyLevel_1, String sKeyLevel_2) throws IOException {
        sendProt(dos, iTaskCode, sKeyLevel_1, sKeyLevel_2);

        // receive
        recHeader(dis);
        if (isTaskCode(iTaskCode)) {
            // read config data
            short sContentSize = dis.readShort();
            // The length is read as a signed short and widened, so a stored 0xFFFF yields 65535
            // bytes rather than -1.
            byte[] bsContent = new byte[getUnsignedShort(sContentSize)];
            // readByte throws EOFException if the stream ends before the declared length.
            for (int i = 0; i < bsContent.length; i++) {
                bsContent[i] = dis.readByte();
            }
            String sContent = new String(bsContent, "UTF-8");
            sConfigData = sContent;
            // over, and check
            recCheckCode(dis);
            debugLog(iTaskCode, sContent);
            setSuccess(true);
        } else {
            // This branch does not touch sConfigData or call setSuccess here, so any earlier value
            // stays in place.
            recFFFF(dis, iTaskCode);
        }
    }

    public String getsConfigData() {
        return sConfigData;
    }
}
