/*
 * Connects a second socket.io client to the chat server that plays the other party of a
 * conversation. Handlers are registered before connect(), so no early event is missed. Incoming
 * "row" events are collected, the latest "found" is kept, and any "typing" sets a flag. These
 * handlers run on the client's own threads while the tests read from the main thread, hence the
 * copy-on-write list and the volatile fields. Tests call search() to enter a room, got() to check
 * received messages, upload() to post a file over HTTP, and close() at the end.
 */
package ru.selnedor.ktotut;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/** The other party of a conversation: a plain socket.io client of the chat server's stand-in. */
final class Peer {
    final Socket socket;
    /**
     * Every "row" payload in arrival order; a copy-on-write list lets got() stream it while the
     * socket thread appends.
     */
    final List<JSONObject> rows = new CopyOnWriteArrayList<>();
    /**
     * The payload of the latest "found" event, null until one arrives.
     */
    volatile JSONObject found;
    /**
     * Set once any "typing" event arrives and never cleared.
     */
    volatile boolean typing;

    Peer(String id) {
        IO.Options options = new IO.Options();
        // forceNew gives each Peer its own connection, not one shared with other clients in the
        // process.
        options.forceNew = true;
        // The id and the app's chat version are sent as query parameters, as the server identifies
        // the user by them.
        options.query = "id=" + id + "&v=" + Constants.CHAT_VERSION;
        options.transports = new String[]{"websocket"};
        socket = IO.socket(java.net.URI.create(Constants.CHAT_SERVER_URL), options);
        socket.on("row", args -> rows.add((JSONObject) args[0]));
        socket.on("found", args -> found = (JSONObject) args[0]);
        socket.on("typing", args -> typing = true);
        socket.connect();
    }

    void search(boolean red, String code, int sexm, int sexs) throws Exception {
        socket.emit("search", new JSONObject().put("red", red).put("code", code).put("sexm", sexm).put("sexs", sexs));
    }

    /**
     * True when any collected row has exactly this sender and content; a missing field reads as an
     * empty string.
     */
    boolean got(String from, String content) {
        return rows.stream().anyMatch(r -> r.optString("from").equals(from) && r.optString("content").equals(content));
    }

    /** Uploads like the app does and returns the stored file's name. */
    static String upload(String folder, byte[] bytes, String type) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url("https://chat-service.example/" + folder + "/")
                .post(RequestBody.create(bytes, MediaType.parse(type))).build();
        try (Response response = client.newCall(request).execute()) {
            // The server answers with JSON, and the stored file's name is read from its "name"
            // field.
            return new JSONObject(response.body().string()).getString("name");
        }
    }

    void close() {
        socket.disconnect();
    }
}
