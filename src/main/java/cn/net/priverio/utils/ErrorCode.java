/*
 * Maps numeric error codes to Chinese messages for display. Any code without a case returns an
 * empty string.
 */
package cn.net.priverio.utils;

public class ErrorCode {

	public static String getErrodMsg(int err) {
		String errorMsg = "";
		switch (err) {
		case 1:
			errorMsg = "请查看该公司下是否存在此ID";
			break;
		case 65457:
			errorMsg = "打包时出现不同产品";
			break;
		case 65459:
			errorMsg = "密码错误";
			break;
		// 65471 and 65511 map to the same message.
		case 65471:
			errorMsg = "标签不合法";
			break;
		case 65485:
			errorMsg = "标已经出库";
			break;
		case 65510:
			errorMsg = "结束标签验证码错误";
			break;
		case 65511:
			errorMsg = "标签不合法";
			break;
		case 65528:
			errorMsg = "设备ID不存在";
			break;
		case 65535:
			errorMsg = "当服务器连接数据库失败";
			break;
		case 1064:
			errorMsg = "服务器sql语句提交错误";
			break;
		case 1183:
			errorMsg = "上传标签中存在重复数据";
			break;
		case 1184:
			errorMsg = "未添加标签段";
			break;
		case 1185:
			errorMsg = "服务器数据库产品已被注销";
			break;
		case 1186:
			errorMsg = "该设备号已经注册过";
			break;
		case 1187:
			errorMsg = "该手机已被注册过";
			break;
		case 1190:
			errorMsg = "汽车配件重复销售";
			break;

		}
		return errorMsg;
	}
}
