/*
 * Logs in as a handset client and binds a range of label IDs to a product with
 * Prot18Bind.dealProt1805, passing production date, batch number and producer name. Results come
 * back through a CallBack that prints every argument it receives. Any exception is printed, and
 * logout runs in finally.
 */
package cn.net.belsanor;

import cn.net.valsavik.prot.Prot02Logout;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.Prot18Bind;

public class Handset1805 {
	public static void main(String [] args){
		String ip = "203.0.113.109";
		int port = 8898;
		String sInspectorId = "120000001";
		
		SocketCreate create = new SocketCreate(ip, port, sInspectorId);
		try {
			create.createLoginCpzsHandset(120000001L);
			Prot18Bind p18 = new Prot18Bind();
			long iProductId = 10006;
			// Start and end label IDs bound the range; both need the long suffix because the
			// values exceed the int range.
			long iStartLabelId = 1000010044999804l; 
			long iEndLabelId = 1000010046999833l;
			// Production date is passed as an int written in year-month-day digit form.
			int iProduceDate = 20130424;
			int iBatchNumber = 123456;
	    	String scz = "测试生产者";
	    	p18.dealProt1805(create, iProductId, iStartLabelId, iEndLabelId, iProduceDate, iBatchNumber, scz, new Prot18Bind.CallBack() {
				
				@Override
				public void updateData(boolean bool, long[] labels, String errRet, int iErrCode, int iFailedNum) {
					System.out.println("bool--"+bool+"-labels-"+labels+"-errRet-"+errRet+"-iErrCode-"+iErrCode+"-iFailedNum-"+iFailedNum);
				}
			});
			
		}catch (Exception e){
			e.printStackTrace();
		}finally{
			new Prot02Logout().dealLogout(create);
		}
	}
}
