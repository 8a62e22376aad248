/*
 * Fetches the car-number list over the SocketCreate connection passed to runProcess and stores it
 * through PackDao. The constructor calls pDao.deleteTableCarNum() before any request runs, and the
 * reply's list is written only when the result is 0. The thread then posts ok, or err with the
 * server's error code in the text, to the handler it was given.
 */
package cn.net.priverio.thread;

import android.content.Context;
import android.os.Handler;

import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.Prot10087GetCarNumber;
import cn.net.valsavik.prot.handset.bean.Prot10087ResBean;
import cn.net.priverio.dao.PackDao;
import cn.net.evvitro.utils.ReadDeviceIDUtil;

/**
 * 更新车牌号列表的线程
 */
public class getCarNumThread extends BaseThread {
	private long iDeviceId;
	private int errCode;
	private PackDao pDao;
	/**
	 * The message codes CarNumShowActivity's handler switches on: err for a failed reply, ok for a
	 * stored list.
	 */
	public static final int err = 10087;
	public static final int ok = 1701;

	/**
	 * 构造方法，初始化设备ID并清空本地车牌号表
	 */
	public getCarNumThread(Context mContext, Handler mHandler) {
		super(mContext, mHandler);
		iDeviceId = ReadDeviceIDUtil.getDevicId(mContext);
		showProgressDialog();
		pDao = new PackDao(bContext);
		pDao.deleteTableCarNum();
	}

	/***
	 * 开始进入线程
	 */
	@Override
	public void runProcess(SocketCreate create) throws Exception {
		Prot10087GetCarNumber carNum = new Prot10087GetCarNumber();
		carNum.getCatNumList(create);
		Prot10087ResBean resBean = carNum.getResBean();
		int res = resBean.getResult();
		// A result of 0 is success; any other value reads getErrcode() so the message can show it,
		// for example "更新车牌号失败(5)".
		if (res == 0) {
			pDao.addCauNumShow(resBean.getList());
			sendMsg(bHandler, ok);
		} else {
			errCode = resBean.getErrcode();
			sendMsg(bHandler, err, "更新车牌号失败(" + errCode + ")");
		}
	}
}
