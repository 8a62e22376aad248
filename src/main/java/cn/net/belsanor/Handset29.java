/*
 * Logs a handset session in, adds one car product with fixed text fields through
 * Prot29AddCarProduct, and reports the product id that the request left behind. The same
 * SocketCreate object carries the session from the login, through the request, to the logout in
 * the finally block. The logout runs whether the request finished or threw.
 */
package cn.net.belsanor;

import cn.net.valsavik.prot.Prot02Logout;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.Prot29AddCarProduct;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class Handset29 {
	public static void main(String[] args) {
		SocketCreate socketCreate = new SocketCreate("192.168.0.46", 8898,
				"2000000000001");
		try {
			socketCreate.createLoginCpzsHandset(358000052l);
			System.out.println(socketCreate.getiCompanyId() + "---"
					+ socketCreate.getiWorkStyle());
			Prot29AddCarProduct addCarProduct = new Prot29AddCarProduct();
			addCarProduct.dealProt(socketCreate, "测试追加产品名称06", "产品型号","适配车型", "产地", "http://www.baidu.com", "生产商",
					"测试描述语句", "供货商名称");
			long productId = addCarProduct.getiProductId();
			// A positive id is printed to standard output. Zero or a negative value is printed to
			// standard error.
			if (productId > 0) {
				System.out.println("正确的产品id:"+productId);
			} else {
				System.err.println("错误的产品id:"+productId);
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
		} finally {
			// 退出登录
			new Prot02Logout().dealLogout(socketCreate);
		}
	}
}
