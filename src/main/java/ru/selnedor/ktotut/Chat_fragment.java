/*
 * Runs one chat session over the application's shared Socket.IO socket. search emits the room
 * flag, the code and both sex values, and from then on the listeners registered in onCreateView
 * drive the screen. The chatting and searching flags hold the session state: send, attach and the
 * typing signal act only while chatting, and the online listener repeats a search while searching.
 * Every shown row passes through addRow, which appends to bubbles, notifies the adapter and writes
 * the same row to the database, so a recreated view can reload the rows instead of searching
 * again.
 */
package ru.selnedor.ktotut;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.vanniktech.emoji.EmojiPopup;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ru.selnedor.ktotut.databinding.FragmentChatFragmentBinding;

/**
 * The chat screen. It asks the server for a partner in the chosen room (or the code's room) and
 * shows the conversation as ChatBubble rows. The server sends every row of the partner's side as
 * {from, content, id, sex}; the user's own rows are added here. The live conversation is mirrored
 * in history_last so a recreated screen shows it again.
 */
public class Chat_fragment extends Fragment implements OnBackButtonListener {
    /**
     * Upload endpoint for picked images. onActivityResult posts the raw bytes here and expects a
     * JSON reply with a "name" field, which then becomes the content of the image row.
     */
    public static final String FILES_URL = "https://chat-service.example/files/";
    /**
     * Request code for the image picker; onActivityResult ignores results with any other code.
     */
    private static final int PICK_IMAGE = 42;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this fragment, so an
     * older fragment being destroyed after a newer one's onCreate leaves the newer one in place.
     */
    private static Chat_fragment instance;

    private FragmentChatFragmentBinding binding;
    /**
     * Backing list shared with the adapter; each change made in this class is followed by the
     * matching notify call.
     */
    private final List<ChatBubble> bubbles = new ArrayList<>();
    private MessageListAdapter adapter;
    private HistoryDBAdapter db;
    private SharedPreferences mSettings;
    private Socket mSocket;
    private EmojiPopup emojiPopup;
    /**
     * Main-looper handler. Every socket event and the upload result are posted through it, and
     * onDestroyView drops whatever is still queued.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean intim;
    /**
     * Both values are passed unchanged into the search query; sexm is also the sex stored with the
     * user's own rows.
     */
    private int sexm;
    private int sexs;
    /**
     * Never null, since onCreate reads it with an empty default. Empty selects the red or green
     * room by intim, both for the title and for the search.
     */
    private String code;
    /** True from "found" until either side ends the conversation. */
    private boolean chatting;
    /** True while the server looks for a partner. */
    private boolean searching;
    /**
     * elapsedRealtime of the last "typing" emit, used to send at most one every 2000 ms. For
     * example, after an emit at 10000 ms, a keystroke at 11500 sends nothing and one at 12100
     * sends again.
     */
    private long lastTyping;

    /**
     * Returns null before any onCreate and after the current fragment's onDestroy.
     */
    public static Chat_fragment getInstance() {
        return instance;
    }

