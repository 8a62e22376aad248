package cn.net.priverio.thread;

import android.content.Context;
import android.os.Handler;

import cn.net.valsavik.prot.Prot20ProductDesc;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.priverio.utils.DialogUtils;

public class GetProductInfoThread extends BaseThread{

	private long iLabel;

	public GetProductInfoThread(Context mContext, Handler mHandler,
			String iLabel) {
		super(mContext, mHandler);
		// A code that is no long number, such as a 22-digit label, stays label 0, which the server
		// knows no part for, so it ends as an unknown code does.
		try {
			this.iLabel = Long.valueOf(iLabel);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	public static final int ok = 2001;
	public static final int err = 2002;
	
	
	@Override
	public void runProcess(SocketCreate socketCreate) throws Exception {
		socketCreate.createLoginCpzs(iLabel  );
		Prot20ProductDesc p20 = new Prot20ProductDesc();
		// The product query is sent only after the login reply succeeds. Both failure paths post
		// err through erMsg.
		if(socketCreate.isResult() ){
			p20.dealProdInfoSwitch(socketCreate);
			if (p20.getJsonData() != null) {
				sendMsg(bHandler, ok, p20.getJsonData() );
			}else {
				int imErrCode = p20.getiRecErrcode() ;
				erMsg(imErrCode) ;
			}	
		}else {
			int imErrCode = p20.getiRecErrcode();
			erMsg(imErrCode) ;
		}
	}
	
	/**
	 * Closes the progress dialog before posting err, carrying the reply error code in the text.
	 */
	private void erMsg(int imErrCode ){
        bErrMsg = "未做入库操作("+imErrCode+")\n请点击屏幕下方\"添加\"";
		DialogUtils.dismissProgressDialog(bProgressDialog);
		sendMsg(bHandler, err, bErrMsg);
	}

}
