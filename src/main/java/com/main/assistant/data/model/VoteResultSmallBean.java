/*
 * Holds one option's name, id and vote count. A VoteResultBigBean's total is the sum of these
 * counts across its options.
 */
package com.main.assistant.data.model;

/**
 * One option of a vote's results and its count.
 */
public class VoteResultSmallBean {

	private String item_name;
	private String item_id;
	private int count;

	public String getItem_name() {
		return item_name;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
