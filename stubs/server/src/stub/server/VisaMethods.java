/*
 * Part of the stand-in backend (see BackendServer): MeiXing.asmx, the visa nations ("nations": name,
 * hot, pic). Replies {"status": "1" or "0", "messageJson": [...]}, shaped as Visa_HotNation and
 * Visa_MoreCountryBean.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class VisaMethods {

    static void register(BackendServer server) {
        server.register("MeiXing.asmx/getHotNationList", params -> {
            JsonArray rows = new JsonArray();
            for (JsonElement element : server.table("nations")) {
                JsonObject nation = element.getAsJsonObject();
                if (nation.get("hot").getAsBoolean()) {
                    JsonObject row = new JsonObject();
                    row.add("url", nation.get("pic"));
                    rows.add(row);
                }
            }
            return reply(rows);
        });
        server.register("MeiXing.asmx/getAllNationList", params -> {
            JsonArray rows = new JsonArray();
            for (JsonElement element : server.table("nations")) {
                JsonObject row = new JsonObject();
                row.add("name", element.getAsJsonObject().get("name"));
                rows.add(row);
            }
            return reply(rows);
        });
        server.register("MeiXing.asmx/getProvinceList", params -> {
            JsonArray rows = new JsonArray();
            // The only row returned is the named nation itself, since the data holds no provinces.
            JsonObject nation = server.find("nations", "name", params.get("nationName"));
            if (nation != null) {
                JsonObject row = new JsonObject();
                row.add("name", nation.get("name"));
                row.add("url", nation.get("pic"));
                rows.add(row);
            }
            return reply(rows);
        });
    }

    /** Status "1" with the rows, or "0" when there are none. */
    private static BackendServer.Reply reply(JsonArray rows) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", rows.size() == 0 ? "0" : "1");
        reply.add("messageJson", rows);
        return BackendServer.Reply.json(reply);
    }
}
