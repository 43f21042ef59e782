package com.main.assistant.service;

import com.main.assistant.api.VoteApi;

import org.b.a.k;

/**
 * The praise grid's list (Praise.asmx). Synchronous: call it off the main thread; null when the
 * request fails.
 */
public class PraiseRequester {

	public k requestPraiseList(String companyId, String userId) {
		return VoteApi.request("http://www.app-host.example/webservice/Praise.asmx/getPraiseList",
				"c_id", companyId, "bid", userId);
	}
}
