/*
 * Part of the stand-in backend (see BackendServer): SQ_address.asmx, verifying a customer's addresses
 * against the rooms of a community, and EntranceManage.asmx, the locks of a community and the key
 * applications of its customers.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class CommunityMethods {

    static void register(final BackendServer server) {
        server.register("SQ_address.asmx/address_yz2", params -> {
            String cid = params.get("cid");
            String sqId = params.get("sq_id");
            JsonObject community = server.find("communityPages", "sq_id", sqId);
            JsonObject reply = new JsonObject();
            reply.addProperty("state", 0);
            // A customer with any verified address already gets state 0, as does an unknown
            // community, and nothing is recorded then.
            if (community == null || server.find("verifiedAddresses", "cid", cid) != null) {
                return BackendServer.Reply.json(reply);
            }
            // each address: customer|bid|name|key|building|unit|room|type|1[|pictures]
            JsonArray records = new JsonArray();
            for (String address : params.get("add_s").split(",")) {
                String[] f = address.split("\\|", -1);
                // One bad address rejects the whole request before anything is stored, since the
                // records are added only after the loop.
                if (f.length < 9 || !f[0].equals(cid) || !isRoom(server, sqId, f[1], f[4], f[5], f[6])) {
                    return BackendServer.Reply.json(reply);
                }
                JsonObject record = new JsonObject();
                record.addProperty("cid", cid);
                record.addProperty("sq_id", sqId);
                record.addProperty("name", f[2]);
                record.addProperty("fid", f[4]);
                record.addProperty("sid", f[5]);
                record.addProperty("tid", f[6]);
                record.addProperty("type", f[7]);
                records.add(record);
            }
            server.table("verifiedAddresses").addAll(records);
            reply.addProperty("state", 1);
            reply.addProperty("name", records.get(0).getAsJsonObject().get("name").getAsString());
            reply.add("bid", community.get("bid"));
            reply.addProperty("sq_id", sqId);
            reply.add("improveInfo", community.get("improveInfo"));
            JsonObject own = new JsonObject();
            own.add("images", community.get("images"));
            own.add("table", community.get("table"));
            reply.add("comuntuCustomer", own);
            return BackendServer.Reply.json(reply);
        });
        server.register("EntranceManage.asmx/getLockInfo2", params -> {
            JsonArray ds = new JsonArray();
            for (JsonElement element : server.table("locks")) {
                JsonObject lock = element.getAsJsonObject();
                if (lock.get("sq_id").getAsString().equals(params.get("sq_id"))
                        && !applied(server, params.get("cid"), lock.get("id").getAsString())) {
                    ds.add(lock);
                }
            }
            JsonObject data = new JsonObject();
            data.add("ds", ds);
            JsonObject reply = new JsonObject();
            // State is "1" when no lock is left to list, which includes a community whose every
            // lock already has an application from this customer.
            reply.addProperty("state", ds.size() == 0 ? "1" : "0");
            reply.add("data", data);
            return BackendServer.Reply.json(reply);
        });
        server.register("EntranceManage.asmx/applyKey2", params -> {
            JsonObject reply = new JsonObject();
            if (server.find("locks", "id", params.get("eqptStr")) == null) {
                reply.addProperty("state", "1");
            } else {
                JsonObject application = new JsonObject();
                application.addProperty("cid", params.get("cid"));
                application.addProperty("id", params.get("eqptStr"));
                server.table("keyApplications").add(application);
                reply.addProperty("state", "0");
            }
            return BackendServer.Reply.json(reply);
        });
    }

    private static boolean isRoom(BackendServer server, String sqId, String bid, String fid, String sid, String tid) {
        for (JsonElement element : server.table("verifyRooms")) {
            JsonObject room = element.getAsJsonObject();
            if (room.get("sq_id").getAsString().equals(sqId) && room.get("bid").getAsString().equals(bid)
                    && room.get("fid").getAsString().equals(fid) && room.get("sid").getAsString().equals(sid)
                    && room.get("tid").getAsString().equals(tid)) {
                return true;
            }
        }
        return false;
    }

    private static boolean applied(BackendServer server, String cid, String lockId) {
        for (JsonElement element : server.table("keyApplications")) {
            JsonObject application = element.getAsJsonObject();
            if (application.get("cid").getAsString().equals(cid) && application.get("id").getAsString().equals(lockId)) {
                return true;
            }
        }
        return false;
    }
}