    /**
     * The values travel in the arguments Bundle, so a fragment recreated by the system gets them
     * back in onCreate.
     */
    public static Chat_fragment newInstance(boolean intim, int sexm, int sexs, String code) {
        Chat_fragment fragment = new Chat_fragment();
        Bundle args = new Bundle();
        args.putBoolean("intim", intim);
        args.putInt("sexm", sexm);
        args.putInt("sexs", sexs);
        args.putString("code", code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        intim = requireArguments().getBoolean("intim");
        sexm = requireArguments().getInt("sexm");
        sexs = requireArguments().getInt("sexs");
        code = requireArguments().getString("code", "");
        mSettings = requireActivity().getSharedPreferences(Login_fragment.PREFERENCES, Context.MODE_PRIVATE);
        // The socket belongs to the application and outlives this fragment. For that reason the
        // listeners are attached per view and removed again in onDestroyView.
        mSocket = ((Chat) requireActivity().getApplication()).getSocket();
        db = new HistoryDBAdapter(requireContext());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChatFragmentBinding.inflate(inflater, container, false);
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        activity.setSupportActionBar(binding.toolbar);
        // The title shows the code when there is one, otherwise the room colour chosen by intim.
        activity.getSupportActionBar().setTitle(code.isEmpty() ? (intim ? "Красная комната" : "Зелёная комната") : code);
        // Night mode takes precedence over the room colour.
        binding.toolbar.setBackgroundResource(Chat.night ? R.color.colorPrimaryNight : intim ? R.color.Red : R.color.green);
        // If the stored index is outside image_ids, the exception is swallowed and the layout's
        // own background stays.
        try {
            binding.mainActivityRootView.setBackgroundResource(Background.image_ids[mSettings.getInt(Background.PREFERENCES_BG, 0)]);
        } catch (Exception ignored) {
        }

        adapter = new MessageListAdapter(requireActivity(), bubbles, this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.recyclerView.setAdapter(adapter);
        // nestedScrollView does the scrolling for the list, which is why scroll() and the FAB move
        // that outer view.
        binding.recyclerView.setNestedScrollingEnabled(false);

        binding.sendbtn.setOnClickListener(v -> send());
        // The picker is opened only during a live conversation; its result comes back through
        // onActivityResult with PICK_IMAGE.
        binding.attach.setOnClickListener(v -> {
            if (chatting) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
            }
        });
        emojiPopup = EmojiPopup.Builder.fromRootView(binding.getRoot()).build(binding.editText);
        binding.smile.setOnClickListener(v -> emojiPopup.toggle());
        binding.floatingActionButton.setOnClickListener(v -> scroll(true, "fab"));
        // The FAB is visible only while the scroll view can still move down, that is, while the
        // bottom is not in view.
        binding.nestedScrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, x, y, oldX, oldY) ->
                binding.floatingActionButton.setVisibility(binding.nestedScrollView.canScrollVertically(1) ? View.VISIBLE : View.GONE));
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (chatting && s.length() > 0 && SystemClock.elapsedRealtime() - lastTyping > 2000) {
                    lastTyping = SystemClock.elapsedRealtime();
                    mSocket.emit("typing");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The listener fields are registered here and removed as the same objects in
        // onDestroyView; off needs the identical instance to find them.
        mSocket.on("found", found);
        mSocket.on("row", row);
        mSocket.on("typing", typing);
        mSocket.on("show error", refused);
        mSocket.on(Socket.EVENT_CONNECT, online);
        mSocket.on(Socket.EVENT_DISCONNECT, offline);
        // The banner starts from the current connection state; the online and offline listeners
        // keep it up to date afterwards.
        binding.offline.setVisibility(mSocket.connected() ? View.GONE : View.VISIBLE);

        // Opened here and closed in both branches below before anything else uses the database.
        db.open();
        if (savedInstanceState != null) {
            // A recreated screen keeps its conversation: the server still pairs this socket.
            chatting = savedInstanceState.getBoolean("chatting");
            // Rows are reloaded with empty time strings, because ReadHistory.bubbles passes "" for
            // the time.
            bubbles.addAll(ReadHistory.bubbles(db.get_messages_history()));
            db.close();
            showSearching(false);
            adapter.notifyDataSetChanged();
        } else {
            // A fresh screen first clears the stored last-conversation rows, so a later recreation
            // shows only this session.
            db.clear_last();
            db.close();
            search();
        }
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only chatting is saved; searching is not, and the rows themselves come back from the
        // database.
        outState.putBoolean("chatting", chatting);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mSocket.off("found", found);
        mSocket.off("row", row);
        mSocket.off("typing", typing);
        mSocket.off("show error", refused);
        mSocket.off(Socket.EVENT_CONNECT, online);
        mSocket.off(Socket.EVENT_DISCONNECT, offline);
        if (emojiPopup != null) emojiPopup.dismiss();
        // Drops posts still queued, such as a pending hideTyping or a socket event that arrived
        // before the listeners were removed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) instance = null;
    }

    /** Asks the server for a partner: the code's room if there is a code, else red or green. */
    private void search() {
        // Resets chatting and raises searching. found, refused and gotomain clear searching again;
        // online repeats the search while it stays set.
        chatting = false;
        searching = true;
        showSearching(true);
        JSONObject query = new JSONObject();
        try {
            query.put("red", intim);
            query.put("code", code);
            query.put("sexm", sexm);
            query.put("sexs", sexs);
        } catch (JSONException ignored) {
        }
        mSocket.emit("search", query);
    }

