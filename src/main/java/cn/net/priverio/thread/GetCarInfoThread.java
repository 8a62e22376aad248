/*
 * Asks the server for the vehicle info of one car number with Prot36CarGetInfo. On success it
 * sends ok with the info; otherwise it sends err with either a prompt to enter the details by hand
 * or a failure text that includes the server error code.
 */
package cn.net.priverio.thread;

import android.content.Context;
import android.os.Handler;

import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.Prot36CarGetInfo;

/**
 * 获取车辆信息
 * 
 */
public class GetCarInfoThread extends BaseThread {

	private String carNo;
	public static final int ok = 3601;
	public static final int err = 3602;

	public GetCarInfoThread(Context mContext, Handler mHandler, String carNo) {
		super(mContext, mHandler);
		this.carNo = carNo;
	}

	@Override
	public void runProcess(SocketCreate create) throws Exception {
		// BaseThread calls runProcess only after this was already true.
		if (create.isResult()) {
			Prot36CarGetInfo carGetInfo = new Prot36CarGetInfo();
			carGetInfo.dealProt(create, carNo);
			if (carGetInfo.isSuccess()) {
				sendMsg(bHandler, ok, carGetInfo.getCarInfo());
			} else {
				if (carGetInfo.isNoCarNoErrCode()) {
					sendMsg(bHandler, err, "请手动输入车辆信息");
				} else {
					StringBuffer sb = new StringBuffer();
					sb.append("获取车辆信息失败(").append(carGetInfo.getiRecErrcode())
							.append(")");
					sendMsg(bHandler, err, sb.toString());
				}
			}

		}
	}

}
