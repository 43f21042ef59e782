/*
 * Plain holder for one vote's result: id, name, publish and deadline strings, the options in
 * listBean, and an int total. Nothing here computes total or checks it against the options'
 * counts, so whoever fills the bean must keep the two in step.
 */
package com.main.assistant.data.model;

import java.util.List;

/**
 * One vote of the results, with its options and their summed total.
 */
public class VoteResultBigBean {

	private String vote_id;
	private String vote_name;
	private String vote_publish;
	private String vote_deadline;
	private int total;
	/**
	 * Stays null until setListBean is called.
	 */
	private List<VoteResultSmallBean> listBean;

	public String getVote_id() {
		return vote_id;
	}

	public void setVote_id(String vote_id) {
		this.vote_id = vote_id;
	}

	public String getVote_name() {
		return vote_name;
	}

	public void setVote_name(String vote_name) {
		this.vote_name = vote_name;
	}

	public String getVote_publish() {
		return vote_publish;
	}

	public void setVote_publish(String vote_publish) {
		this.vote_publish = vote_publish;
	}

	public String getVote_deadline() {
		return vote_deadline;
	}

	public void setVote_deadline(String vote_deadline) {
		this.vote_deadline = vote_deadline;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<VoteResultSmallBean> getListBean() {
		return listBean;
	}

	public void setListBean(List<VoteResultSmallBean> listBean) {
		this.listBean = listBean;
	}
}
