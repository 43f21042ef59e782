/*
 * Part of the stand-in backend (see BackendServer): LiXuan.asmx, the offline members (points, phone,
 * whether their identity is verified) and their sales (one record per sale; a sale lists its products
 * and their points comma-separated), and the identity check by a code sent to the member's phone.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Random;

class PointsMethods {

    private static final Random random = new Random();

    static void register(final BackendServer server) {
        server.register("LiXuan.asmx/GetIntegral", params -> {
            JsonObject member = server.find("vip_members", "c_id", params.get("c_id"));
            if (member == null) {
                return reply("1", null, null);
            }
            if (!member.get("verified").getAsBoolean()) {
                return reply("2", "message", new JsonPrimitive("您的身份尚未验证，请先进行身份验证"));
            }
            JsonObject row = new JsonObject();
            row.add("integral", member.get("integral"));
            row.add("phone", member.get("phone"));
            JsonArray rows = new JsonArray();
            rows.add(row);
            return reply("0", "messageJson", rows);
        });
        server.register("LiXuan.asmx/ConsumptionRecords", params -> {
            String cId = params.get("c_id");
            JsonObject member = server.find("vip_members", "c_id", cId);
            if (member == null || !member.get("verified").getAsBoolean()) {
                return reply("2", null, null);
            }
            JsonArray rows = new JsonArray();
            for (JsonElement element : server.table("vip_sales")) {
                JsonObject sale = element.getAsJsonObject();
                String day = sale.get("XF_DATE").getAsString();
                if (sale.get("c_id").getAsString().equals(cId) && day.compareTo(params.get("startTime")) >= 0
                        && day.compareTo(params.get("endTime")) <= 0) {
                    JsonObject row = sale.deepCopy();
                    row.add("XF_VIPNAME", member.get("name"));
                    row.add("XF_VIPCODE", member.get("phone"));
                    String[] points = sale.get("XF_JFTOTAL").getAsString().split(",");
                    int total = 0;
                    for (String p : points) {
                        total += Integer.parseInt(p);
                    }
                    row.addProperty("Total", String.valueOf(total));
                    // Pay is the number of products in the sale: for example, XF_JFTOTAL "10,5"
                    // gives Total 15 and Pay 2.
                    row.addProperty("Pay", String.valueOf(points.length));
                    rows.add(row);
                }
            }
            for (JsonElement row : rows) {
                row.getAsJsonObject().addProperty("Count", String.valueOf(rows.size()));
            }
            return rows.size() == 0 ? reply("1", null, null) : reply("0", "messageJson", rows);
        });
        server.register("LiXuan.asmx/signup_yzm_code", params -> {
            JsonObject member = server.find("vip_members", "c_id", params.get("c_id"));
            // The nicai parameter must equal today's hash from checkString, so a request built on
            // another day gets state 2, as an unknown member or a wrong phone does.
            if (!checkString().equals(params.get("nicai")) || member == null
                    || !member.get("phone").getAsString().equals(params.get("phone"))) {
                return reply("2", null, null);
            }
            if (member.get("verified").getAsBoolean()) {
                return reply("1", null, null);
            }
            // Nothing is sent to a phone here: the six-digit code, zero-padded so that 42 becomes
            // "000042", is stored on the member and returned in the reply.
            String code = String.format("%06d", random.nextInt(1000000));
            member.addProperty("code", code);
            return reply("0", "messageJson", new JsonPrimitive(code));
        });
        server.register("LiXuan.asmx/Verification", params -> {
            JsonObject member = server.find("vip_members", "c_id", params.get("c_id"));
            String state = "2";
            if (member != null && member.get("verified").getAsBoolean()) {
                state = "0";
            } else if (member != null && member.has("code") && member.get("code").getAsString().equals(params.get("code"))
                    && member.get("phone").getAsString().equals(params.get("phone"))) {
                member.addProperty("verified", true);
                state = "1";
            }
            return reply(state, null, null);
        });
    }

    /** MD5 (hex) of today's check string, built as StatusVerifyActivity builds it. */
    private static String checkString() {
        Calendar calendar = Calendar.getInstance();
        String text = "YOUR_SECRET_PART_1" + calendar.get(Calendar.YEAR) + "YOUR_SECRET_PART_2"
                + (calendar.get(Calendar.MONTH) + 1) + "YOUR_SECRET_PART_3" + calendar.get(Calendar.DAY_OF_MONTH);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static BackendServer.Reply reply(String state, String name, JsonElement value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("state", state);
        if (name != null) {
            reply.add(name, value);
        }
        return BackendServer.Reply.json(reply);
    }
}
