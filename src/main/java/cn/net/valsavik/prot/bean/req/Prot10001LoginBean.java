/*
 * Mutable request holder for a login, carrying a user type, a label ID, company, device, inspector
 * and mobile credentials, and a separate account and password pair. Each field has a plain getter
 * and setter that does no validation, so any combination of values, including nulls, can be stored
 * and sent.
 */
package cn.net.valsavik.prot.bean.req;

public class Prot10001LoginBean {

	/**
	 * The field note gives meanings only for 0 and 1, but the setter accepts any int, and an
	 * instance that never calls it reads 0.
	 */
	private int userType; // 登录类型 区分是单纯的防伪登录还是带三码信息的登录（0为单纯的防伪，1为带三码）
	private String labelID; // 用户输入的防伪码
	private String companyID; // 三码--公司识别码
	private String deviceID; // 三码--终端机身码
	private String inspectorID; // 三码--消费者识别码
	private String inspector_pwd; // 三码--密码
	private String mobile; // 三码--手机
	private String mobile_pwd; // 三码--密码
	private String account; // 公众防伪--帐号
	private String accountPwd; // 公众防伪--密码

	public int getUserType() {
		return userType;
	}
	
	public void setUserType(int userType) {
		this.userType = userType;
	}
	
	public String getLabelID() {
		return labelID;
	}

	public void setLabelID(String labelID) {
		this.labelID = labelID;
	}

	public String getCompanyID() {
		return companyID;
	}

	public void setCompanyID(String companyID) {
		this.companyID = companyID;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public String getInspectorID() {
		return inspectorID;
	}

	public void setInspectorID(String inspectorID) {
		this.inspectorID = inspectorID;
	}

	public String getInspector_pwd() {
		return inspector_pwd;
	}

	public void setInspector_pwd(String inspector_pwd) {
		this.inspector_pwd = inspector_pwd;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobile_pwd() {
		return mobile_pwd;
	}

	public void setMobile_pwd(String mobile_pwd) {
		this.mobile_pwd = mobile_pwd;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAccountPwd() {
		return accountPwd;
	}

	public void setAccountPwd(String accountPwd) {
		this.accountPwd = accountPwd;
	}

	/**
	 * Builds one line naming every field in declaration order; unset String fields appear as the
	 * text null.
	 */
	@Override
	public String toString() {
		return "Prot10001LoginBean [userType=" + userType + ", labelID="
				+ labelID + ", companyID=" + companyID + ", deviceID="
				+ deviceID + ", inspectorID=" + inspectorID
				+ ", inspector_pwd=" + inspector_pwd + ", mobile=" + mobile
				+ ", mobile_pwd=" + mobile_pwd + ", account=" + account
				+ ", accountPwd=" + accountPwd + "]";
	}

}
