package cn.net.valsavik.prot.bean.res;

/**
 * Reply of task 10020. It holds the status that every reply carries: result 0 is success,
 * otherwise errcode and errmsg tell why. On success it holds the description of the label's
 * product under the keys of task 20 (Prot20ProductDesc).
 */
public class Prot10020ResBean {

	private int errcode;	// 错误号
	private String errmsg;	// 错误描述
	private int result;	// 结果 0:成功
	private String id;	// 标签ID
	private String name;	// 产品名称
	private String companyname;	// 产品生产公司名称
	private String companyUrl;	// 公司网站
	private String carType;	// 类型
	private String companyTel;	// 公司电话
	private String description;	// 描述
	private String origin;	// 产地
	private String code;	// 产品编号
	private String descrip;	// 描述
	private String url;	// 网址
	private String numberID;	// 公司编号
	private String producer;	// 生产企业
	private String query_des;	// 防伪查询描述

	public int getErrcode() {
		return errcode;
	}

	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCompanyname() {
		return companyname;
	}

	public String getCompanyUrl() {
		return companyUrl;
	}

	public String getCarType() {
		return carType;
	}

	public String getCompanyTel() {
		return companyTel;
	}

	public String getDescription() {
		return description;
	}

	public String getOrigin() {
		return origin;
	}

	public String getCode() {
		return code;
	}

	public String getDescrip() {
		return descrip;
	}

	public String getUrl() {
		return url;
	}

	public String getNumberID() {
		return numberID;
	}

	public String getProducer() {
		return producer;
	}

	public String getQuery_des() {
		return query_des;
	}

	@Override
	public String toString() {
		return "Prot10020ResBean [errcode=" + errcode + ", errmsg=" + errmsg
				+ ", result=" + result + ", id=" + id + ", name=" + name
				+ ", companyname=" + companyname + ", code=" + code + ", producer=" + producer
				+ ", query_des=" + query_des + "]";
	}

}
