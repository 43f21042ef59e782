/*
 * Posts the company id and user id as c_id and bid to the praise-list endpoint through
 * VoteApi.request, and returns VoteApi's SoapObject as is.
 */
package com.main.assistant.service;

import com.main.assistant.api.VoteApi;

import org.ksoap2.serialization.SoapObject;

/**
 * The praise grid's list (Praise.asmx). Synchronous: call it off the main thread; null when the
 * request fails.
 */
public class PraiseRequester {

	public SoapObject requestPraiseList(String companyId, String userId) {
		return VoteApi.request("http://www.app-host.example/webservice/Praise.asmx/getPraiseList",
				"c_id", companyId, "bid", userId);
	}
}
