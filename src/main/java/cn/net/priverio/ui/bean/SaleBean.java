/*
 * Serializable holder for a single car-number string, which is null until setCarNum is called.
 */
package cn.net.priverio.ui.bean;

import java.io.Serializable;

/**
 * 出库配置：车牌号
 */
public class SaleBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String carNum;

	public String getCarNum() {
		return carNum;
	}

	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}
}
