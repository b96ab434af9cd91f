// Stand-in for the game's server (not rebuilt): login check, pay order and plain files, on 127.0.0.1 and a free port.
package gameserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

import org.json.JSONObject;

import fi.iki.elonen.NanoHTTPD;

public class GameServer extends NanoHTTPD {
	private final File folder;

	public GameServer(File folder) throws IOException {
		super("127.0.0.1", 0);
		this.folder = folder;
		start(SOCKET_READ_TIMEOUT, true);
	}

	public String url() {
		return "http://127.0.0.1:" + getListeningPort();
	}

	@Override
	public Response serve(IHTTPSession session) {
		try {
			if (session.getUri().equals("/login")) {
				return json(login(new JSONObject(session.getParms().get("data"))));
			}
			if (session.getUri().equals("/create")) {
				return json(createOrder(session.getParms().get("openId")));
			}
			File file = new File(folder, session.getUri());
			if (!file.isFile()) {
				return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
			}
			return newFixedLengthResponse(Response.Status.OK, "application/octet-stream", new FileInputStream(file), file.length());
		} catch (Exception e) {
			return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, String.valueOf(e));
		}
	}

	private JSONObject login(JSONObject request) throws Exception {
		JSONObject answer = new JSONObject();
		if (request.optString("sign").isEmpty()) {
			return answer.put("returnCode", 0).put("msg", "sign is empty");
		}
		String openId = request.getString("openId");
		byte[] digest = MessageDigest.getInstance("MD5").digest((openId + request.getString("timestamp")).getBytes("UTF-8"));
		return answer.put("returnCode", 1).put("userType", request.getInt("userType"))
				.put("serverSign", String.format("%032x", new BigInteger(1, digest))).put("openId", openId);
	}

	private JSONObject createOrder(String openId) throws Exception {
		JSONObject answer = new JSONObject();
		if (openId == null || openId.isEmpty()) {
			return answer.put("code", 0).put("msg", "no openId");
		}
		return answer.put("code", 1).put("msg", new JSONObject().put("queryId", UUID.randomUUID().toString()).toString());
	}

	private Response json(JSONObject body) {
		return newFixedLengthResponse(Response.Status.OK, "application/json", body.toString());
	}
}
