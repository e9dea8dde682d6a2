/*
 * Data holder pairing an image string with a list of entries, each entry carrying its own image,
 * name, product, license and channel identifier strings. Entries are non-static inner-class
 * instances, so creating one in code needs an enclosing CyBean.
 */
package com.calderen.partner.bean;

import java.util.List;

public class CyBean {

	String img;
	/**
	 * Null until setList is called; getList returns this same list, not a copy.
	 */
	List<CyBottom> list;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public List<CyBottom> getList() {
		return list;
	}

	public void setList(List<CyBottom> list) {
		this.list = list;
	}

	public class CyBottom {
		String channeId;
		String product;
		String img;
		String name;
		String license;

		public String getLicense() {
			return license;
		}

		public void setLicense(String license) {
			this.license = license;
		}

		public String getProduct() {
			return product;
		}

		public void setProduct(String product) {
			this.product = product;
		}

		public String getChanneId() {
			return channeId;
		}

		public void setChanneId(String channeId) {
			this.channeId = channeId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

	}
}
