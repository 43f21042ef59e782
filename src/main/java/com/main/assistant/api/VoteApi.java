/*
 * Calls the vote web service synchronously and turns each XML reply into nested SoapObjects. Each
 * public method sends its named form fields through request, which posts them, checks the status
 * and walks the XML: depth-2 elements become rows and depth-3 elements become fields of the
 * current row. Any failure comes back as null, so callers must check for it.
 */
package com.main.assistant.api;

import android.util.Xml;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The vote web service (Vote.asmx). Synchronous: call it off the main thread. Each call returns the
 * reply's rows, or null when the request fails.
 */
public class VoteApi {

	private static final String URL = "http://www.app-host.example/webservice/Vote.asmx/";
	/**
	 * One client is shared by all calls and threads, so connections are pooled and reused.
	 */
	private static final OkHttpClient client = new OkHttpClient();

	public SoapObject getVotes(String session, String token) {
		return request(URL + "getVoteList", "session", session, "token", token);
	}

	public SoapObject getVoteResults(String token) {
		return request(URL + "getVoteResult", "token", token);
	}

	public SoapObject getVoteItems(String token, String voteId) {
		return request(URL + "getVoteItem", "token", token, "vote_id", voteId);
	}

	public SoapObject addVote(String session, String token, String voteId, String itemId) {
		return request(URL + "addVote", "session", session, "token", token, "vote_id", voteId, "item_id", itemId);
	}

	/**
	 * Posts the form fields (name, value, name, value...) to url and reads the XML reply (a root, a row
	 * element per record, a child element per field) into a SoapObject of rows, each a SoapObject of
	 * fields.
	 */
	public static SoapObject request(String url, String... fields) {
		FormBody.Builder body = new FormBody.Builder();
		// The fields must come in name, value pairs. An odd count makes fields[i + 1] throw
		// outside the try, so that error reaches the caller instead of becoming null.
		for (int i = 0; i < fields.length; i += 2) {
			body.add(fields[i], fields[i + 1]);
		}
		Request request = new Request.Builder().url(url).post(body.build()).build();
		try (Response response = client.newCall(request).execute()) {
			// A non-2xx status returns null without reading the body. The try-with-resources
			// closes the response on every path.
			if (!response.isSuccessful()) {
				return null;
			}
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(response.body().charStream());
			SoapObject data = new SoapObject();
			SoapObject row = null;
			// The loop stops only at END_DOCUMENT; start tags deeper than depth 3, end tags and
			// text are skipped.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				// Example: <r><Table><id>1</id><name>A</name></Table></r> gives data with a
				// property Table, a row holding id "1" and name "A". Two Table elements give two
				// properties with the same name, in order.
				if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
					row = new SoapObject();
					data.addProperty(parser.getName(), row);
				} else if (event == XmlPullParser.START_TAG && parser.getDepth() == 3) {
					// nextText throws if a field element has child elements. The catch then turns
					// the whole reply into null.
					row.addProperty(parser.getName(), parser.nextText());
				}
			}
			return data;
		} catch (Exception e) {
			return null;
		}
	}
}
