/*
 * Callback that receives a list of Prot37ReturnedBean.Data error entries.
 */
package cn.net.priverio.utils.impl;

import cn.net.valsavik.prot.handset.bean.Prot37ReturnedBean;

import java.util.List;

/**
 * 
 * 错误数据回调接口
 *
 */
public interface ErrData {

	void getThred(List<Prot37ReturnedBean.Data> errList);
}
