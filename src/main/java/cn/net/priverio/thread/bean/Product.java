package cn.net.priverio.thread.bean;

import android.widget.EditText;

/**
 * 添加配件信息的实体类
 */
public class Product {

	private int _id;
	/** 配件名称 */
	private String name;
	/** 配件编号 */
	private String number;
	/** 车型 */
	private String carType;
	/** 生产商 */
	private String producer;
	/** 产地 */
	private String origin;
	/** 配件图片连接 */
	private String url;
	/** 配件说明 */
	private String desc;
	/** 配件供应商 */
	private String supplier;

	/**
	 * Builds from the form. Each value is the trimmed field text, and _id is always 0.
	 */
	public Product(EditText etName, EditText etNumberId, EditText etCarType, EditText etProducer, EditText etOrigin,
			EditText etUrl, EditText etDesc, EditText etSuppliser) {
		this(0, getValue(etName), getValue(etNumberId), getValue(etCarType), getValue(etProducer), getValue(etOrigin),
				getValue(etUrl), getValue(etDesc), getValue(etSuppliser));
	}

	private static String getValue(EditText et) {
		return et.getText().toString().trim();
	}

	public Product(int _id, String name, String number, String carType, String producer, String origin, String url,
			String desc, String supplier) {
		super();
		this._id = _id;
		this.name = name;
		this.number = number;
		this.carType = carType;
		this.producer = producer;
		this.origin = origin;
		// A link with no scheme gets http://; an empty one or an https link stays as it is.
		this.url = url.isEmpty() || url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url;
		this.desc = desc;
		this.supplier = supplier;
	}

	/**
	 * @return the _id
	 */
	public String get_id() {
		// The numeric id is returned as text, e.g. 0 becomes "0".
		return String.valueOf(_id);
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the number
	 */
	public String getNumber() {
		return number;
	}

	/**
	 * @return the carType
	 */
	public String getCarType() {
		return carType;
	}

	/**
	 * @return the producer
	 */
	public String getProducer() {
		return producer;
	}

	/**
	 * @return the origin
	 */
	public String getOrigin() {
		return origin;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @return the desc
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * @return the supplier
	 */
	public String getSupplier() {
		return supplier;
	}

	@Override
	public String toString() {
		return "Product [_id=" + _id + ", name=" + name + ", number=" + number + ", carType=" + carType
				+ ", producer=" + producer + ", origin=" + origin + ", url=" + url + ", desc=" + desc + ", supplier="
				+ supplier + "]";
	}

}
