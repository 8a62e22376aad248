/*
 * Uploads a picture to the server under task code 10049, or sends a single empty upload record
 * when no file path is given. dealPicture hands off to recProt, which reads the file in blocks of
 * up to 60000 bytes and sends one packet per block. Each packet holds a header, a 2-byte JSON
 * length, a JSON record with the picture name, total size, extension and block number, then the
 * raw bytes and a check code. After each block, recJson reads one reply, replaces resBean, adds
 * the reply's result to failNum and keeps the latest errcode. The two spliceByte methods rebuild
 * the bytes written after the header so the check code covers exactly what went out.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.Prot10049SendBean;
import cn.net.valsavik.prot.handset.bean.Prot10049UpPictrueBean;
import cn.net.valsavik.prot.utils.CRCUtils;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;

public class Prot10049UpPicture2 extends ProtBase
{
    private Prot10049UpPictrueBean resBean;
    private final short iTaskCode10049 = 10049;
    /**
     * Block number of the packet being sent: it counts 1, 2, ... and is set to 0 for the last
     * block, so after a complete upload it is 0 again and the next file starts at 1.
     */
    int index = 0;

    private Gson gson;
    private String picName;
    /**
     * The only constructor always overwrites this value with its argument.
     */
    private String extension = "jpg";
    /**
     * Sum of the result fields of every reply this instance has received; dealPicture does not
     * reset it, so a caller reusing the instance resets it with setFailNum.
     */
    private int failNum = 0;
    /**
     * Holds the error code of the most recent reply only; earlier values are overwritten.
     */
    private int errcode = 0;

    public Prot10049UpPicture2(String name, String extension)
    {
        this.gson = new Gson();
        this.picName = name;
        this.extension = extension;
    }

    public Prot10049UpPictrueBean getResBean()
    {
        return resBean;
    }

    public void setResBean(Prot10049UpPictrueBean resBean)
    {
        this.resBean = resBean;
    }

    public void dealPicture(SocketCreate socketCreate, String pictureName) throws IOException
    {
        recProt(socketCreate, pictureName);
    }


    public int getFailNum()
    {
        return failNum;
    }

    public void setFailNum(int failNum)
    {
        this.failNum = failNum;
    }

    public int getErrcode()
    {
        return errcode;
    }

    public void setErrcode(int errcode)
    {
        this.errcode = errcode;
    }

    //发送10049，，，，，，，，，，，，，，，，，，，，，，，，，，，，，，，，，，，，
    private void recProt(SocketCreate socketCreate, String pictureName) throws IOException
    {
        Socket socket = socketCreate.getSocket();
        DataOutputStream dos = socketCreate.getDos();
        DataInputStream dis = socketCreate.getDis();

        if (socketCreate.getSocket().isConnected() && !socket.isOutputShutdown())
        {
            //发送指令到服务器
            debugLog(iTaskCode10049, "开始发送图片信息" + pictureName);
            // With no path, one packet carries only the JSON record, with size 0 and block number
            // 0; this branch reads no reply.
            if (StrUtils.isEmpty(pictureName))
            {
                Prot10049SendBean sendBean = getImageUpBean(picName, 0, extension, 0);
                final String jsonStr = gson.toJson(sendBean).toString();
                // The extra 2 counts the 2-byte length prefix written before the JSON.
                short bodySize = (short) (countBodySize(jsonStr) + 2);
                debugLog(iTaskCode10049, "   bodySize:" + bodySize);
                sendHeader(dos, iTaskCode10049, bodySize);
                dos.writeShort((short) jsonStr.getBytes("UTF-8").length);
                dos.write(jsonStr.getBytes("UTF-8"));

                // The CRC covers the length prefix plus the JSON, the same bytes written just
                // above, and is sent as a 2-byte value.
                int crc = CRCUtils.CRC16(spliceByte(jsonStr));
                dos.writeShort((short) crc);
            }
            else
            {
                File picFile = new File(pictureName);
                FileInputStream fis = new FileInputStream(picFile);
                try
                {
                    // The file length is read once, before any block is sent, and is what marks
                    // the last block below.
                    long iFileSize = picFile.length();

                    int perPicSize = 60000;
                    byte[] picBuf = new byte[perPicSize];

                    int picSize = (int) iFileSize;
                    int cLen = 0;
                    int length = 0;
                    debugLog(iTaskCode10049, "picSize:" + picSize);
                    // read may fill less than the buffer, so length, not 60000, sets the body
                    // size, the payload and the check code.
                    while ((length = fis.read(picBuf)) != -1)
                    {
                        cLen += length;
                        debugLog(iTaskCode10049, "cLen:" + cLen + "   length:" + length);
                        Prot10049SendBean sendBean = null;
                        index += 1;
                        // 最后一包的序号为0
                        if (cLen >= picSize)
                        {
                            // Example: a 130000-byte file read as 60000, 60000 and 10000 bytes
                            // gives cLen 60000, 120000 and 130000, and block numbers 1, 2 and 0.
                            index = 0;
                        }
                        sendBean = getImageUpBean(picName, picSize, extension, index);
                        final String jsonStr = gson.toJson(sendBean).toString();
                        // The body size adds the JSON, the raw block and the 2-byte length prefix.
                        short bodySize = (short) (countBodySize(jsonStr) + length + 2);
                        debugLog(iTaskCode10049, "   bodySize:" + bodySize + "   jsonSize:" + jsonStr);
                        sendHeader(dos, iTaskCode10049, bodySize);
                        dos.writeShort((short) jsonStr.getBytes("UTF-8").length);
                        dos.write(jsonStr.getBytes("UTF-8"));

                        dos.write(picBuf, 0, length);
                        // The check code covers the length prefix, the JSON and the block bytes,
                        // in the order they were written.
                        sendCheckCoded(dos, spliceByte(jsonStr, picBuf, length));

                        // Each block waits for its reply before the next block is read, so only
                        // one packet is in flight.
                        if (socket.isConnected() && !socket.isInputShutdown())
                        {
                            recJson(dis);
                        }
                    }
                }
                finally
                {
                    // The file is closed even when a write or a reply read throws.
                    fis.close();
                }
            }
        }
    }

    private void sendProt(SocketCreate socketCreate, String pictureName)
    {
    }

    /**
     * Reads one reply. The header comes first, so the stream sits at the body; then all but 2
     * bytes of the announced body size are read as UTF-8 JSON, then the check code. An empty body
     * leaves resBean, failNum and errcode unchanged.
     */
    private void recJson(DataInputStream dis) throws IOException
    {
        debugLog(iTaskCode10049, "获取接收的数据");
        recHeader(dis);

        //3、获取具体的服务结果数据包
        int jsonLength = getiRecBodySize() - 2;
        String jsonData = getUTF8(dis, jsonLength);
        debugLog(iTaskCode10049, jsonData);
        if (!StrUtils.isEmpty(jsonData))
        {
            resBean = gson.fromJson(jsonData, Prot10049UpPictrueBean.class);
            // Example: replies with results 0, 1 and 1 leave failNum at 2.
            failNum += resBean.getResult();
            errcode = resBean.getErrcode();
            debugLog("10049多次累加异常码", "failNum" + failNum + "--errcode" + errcode);
        }
        recCheckCode(dis);
    }

    //拼接byte数组
    private byte[] spliceByte(String jsonStr)
    {
        //先把jsonStr长度的2个字节，转换为一个字节数组，在和json字符串一起转为byte数组
        byte[] databigBuf = null;
        // The result stays null only if UTF-8 encoding fails, and the Java platform requires every
        // implementation to support UTF-8.
        try
        {
            byte[] jsonBuf = jsonStr.getBytes("UTF-8");
            // The prefix is big-endian, the same byte order DataOutputStream.writeShort uses, so
            // the checksummed bytes equal the bytes on the wire.
            byte[] lengthBuf = shortToByte((short) jsonBuf.length);
            databigBuf = new byte[lengthBuf.length + jsonBuf.length];
            System.arraycopy(lengthBuf, 0, databigBuf, 0, lengthBuf.length);
            System.arraycopy(jsonBuf, 0, databigBuf, lengthBuf.length, jsonBuf.length);
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return databigBuf;
    }

    //拼接byte数组
    private byte[] spliceByte(String jsonStr, byte[] sendBytes, int length)
    {
        byte[] databigBuf = null;
        try
        {
            byte[] jsonBuf = jsonStr.getBytes("UTF-8");
            byte[] lengthBuf = shortToByte((short) jsonBuf.length);
            debugLog(iTaskCode10049, " jsonStr:  " + jsonStr);
            // Only the first length bytes of sendBytes are copied, because the reused buffer may
            // still hold bytes from an earlier, larger read.
            databigBuf = new byte[lengthBuf.length + jsonBuf.length + length];
            System.arraycopy(lengthBuf, 0, databigBuf, 0, lengthBuf.length);
            System.arraycopy(jsonBuf, 0, databigBuf, lengthBuf.length, jsonBuf.length);
            System.arraycopy(sendBytes, 0, databigBuf, lengthBuf.length + jsonBuf.length, length);
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return databigBuf;
    }

    //short到byte[]
    private byte[] shortToByte(short number)
    {
        // Fills the array from the end so the high byte comes first: 0x1234 gives {0x12, 0x34}.
        // Only the low 16 bits of the sign-extended int are kept.
        int temp = number;
        byte[] b = new byte[2];
        for (int i = b.length - 1; i >= 0; i--)
        {
            b[i] = Integer.valueOf(temp & 0xff).byteValue(); // 将最低位保存在最低位
            temp >>= 8;
        }
        return b;
    }

    private Prot10049SendBean getImageUpBean(String PictureName, int PictureSize, String extendName, int indexPicture)
    {
        return new Prot10049SendBean(PictureName, PictureSize, extendName, indexPicture);
    }
}