    private void showSearching(boolean show) {
        binding.progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.textView2.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void send() {
        // Trimmed, so whitespace-only input is not sent. Nothing is sent unless chatting is set.
        String text = binding.editText.getText().toString().trim();
        if (text.isEmpty() || !chatting) return;
        mSocket.emit("message", text);
        // The "я" marker makes side() classify the row as "me".
        addRow(text, "я", "", sexm);
        binding.editText.setText("");
    }

    /** Which side a row is from: "me", "he", or "" for rows of neither (service, end, ads). */
    static String side(String from) {
        String f = from.toLowerCase();
        if (f.contains("я") || f.contains("imageme") || f.contains("voiceme") || f.contains("artme")) return "me";
        if (f.contains("аноним") || f.contains("imagehe") || f.contains("voicehe") || f.contains("arthe")) return "he";
        return "";
    }

    /**
     * Adds a row at the end. Its avatar is hidden when the row before it is from the same side;
     * incoming pictures are blurred while the images switch is off.
     */
    void addRow(String content, String from, String id, int sex) {
        String side = side(from);
        // The avatar is hidden when this row and the previous one share a non-empty side. For
        // example, "аноним" followed by "imagehe" are both "he", so the second row hides its
        // avatar; an "endme" row never does.
        boolean hideAvatar = !side.isEmpty() && !bubbles.isEmpty() && side.equals(side(bubbles.get(bubbles.size() - 1).getFrom()));
        // Unlike side(), this check is case-sensitive. The images switch defaults to true, so
        // pictures are shown until it is turned off.
        boolean hide = from.contains("imagehe") && !mSettings.getBoolean(Login_fragment.PREFERENCES_IMG, true);
        // The HH:mm stamp is the local time of insertion; rows reloaded from the database carry ""
        // instead.
        bubbles.add(new ChatBubble(content, from, hide, id, sex, hideAvatar, new SimpleDateFormat("HH:mm").format(new Date())));
        adapter.notifyItemInserted(bubbles.size() - 1);
        db.open();
        // Each row is written as soon as it is added, opening and closing the database per row, so
        // the stored rows keep step with bubbles.
        db.create_last_message(content, from, "last", id, sex, hideAvatar ? 1 : 0);
        db.close();
        scroll(true, from);
    }

    public void scroll(boolean smooth, String why) {
        // Does nothing before a view exists.
        if (binding == null) return;
        binding.nestedScrollView.post(() -> {
            if (binding == null) return;
            int bottom = binding.recyclerView.getHeight();
            // Targets the recycler view's full height; NestedScrollView limits both scroll calls
            // to its range, so this lands at the bottom.
            if (smooth) binding.nestedScrollView.smoothScrollTo(0, bottom);
            else binding.nestedScrollView.scrollTo(0, bottom);
        });
    }

    /** The end row's "new search": a fresh conversation in the same room. */
    public void restart_dialog() {
        // Leaves the current partner only while chatting. After the partner has already left,
        // chatting is false and nothing is emitted.
        if (chatting) mSocket.emit("leave");
        int count = bubbles.size();
        bubbles.clear();
        // Uses the count taken before clear(), since the size is 0 afterwards.
        adapter.notifyItemRangeRemoved(0, count);
        db.open();
        // Stored rows are cleared as well, so a recreation does not bring back the old
        // conversation.
        db.clear_last();
        db.close();
        search();
    }

    /** Back to the login screen, leaving the conversation or the search. */
    public void gotomain() {
        // Tells the server to drop the pair or stop the search; the flags are then reset so later
        // events see no session.
        if (chatting || searching) mSocket.emit("leave");
        chatting = false;
        searching = false;
        if (getActivity() != null) {
            // commitAllowingStateLoss is used because this can run from a socket event, such as
            // refused, after the state has already been saved.
            getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.container, Login_fragment.newInstance("", ""), "login").commitAllowingStateLoss();
        }
    }

    /** The server keeps the last partner away from this user for 60 minutes. */
    public void ignore() {
        mSocket.emit("ignore");
    }

