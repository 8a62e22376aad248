/*
 * After a successful handset login, uploads one local PNG file through Prot10049UpPicture2 under a
 * name built from the inspector number. It then prints success or failure based on the failure
 * count the uploader reports. Network errors print stack traces, and logout runs in finally.
 */
package cn.net.belsanor;

import cn.net.valsavik.prot.Prot02Logout;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.Prot10049UpPicture2;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class Handset10049 {
	public static void main(String [] args){
		String ip = "203.0.113.109";
		int port = 8898;
		String sInspectorId = "458000280";

		SocketCreate create = new SocketCreate(ip, port, sInspectorId);
		try {
			create.createLoginCpzsHandset(458000280L);
			if(create.isResult()){
				String picName = "458000280_1_breedManger_1";
				// Picture name and file extension are given separately; the local path passed next
				// is the file that is uploaded.
				Prot10049UpPicture2 p49 = new Prot10049UpPicture2(picName,"png");
				p49.dealPicture(create, "D:\\testEcho.png");
				// A failure count of 0 prints the success message; any other value prints the
				// failure message together with the count.
				System.out.println((p49.getFailNum()==0?"上传成功":"上传失败   ")+" failNum:"+p49.getFailNum());
			}
		} catch (BindException e) {
			e.printStackTrace();
		} catch (ConnectException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			new Prot02Logout().dealLogout(create);
		}
	}
}
