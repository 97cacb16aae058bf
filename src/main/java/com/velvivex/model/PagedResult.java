/*
 * Carries paging data (page, size, total, cursor) with a name, description and links, and also a
 * gift's id, type, picture, price and status. setId writes both id and total, which ties the gift
 * fields to the paging ones.
 */
package com.velvivex.model;

import java.io.Serializable;

public class PagedResult implements Serializable {

	private int page;
	private int pageSize;
	private int total;
	private String name;
	private String cursor;
	/**
	 * Spelled as it stands, and reached only through setDescription and getDescription.
	 */
	private String descrption;
	private String imageUrl;
	private String url;

	public int getPageSize() {
		return pageSize;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setCursor(String cursor) {
		this.cursor = cursor;
	}

	public String getCursor() {
		return cursor;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getTotal() {
		return total;
	}

	public void setImageUrl(String imgUrl) {
		this.imageUrl = imgUrl;
	}

	public String getUrl() {
		return url;
	}
	
	public void setDescription(String description) {
		this.descrption = description;
	}

	public String getImageUrl() {
		return imageUrl;
	}
	
	public String getDescription() {
		return descrption;
	}	

	private int type;
	private String typeName;
	private int id;
	private String image;
	/**
	 * Price text, kept as given and returned by getPay.
	 */
	private String pay;
	private int status;

	public int getType() {
		return type;
	}

	public String getTypeName() {
		return typeName;
	}

	// 礼品的id也是选中礼品时比较的total
	public void setId(int id) {
		this.id = id;
		// Order matters: setTotal(50) then setId(7) leaves getTotal at 7, while setId(7) then
		// setTotal(50) leaves it at 50, with getId still 7.
		this.total = id;
	}

	public int getId() {
		return id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setPay(String pay) {
		this.pay = pay;
	}

	public String getPay() {
		return pay;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
