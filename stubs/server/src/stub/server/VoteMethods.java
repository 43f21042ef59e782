/*
 * Part of the stand-in backend (see BackendServer): Vote.asmx, the votes of a community, their
 * options and the ballots cast (one per user and vote), and Praise.asmx/getPraiseList, the praise grid
 * built from PraiseMethods' staff rows. A user is known by the session or token in voteSessions; an
 * unknown one makes the call fail. Replies are XML: a root, a row element per record, a child per field.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class VoteMethods {

    static void register(final BackendServer server) {
        server.register("Vote.asmx/getVoteList", params -> {
            JsonObject user = user(server, "session", params.get("session"));
            JsonArray rows = new JsonArray();
            for (JsonElement vote : votes(server, user)) {
                JsonObject row = vote.getAsJsonObject().deepCopy();
                row.addProperty("isvote", ballot(server, user, row.get("vote_id").getAsString()) == null ? "0" : "1");
                rows.add(row);
            }
            return xml(rows, "vote_id", "vote_name", "vote_publish", "vote_deadline", "isvote");
        });
        server.register("Vote.asmx/getVoteResult", params -> {
            JsonArray rows = new JsonArray();
            for (JsonElement vote : votes(server, user(server, "token", params.get("token")))) {
                for (JsonElement item : items(server, vote.getAsJsonObject().get("vote_id").getAsString())) {
                    JsonObject row = vote.getAsJsonObject().deepCopy();
                    String itemId = item.getAsJsonObject().get("item_id").getAsString();
                    int count = item.getAsJsonObject().get("count").getAsInt();
                    for (JsonElement ballot : server.table("ballots")) {
                        if (ballot.getAsJsonObject().get("item_id").getAsString().equals(itemId)) {
                            // An item's result is its base count plus every recorded ballot for
                            // that item id.
                            count++;
                        }
                    }
                    row.addProperty("item_id", itemId);
                    row.add("item_name", item.getAsJsonObject().get("item_name"));
                    row.addProperty("count", String.valueOf(count));
                    rows.add(row);
                }
            }
            return xml(rows, "vote_id", "vote_name", "vote_publish", "vote_deadline", "item_id", "item_name", "count");
        });
        server.register("Vote.asmx/getVoteItem", params -> {
            // The token is checked only for the failure it raises on an unknown user, and the
            // items are not limited to the user's community.
            user(server, "token", params.get("token"));
            return xml(items(server, params.get("vote_id")), "item_id", "item_name");
        });
        server.register("Vote.asmx/addVote", params -> {
            JsonObject user = user(server, "session", params.get("session"));
            String state = "1";
            // A second ballot by the same user in one vote is refused with state 1 and is not
            // recorded.
            if (ballot(server, user, params.get("vote_id")) == null) {
                JsonObject ballot = new JsonObject();
                ballot.add("c_id", user.get("c_id"));
                ballot.addProperty("vote_id", params.get("vote_id"));
                ballot.addProperty("item_id", params.get("item_id"));
                server.table("ballots").add(ballot);
                state = "0";
            }
            JsonArray rows = new JsonArray();
            JsonObject row = new JsonObject();
            row.addProperty("state", state);
            rows.add(row);
            return xml(rows, "state");
        });
        server.register("Praise.asmx/getPraiseList", params -> xml(
                PraiseMethods.staffRows(server, params.get("bid"), params.get("c_id")),
                "praise_r_id", "employ_id", "name", "duty", "photo", "issign", "count"));
    }

    private static JsonObject user(BackendServer server, String field, String value) {
        JsonObject user = server.find("voteSessions", field, value);
        if (user == null) {
            throw new IllegalArgumentException("unknown " + field + ": " + value);
        }
        return user;
    }

    /** The votes of the user's community. */
    private static JsonArray votes(BackendServer server, JsonObject user) {
        JsonArray votes = new JsonArray();
        for (JsonElement vote : server.table("votes")) {
            if (vote.getAsJsonObject().get("bid").equals(user.get("bid"))) {
                votes.add(vote);
            }
        }
        return votes;
    }

    private static JsonArray items(BackendServer server, String voteId) {
        JsonArray items = new JsonArray();
        for (JsonElement item : server.table("voteItems")) {
            if (item.getAsJsonObject().get("vote_id").getAsString().equals(voteId)) {
                items.add(item);
            }
        }
        return items;
    }

    private static JsonObject ballot(BackendServer server, JsonObject user, String voteId) {
        for (JsonElement ballot : server.table("ballots")) {
            JsonObject record = ballot.getAsJsonObject();
            if (record.get("c_id").equals(user.get("c_id")) && record.get("vote_id").getAsString().equals(voteId)) {
                return record;
            }
        }
        return null;
    }

    private static BackendServer.Reply xml(JsonArray rows, String... fields) {
        StringBuilder text = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<DataSet>");
        for (JsonElement row : rows) {
            text.append("<Table>");
            for (String field : fields) {
                // Every listed field must be present in each row, and only &, < and > are escaped.
                String value = row.getAsJsonObject().get(field).getAsString()
                        .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
                text.append('<').append(field).append('>').append(value).append("</").append(field).append('>');
            }
            text.append("</Table>");
        }
        return BackendServer.Reply.xml(text.append("</DataSet>").toString());
    }
}
