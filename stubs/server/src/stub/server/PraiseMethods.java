/*
 * Part of the stand-in backend (see BackendServer): Praise.asmx, the staff of a community and the
 * praises customers give them. A staff member's count is its recorded base count plus the praises
 * recorded here; a customer may praise a member once a day and "praiseLimit" members a day.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

class PraiseMethods {

    static void register(final BackendServer server) {
        server.register("Praise.asmx/getAprsEmployee", params -> {
            JsonArray rows = staffRows(server, params.get("bid"), params.get("c_id"));
            JsonObject reply = new JsonObject();
            reply.addProperty("state", rows.size() == 0 ? "1" : "0");
            reply.add("data", rows);
            return BackendServer.Reply.json(reply);
        });
        server.register("Praise.asmx/aprsEmpPraise", params -> {
            String cId = params.get("c_id");
            String eplid = params.get("eplid");
            String state;
            if (server.find("staff", "employ_id", eplid) == null) {
                state = "3";
            } else if (praisedToday(server, cId, eplid)) {
                state = "2";
            } else if (praisesToday(server, cId) >= server.data.get("praiseLimit").getAsInt()) {
                state = "1";
            } else {
                JsonObject praise = new JsonObject();
                praise.addProperty("c_id", cId);
                praise.addProperty("eplid", eplid);
                praise.addProperty("day", today());
                server.table("praises").add(praise);
                state = "0";
            }
            return state(state);
        });
        server.register("Praise.asmx/cancelAprsEmpPraise", params -> {
            Iterator<JsonElement> praises = server.table("praises").iterator();
            while (praises.hasNext()) {
                JsonObject praise = praises.next().getAsJsonObject();
                if (isToday(praise, params.get("c_id")) && praise.get("eplid").getAsString().equals(params.get("eplid"))) {
                    // Only the first matching praise from today is removed, and praises from
                    // earlier days stay and keep counting.
                    praises.remove();
                    return state("0");
                }
            }
            return state("1");
        });
    }

    /** The staff of the community bid, each with its count and whether customer cId praised it today. */
    static JsonArray staffRows(BackendServer server, String bid, String cId) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : server.table("staff")) {
            JsonObject employee = element.getAsJsonObject();
            if (!employee.get("bid").getAsString().equals(bid)) {
                continue;
            }
            JsonObject row = employee.deepCopy();
            String eplid = employee.get("employ_id").getAsString();
            row.addProperty("count", String.valueOf(count(server, employee)));
            row.addProperty("issign", praisedToday(server, cId, eplid) ? "1" : "0");
            rows.add(row);
        }
        return rows;
    }

    static int count(BackendServer server, JsonObject employee) {
        int count = employee.get("count").getAsInt();
        for (JsonElement praise : server.table("praises")) {
            if (praise.getAsJsonObject().get("eplid").getAsString().equals(employee.get("employ_id").getAsString())) {
                count++;
            }
        }
        return count;
    }

    private static boolean praisedToday(BackendServer server, String cId, String eplid) {
        for (JsonElement praise : server.table("praises")) {
            if (isToday(praise.getAsJsonObject(), cId) && praise.getAsJsonObject().get("eplid").getAsString().equals(eplid)) {
                return true;
            }
        }
        return false;
    }

    private static int praisesToday(BackendServer server, String cId) {
        int n = 0;
        for (JsonElement praise : server.table("praises")) {
            if (isToday(praise.getAsJsonObject(), cId)) {
                n++;
            }
        }
        return n;
    }

    private static boolean isToday(JsonObject praise, String cId) {
        return praise.get("c_id").getAsString().equals(cId) && praise.get("day").getAsString().equals(today());
    }

    private static String today() {
        // Days follow the server's default time zone, so a praise stops counting as today at local
        // midnight.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static BackendServer.Reply state(String state) {
        JsonObject reply = new JsonObject();
        reply.addProperty("state", state);
        return BackendServer.Reply.json(reply);
    }
}