    /** Back ends a live conversation; with none, it returns to the login screen. */
    @Override
    public boolean onBackPressed() {
        // Checks in order: an open emoji popup, then a live chat, then leaving the screen. It
        // always returns true, so MainActivity never handles back itself while this fragment is
        // shown. Two presses during a chat first end it, adding the "endme" row, and then return
        // to login.
        if (emojiPopup != null && emojiPopup.isShowing()) {
            emojiPopup.dismiss();
        } else if (chatting) {
            chatting = false;
            mSocket.emit("leave");
            addRow("Вы покинули беседу", "endme", "", sexm);
        } else {
            gotomain();
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other requests carry no data and are ignored.
        if (requestCode != PICK_IMAGE || data == null || data.getData() == null) return;
        Uri uri = data.getData();
        // The application context serves the content resolver and the toast on the worker thread.
        Context context = requireContext().getApplicationContext();
        // Reading the stream and the blocking OkHttp call run off the main thread, where Android
        // forbids network calls.
        new Thread(() -> {
            String name = null;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                byte[] bytes = readAll(in);
                String type = context.getContentResolver().getType(uri);
                Request request = new Request.Builder().url(FILES_URL)
                        .post(RequestBody.create(bytes, MediaType.parse(type == null ? "image/jpeg" : type))).build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    // name is set only for a successful response carrying a "name" field. A read,
                    // network or JSON failure leaves it null, which leads to the toast.
                    if (response.isSuccessful()) name = new JSONObject(response.body().string()).getString("name");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An effectively final copy is needed to capture the result in the posted lambda.
            String uploaded = name;
            // Back on the main thread. If the conversation ended during the upload, the name is
            // dropped without a message.
            handler.post(() -> {
                if (uploaded == null) {
                    Toast.makeText(context, "Не удалось отправить фото", Toast.LENGTH_SHORT).show();
                } else if (chatting) {
                    mSocket.emit("image", uploaded);
                    addRow(uploaded, "imageme", "", sexm);
                }
            });
        }).start();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies in 8 KB chunks until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** A partner was found: args[0] is {room, sex}; the room's code is kept as the last room. */
    private final Emitter.Listener found = args -> handler.post(() -> {
        if (binding == null) return;
        JSONObject data = (JSONObject) args[0];
        chatting = true;
        searching = false;
        showSearching(false);
        mSettings.edit().putString(Login_fragment.PREFERENCES_LAST_ROOM, data.optString("room")).apply();
        Chat.set_ads();
        if (((Chat) requireActivity().getApplication()).get_ads() == 6) addRow("", "ads", "", 0);
    });

    /** A row of the partner's side or of the server, as it is to be shown. */
    private final Emitter.Listener row = args -> handler.post(() -> {
        if (binding == null) return;
        JSONObject data = (JSONObject) args[0];
        String from = data.optString("from");
        addRow(data.optString("content"), from, data.optString("id"), data.optInt("sex"));
        // An "endhe" row stops send, attach and typing. A "longwait" row only hides the spinner,
        // and searching stays set.
        if (from.contains("endhe")) {
            chatting = false;
        } else if (from.contains("longwait")) {
            showSearching(false);
        }
        if (from.contains("imagehe")) {
            Chat.set_ads_photo();
            if (((Chat) requireActivity().getApplication()).get_ads_photo() == 4) addRow("", "ads", "", 0);
        }
        // Only partner rows and the partner's leaving raise an alert. For example, "endhe" has
        // side "" but alerts with the leaving text, "аноним" alerts with the message content, and
        // "longwait" returns here.
        if (!side(from).equals("he") && !from.contains("endhe")) return;
        binding.writing.setVisibility(View.GONE);
        alert(from.contains("endhe") ? "Собеседник покинул беседу" : data.optString("content"));
    });

    /**
     * Kept as a single instance so removeCallbacks in the typing listener can cancel the pending
     * hide.
     */
    private final Runnable hideTyping = () -> {
        if (binding != null) binding.writing.setVisibility(View.GONE);
    };

    /**
     * Each event restarts the 3000 ms hide timer. With events at 0 and 2000 ms, the dots hide at
     * 5000 ms.
     */
    private final Emitter.Listener typing = args -> handler.post(() -> {
        if (binding == null) return;
        binding.writing.setVisibility(View.VISIBLE);
        binding.writing.invalidate();
        handler.removeCallbacks(hideTyping);
        handler.postDelayed(hideTyping, 3000);
    });

    /** The server refused the search (args[0] is its reason): say so and go back. */
    private final Emitter.Listener refused = args -> handler.post(() -> {
        if (binding == null) return;
        // searching is cleared first, so the following gotomain sends "leave" only if a chat was
        // live.
        searching = false;
        new androidx.appcompat.app.AlertDialog.Builder(requireActivity()).setTitle("Упс!").setMessage(String.valueOf(args[0]))
                .setPositiveButton("ок", (dialog, which) -> dialog.dismiss()).show();
        gotomain();
    });

    private final Emitter.Listener online = args -> handler.post(() -> {
        if (binding == null) return;
        binding.offline.setVisibility(View.GONE);
        // A new connection is a new socket on the server: a search under way starts again.
        if (searching) search();
    });

    /**
     * Only the banner changes; chatting and searching keep their values until the connection
     * returns.
     */
    private final Emitter.Listener offline = args -> handler.post(() -> {
        if (binding != null) binding.offline.setVisibility(View.VISIBLE);
    });

    /** Sound, vibration and, while the screen is not in front, a notification, as switched. */
    private void alert(String text) {
        Context context = requireContext();
        if (mSettings.getBoolean(Login_fragment.PREFERENCES_SOUND, true)) {
            // Plays the default notification sound, skipped when no ringtone is available.
            android.media.Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) ringtone.play();
        }
        if (mSettings.getBoolean(Login_fragment.PREFERENCES_VIBRO, true)) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 200 ms.
            if (vibrator != null) vibrator.vibrate(200);
        }
        // Fixed id 2 makes each new alert replace the previous one. Push messages use id 1, so the
        // two kinds do not replace each other.
        if (!isResumed() && mSettings.getBoolean(Login_fragment.PREFERENCES_NOTI, true)) {
            MyFirebaseMessagingService.show(context, 2, "Новое сообщение", text);
        }
    }
}
