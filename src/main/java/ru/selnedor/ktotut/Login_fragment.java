/*
 * Runs the entry screen of an anonymous chat. The user picks a green or red room type and the
 * genders, then joins through the search button, a topic-room chip, a six-digit code or a newly
 * checked topic, and the app opens the chat fragment once the server accepts the login. Settings
 * live in a private SharedPreferences file and are reloaded in onCreateView. A shared Socket.IO
 * socket from the application delivers online counts, room additions and removals, errors and the
 * "validate" acknowledgement that starts interprets. OkHttp calls inside AsyncTasks fill a
 * ChipGroup with topic rooms and check new topics. A main-thread Handler auto-scrolls a tips
 * carousel and refreshes rooms every five minutes. onCreateView registers the socket listeners and
 * Handler tasks, and onDestroy removes them.
 */
package ru.selnedor.ktotut;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Px;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

import kotlin.text.Charsets;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hosting activity must implement OnFragmentInteractionListener, which onAttach checks, and
 * back presses arrive through OnBackButtonListener. Most fields are view references set in
 * onCreateView and then shared by the listeners, dialogs and tasks below, so none of those
 * handlers may run before the view has been created.
 */
public class Login_fragment extends Fragment implements OnBackButtonListener {
    Chat app;
    /**
     * Keys inside the preference file named by PREFERENCES. onCreateView reads each one at
     * startup, and the matching drawer switch or selection handler writes it back.
     */
    public final static String PREFERENCES_NOTI= "noti";
    public final static String PREFERENCES_NIGHT= "night";
    /**
     * Name of the private preference file that onCreate opens into mSettings; every key declared
     * here is stored in it.
     */
    public final static String PREFERENCES= "chat";
    /**
     * Loaded into last_room for the secret-code dialog and the drawer's code item. This fragment
     * only reads it.
     */
    public final static String PREFERENCES_LAST_ROOM= "lastroom";
    /**
     * Record which rules dialog was accepted. check_rules reads both together with
     * PREFERENCES_USERRULES, which either dialog also sets.
     */
    public final static String PREFERENCES_REDRULES= "redrules";
    public final static String PREFERENCES_GREENULES= "greenrules";
    public final static String PREFERENCES_USERRULES = "user_rules";
    /**
     * Persists intim so the chosen room type survives restarts. starts overwrites it with false
     * whenever a six-character code is used.
     */
    public final static String PREFERENCES_ADULT= "adult";
    /**
     * Gender codes 0, 1 or 2 for the user (SEXM) and for the wanted partner (SEXS). 0 means no
     * preference, and in both spinner handlers 1 and 2 pair as opposites.
     */
    public final static String PREFERENCES_SEXM= "sexm";
    public final static String PREFERENCES_SEXS= "sexs";
    public final static String PREFERENCES_SOUND= "sound";
    public final static String PREFERENCES_CUSTOM_ROOMS= "custom_rooms";

    public final static String PREFERENCES_VIBRO= "vibro";
    public final static String PREFERENCES_IMG = "showimg";
    /**
     * Animation from R.anim.come that the ban listener attaches to the unban button.
     */
    Animation shake;
    public TextView version_text;
    /**
     * Tap counter for the version label. It starts at 1, triggers toasts at fixed counts and goes
     * back to 1 once it passes 2005.
     */
    int version_clicks=1;
    /**
     * mygender holds the user's own gender and stgender the wanted partner. The partner spinner's
     * adapter is swapped between a three-entry list and a two-entry list depending on the room
     * type.
     */
    Spinner mygender,stgender;
    Context instance;
    Context activityContext;
    String id ;
    public Button search18;
    TextView create_room,create_room_label;
    Button razban,vrazban;
    /**
     * elapsedRealtime of the latest starts call. It uses a monotonic clock, so changes to the wall
     * clock cannot stretch or shorten the five-second login window.
     */
    private long mLastClickTime = 0;
    /**
     * Set while a login attempt is pending. starts refuses new attempts while it is true, unless
     * more than five seconds have passed since the previous call.
     */
    private boolean in_login=false;
    /**
     * Milliseconds between automatic carousel page turns, used by runnable and its first post in
     * onCreateView.
     */
    public static final int DELAY = 4000;

    /**
     * Adapter for the tips carousel. It is built over arrayList, which set_color rewrites in place
     * and then announces with notifyDataSetChanged.
     */
    slydeAdapter MyslydeAdapter;
    /**
     * Filled from the fourth value of the validate acknowledgement and sent with every unban
     * request. It is empty when that value is missing.
     */
    String ban_id = "";
    ChipGroup chips;
    ViewPager2 viewpager;
    SharedPreferences mSettings;
    ActionBar actionbar;
    public TextView online_text;
    public Button search;
    /**
     * Current gender codes, kept in step with the two spinners and written back to preferences
     * after each change. starts zeroes them for codes of six or more characters without saving
     * that.
     */
    public int sexm;
    public int sexs;
    /**
     * Set by the validate acknowledgement and by the change_room, ban and hide_chat listeners to
     * record the last known access state.
     */
    public Boolean is_ban = false;
    public Boolean is_red = false;
    Spinner room_type;
    private ProgressBar progressBar;
    /**
     * Main-thread handler created in onCreateView. It runs the carousel and room-refresh tasks,
     * and onDestroy removes both.
     */
    private Handler mHandler;
    public FirebaseAnalytics mFirebaseAnalytics;
    NavigationView navigationView;
    Intent intent;
    /**
     * Backing list of the partner spinner's current adapter. It is replaced rather than edited
     * whenever the room type or the user's gender changes.
     */
    private ArrayList<String> items;
    /**
     * Carousel texts, shared by reference with MyslydeAdapter. Changes must be made on the main
     * thread and followed by notifyDataSetChanged.
     */
    private ArrayList<String> arrayList = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Whether topic rooms are shown, loaded from PREFERENCES_CUSTOM_ROOMS and changed by the
     * drawer switch. The add and remove listeners return early when it is false, and get_rooms
     * toggles the progress bar only when it is true.
     */
    private Boolean custom_room_enabled = true;
    private Boolean noti = true;
    private Boolean show_image = true;
    private Boolean vibro;
    private Boolean night;
    private Boolean sound;
    /**
     * An empty value means no earlier room. The code dialog then opens blank, and the drawer item
     * shows a "no dialogs yet" toast instead.
     */
    private String last_room ="";

    /**
     * Application-wide socket taken from Chat in onCreateView. Other screens share it, which is
     * why every listener added here is removed by reference in onDestroy.
     */
    Socket mSocket;

    private OnFragmentInteractionListener mListener;
    private DrawerLayout mDrawerLayout;
    public Login_fragment() {
        // Required empty public constructor
    }

    /**
     * Long toast wrapped in try. Async callbacks can call it after the fragment has lost its
     * activity, and any failure is only printed.
     */
    private void showToast(String message) {
        try {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Always returns true, so the back press is consumed even when no activity is attached. With
     * an activity it asks for confirmation: "Да" ends the task, and "Нет" only closes the dialog.
     */
    public boolean onBackPressed() {
        Log.d("CHAT","back pressed");
        FragmentActivity activity = getActivity();
        if (activity != null) {
            new AlertDialog.Builder(getActivity())
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Выйти?")
                    .setMessage("Вы правда хотите выйти из чата?")
                    .setPositiveButton("Да", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // finishAndRemoveTask closes the activity and also removes the task
                            // from the recent-apps list.
                            activity.finishAndRemoveTask();
                        }

                    })
                    .setNegativeButton("Нет", null)
                    .show();

        }
        return true;
    }

    /**
     * Builds the fragment with an empty arguments bundle. Neither parameter is stored.
     */
    public static Login_fragment newInstance(String param1, String param2) {
        Login_fragment fragment = new Login_fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    private MenuItem code_icon;
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The inflated menu provides action_code, the secret-room entry handled in
        // onOptionsItemSelected.
        inflater.inflate(R.menu.menu_login_main, menu);
        code_icon = menu.findItem(R.id.action_code);

        super.onCreateOptionsMenu(menu, inflater);
    }
    /**
     * Applies the look of the room type held in intim. It sets the status-bar colour from API 21
     * on, sets the action-bar colour unless Chat.night is set, and installs a room-specific list
     * of carousel tips. It needs actionbar, viewpager and MyslydeAdapter, so it may only run after
     * onCreateView; the room-type spinner triggers it.
     */
    private void set_color()
    {

        if(intim)
        {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getActivity().getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(getActivity(),R.color.Red));
                if (!Chat.night)
                {actionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.Redt)));}

            }

            // Cleared and refilled in place because MyslydeAdapter holds this same list object.
            // The red room gets four tips. Each entry is a sentence and an escaped symbol joined
            // by a comma.
            arrayList.clear();
            arrayList.add("Красная комната строго с 18 лет.,\uD83D\uDD1E");
            arrayList.add("За нарушение правил чата будет заблокирован доступ.,\uD83D\uDEAB");
            arrayList.add("Попрошаек и хамов никто не любит - для этого есть жалобы!,\uD83E\uDD2C");
            arrayList.add("Попадается один и тот же собеседник? Используй  игнор,\uD83D\uDE12");

            // Shows the first tip of the new set and resets page to match. The next automatic turn
            // then goes to page 1 instead of continuing from the old set's position.
            MyslydeAdapter.notifyDataSetChanged();
            viewpager.setCurrentItem(0);
            page=0;

        }
        else
        {


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getActivity().getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(getActivity(),R.color.green));

            }
            // The green room gets five tips, one more than the red room. The extra one is the
            // first entry.
            arrayList.clear();

            arrayList.add("Зеленая комната с 13 лет. Будьте вежливы!,\uD83D\uDE07");
            arrayList.add("За нарушение правил чата будет заблокирован доступ.,\uD83D\uDEAB");
            arrayList.add("Попрошаек и хамов никто не любит - для этого есть жалобы!,\uD83E\uDD2C");
            arrayList.add("Попадается один и тот же собеседник? Используй  игнор,\uD83D\uDE12");
            arrayList.add("Нейронная сеть не пропустит непристойные фото!,\uD83D\uDE48");

            MyslydeAdapter.notifyDataSetChanged();
            viewpager.setCurrentItem(0);
            page=0;
            if (!Chat.night)
            {actionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.green)));}
        }
    }
    /**
     * Returns a new client with builder defaults on every call. Each fetch therefore uses its own
     * client and connection pool.
     */
    private OkHttpClient getOkHttpClient() {
        return new OkHttpClient.Builder().build();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the toolbar: the home button opens the drawer, and action_code opens the
        // secret-room dialog. Both return true so the event counts as handled. Any other item goes
        // to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home: {
                try {

                    // The home button carries the menu icon set in onCreateView. Gravity.LEFT
                    // opens the drawer attached to the left edge.
                    mDrawerLayout.openDrawer(Gravity.LEFT);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }case R.id.action_code:  {

                try {
                    // The dialog's input field is pre-filled with last_room when one is stored.
                    // Only digits can be typed, and the length filter stops input at six
                    // characters.
                    final EditText et = new EditText(getActivity());
                    if(last_room!=""){
                    et.setText(last_room);}
                    et.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                    et.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6) });
                    et.setGravity(Gravity.CENTER);
                    // setRawInputType changes only the keyboard type. It leaves the digits-only
                    // key listener installed above in place.
                    et.setRawInputType(InputType.TYPE_CLASS_TEXT);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle("Секретная комната \n");
                    alertDialogBuilder.setView(et)
                            .setPositiveButton("Найти", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    String s = et.getText().toString();
                                    // Exactly six characters are required. A shorter entry only
                                    // shows a toast, and the dialog still closes.
                                    if (s.length() != 6) {
                                        Toast.makeText(getActivity(), "Код должен состоять из 6 символов", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // For a six-character code, starts switches to the green
                                        // room and clears both gender codes before validating.
                                        starts(s);
                                    }
                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Index of the carousel page on screen. runnable advances it, set_color resets it, and the
     * page-change callback overwrites it when the user swipes.
     */
    private int page = 0;

    /**
     * Configures the tips ViewPager2 so the neighbouring pages peek in smaller and faded. It is
     * called once from onCreateView before the adapter is set.
     */
    private void setupCarousel() {

        // Keeping three pages on each side laid out lets the partly visible neighbours be drawn
        // before they scroll in.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setHorizontalFadingEdgeEnabled(true);
        viewpager.setFadingEdgeLength(30);

        // Each page is pulled toward the centre by this sum of the next item's visible width and
        // the current item's margin, for every unit of position.
        float pageTranslationX = getResources().getDimension(R.dimen.viewpager_next_item_visible)
                + getResources().getDimension(R.dimen.viewpager_current_item_horizontal_margin);

        // Worked values: at position 0 a page has no shift, scale 1 and alpha 1.35. At position 1
        // it is shifted left by pageTranslationX, scaled to 0.85 in height, with alpha 0.35. At
        // position 0.5 it gets half the shift, scale 0.925 and alpha 0.85.
        ViewPager2.PageTransformer pageTransformer = new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                page.setTranslationX(-pageTranslationX * position);
                page.setScaleY(1 - (0.15f * Math.abs(position)));
                page.setAlpha(0.35f + (1 - Math.abs(position)));
            }
        };
        viewpager.setPageTransformer(pageTransformer);
        viewpager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
    }

    /**
     * Moves the carousel one page every DELAY milliseconds and reposts itself. A single post in
     * onCreateView keeps it running until onDestroy removes it. With four tips the pages go 0, 1,
     * 2, 3, 0.
     */
    Runnable runnable = new Runnable() {

        public void run() {
            // The last slide wraps back to 0.
            if (page >= MyslydeAdapter.getItemCount() - 1) {
                page = 0;
            } else {
                page++;
            }
            viewpager.setCurrentItem(page, true);

            mHandler.postDelayed(this, DELAY);
        }
    };

    /**
     * Refreshes the topic-room list every five minutes (1000*60*5 = 300000 ms) and reposts itself.
     * It does not check custom_room_enabled, so with rooms disabled the chips it fetches are added
     * to the hidden group.
     */
    private Runnable update_rooms = new Runnable() {

        public void run() {
            get_rooms c = new get_rooms();
            c.execute("https://chat.example/get_rooms/" + id);
            mHandler.postDelayed(this, 1000*60*5);
        }
    };

    /**
     * Selected room type: true for the red room, whose rules require age 18, and false for the
     * green room. It drives colours, chip filtering, the partner list and how the "18+" validate
     * answer is handled.
     */
    boolean intim;
    /**
     * Shows the green-room rules with an agreement checkbox. Accepting with the box checked stores
     * the green flag and the general user-rules flag, then calls starts(code) again, which now
     * passes check_rules. Accepting without the box stores nothing and shows a toast. "Не
     * принимаю" just dismisses.
     */
    private void promt_green_rules(String code) {

        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_user_a, null);
        final CheckBox mCheckBox = dialogLayout.findViewById(R.id.checkBox);
        TextView myMsg = dialogLayout.findViewById(R.id.textView12);
        // Html.fromHtml turns the anchor into a link span, and LinkMovementMethod makes that span
        // tappable inside the dialog.
        myMsg.setText(Html.fromHtml("      Я соглашаюсь и принимаю <a href='https://chat.example/policy.html' >    Условия использования и Политику конфеденциальности</a>"));
        myMsg.setMovementMethod(LinkMovementMethod.getInstance());

        adb.setTitle("В зелёной комнате запрещено:");
        adb.setView(dialogLayout);
        adb.setMessage(R.string.green_rull);
        // The positive button closes the dialog in every case, so an unchecked box means opening
        // the rules again through a new login attempt.
        adb.setPositiveButton("Принимаю,мне есть 13 лет", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                if (mCheckBox.isChecked()) {
                    SharedPreferences.Editor editor = mSettings.edit();
                    editor.putBoolean(PREFERENCES_USERRULES, true);
                    editor.putBoolean(PREFERENCES_GREENULES,true);
                    editor.apply();
                    starts(code);


                } else {
                    showToast(
                            "Примите пользовательнское соглашение и политику конфиденциальности!");
                }

            }
        });
        adb.setNegativeButton("Не принимаю", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
            }
        });

        adb.show();
    }

    /**
     * Red-room counterpart of promt_green_rules. It stores the red flag and the general flag on
     * acceptance. Here the policy link is placed on the checkbox label itself, not on the separate
     * text view.
     */
    private void promt_red_rules(String code) {

        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_user_a, null);
        adb.setTitle("В красной комнате запрещено:");
        adb.setMessage(R.string.red_rull);
        adb.setView(dialogLayout);

        final CheckBox mCheckBox = dialogLayout.findViewById(R.id.checkBox);

            mCheckBox.setText(Html.fromHtml("      Я соглашаюсь и принимаю <a href='https://chat.example/policy.html' >    Условия использования и Политику конфеденциальности</a>"));
            mCheckBox.setMovementMethod(LinkMovementMethod.getInstance());


        // Same rule as the green dialog: the flags are saved and starts(code) is retried only when
        // the checkbox is checked.
        adb.setPositiveButton("Принимаю,мне есть 18 лет", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                if (mCheckBox.isChecked()) {
                    SharedPreferences.Editor editor = mSettings.edit();
                    editor.putBoolean(PREFERENCES_REDRULES, true);
                    editor.putBoolean(PREFERENCES_USERRULES,true);
                    editor.apply();
                    starts(code);

                } else {
                    showToast("Примите пользовательнское соглашение и политику конфиденциальности!");
                }
            }});

        adb.setNegativeButton("Не принимаю", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
            }
        });

        adb.show();
    }


    /**
     * Returns true when a login may go on; status is the room type. A prompt appears only if
     * neither the room's own flag nor the general flag is set. Both dialogs also store
     * PREFERENCES_USERRULES, so after accepting either one, neither prompt appears again: with g
     * and u true, a red login returns true at once. On false a dialog is usually showing, and the
     * caller clears in_login so that dialog's own starts call is not blocked.
     */
    private boolean check_rules(boolean status,String code)
    {try{
        boolean g = mSettings.getBoolean(PREFERENCES_GREENULES, false);
        boolean r = mSettings.getBoolean(PREFERENCES_REDRULES, false);
        boolean u = mSettings.getBoolean(PREFERENCES_USERRULES, false);

        // Green room with no earlier acceptance of any kind: show the green rules.
        if(!g&&!status&&!u){
            promt_green_rules(code);
            return false;
        }
        else{
            // Red room with neither the red flag nor the general flag set: show the red rules.
            if(!r&&status&&!u){
                promt_red_rules(code);
                return false;
            }else {

                return true;

            }}

    }catch (Exception e){
        // A failure reading preferences, for example when mSettings was never opened, aborts the
        // login attempt.
        Log.d("error  ", e.toString());return false;}
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is stored in mListener; any other host throws right away, so a wrong activity
        // fails at attach time instead of on first use.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Downloads the topic-room list and rebuilds the chip group from it. The URL is the only
     * parameter. Each instance can run once, which is why every caller creates a new one.
     */
    public class get_rooms extends AsyncTask<String,Void,String> {
        public static final String  REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;


        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the request and empties the group. The progress bar
            // is shown and the chips and version label are hidden only when topic rooms are
            // enabled.
            chips.removeAllViews();
            if(custom_room_enabled) {
                progressBar.setVisibility(View.VISIBLE);
                chips.setVisibility(View.GONE);
                version_text.setVisibility(View.INVISIBLE);
            }
            }

        @Override
        protected String doInBackground(String... strings) {
            // The rooms URL built by the caller from the path and the id taken from Chat.getid.
            String stringUrl = strings[0];
            String result;
            OkHttpClient okHttpClient;
            if(Build.VERSION.SDK_INT< Build.VERSION_CODES.P){
                okHttpClient = getOkHttpClient();
            } else {okHttpClient= new OkHttpClient();}
            if(okHttpClient==null)
                return "";
            // Without a connected socket no request is made, because the request is identified by
            // the socket id. The empty result cannot be parsed in onPostExecute, so no chips
            // appear.
            if (!mSocket.connected()) {
                return "";
            }
            Request.Builder builder = new Request.Builder();
            // The current socket id is sent in an "id" header.
            builder.header("id",mSocket.id());
            Request request  = builder.url(stringUrl).build();

            // try-with-resources closes the response. A non-success status becomes an IOException,
            // so it ends in the same null result as a network error.
            try (Response response = okHttpClient.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("Ошибка: " + response);
                }
                result = response.body().string();
            } catch (Exception e) {
                result = null;
                e.printStackTrace();
            }

            // The response body text on success and null on any failure; onPostExecute treats both
            // failure cases alike.
            return result;
        }
        @Override
        protected  void onPostExecute(String result)
        {
            final JSONObject jsonObject ;
            try {
                // Clearing again on the main thread matters because onCreateView, onResume, the
                // spinner, the switch, the timer and the connect listener can all start fetches
                // that overlap. Whichever result arrives last decides the chips on screen.
                chips.removeAllViews();
                // Expected shape: an object whose values are room objects with "type" and "title"
                // fields. The keys themselves are not used.
                jsonObject = new JSONObject(result);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    try {
                        final JSONObject itemObject = jsonObject.getJSONObject(key);
                        // Boolean.valueOf gives true only for the text "true" in any case, so
                        // every other type value counts as a green room. A chip is shown only when
                        // that result equals intim: type "false" appears in the green room, and
                        // "TRUE" appears in the red room.
                        if (Boolean.valueOf(itemObject.get("type").toString())==intim)
                        {
                        try{
                        Chip chip = new Chip(getActivity());
                        chip.setText(itemObject.get("title").toString());

                        chip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                try {
                                    // Tapping a chip logs in with the room title as the code. Any
                                    // title of six or more characters clears both gender codes,
                                    // and a title of exactly six characters also switches to the
                                    // green room.
                                    starts(itemObject.get("title").toString());
                                } catch (JSONException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        });

                        // Добавьте чип в ChipGroup
                        chips.addView(chip);}catch (Exception e){}}

                    } catch (JSONException e) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            // Restores the progress bar, chips and version label even after a failed parse, so the
            // loading indicator never stays up.
            try {
                if(custom_room_enabled){
                progressBar.setVisibility(View.GONE);
                chips.setVisibility(View.VISIBLE);
                version_text.setVisibility(View.VISIBLE);}
            }catch (Exception e){}
            super.onPostExecute(result);
        }
    }

    /**
     * Entry point for every login: the search button passes "", while chips, the code dialog, the
     * rules dialogs and check_room pass a room name or code. Steps in order: debounce, adjust room
     * and gender for long codes, check_rules, then emit "validate". The acknowledgement either
     * opens the chat through gotochat or shows a ban dialog.
     */
    public void starts(String code){

        Log.d("CHAT_TRACE","START CONNECT");

        Log.d("CHAT_TRACE",String.valueOf(SystemClock.elapsedRealtime() +mLastClickTime));
        // a login attempt older than 5 seconds no longer blocks a new one
        if(SystemClock.elapsedRealtime() - mLastClickTime>5000)
        {
            in_login = false;
        }
        // The time is updated even when the call is refused, so steady taps keep extending the
        // block. Example: calls at 10000 and 12000 ms; the second is refused because 2000 ≤ 5000
        // and it stores 12000. A third call at 18000 passes because 6000 > 5000.
        mLastClickTime = SystemClock.elapsedRealtime();
        if(in_login){
            Log.d("CHAT_TRACE","ALREDY START CONNECT STAY WAIT");
            return;}
        in_login = true;
        try {
            // Exactly six characters, as from the code dialog, forces the green room and saves
            // that choice. An empty code from the search button changes neither room nor genders.
            if (code.length() == 6) {
                intim = false;
                SharedPreferences.Editor editor = mSettings.edit();
                editor.putBoolean(PREFERENCES_ADULT, intim);
                editor.apply();
            }
            // Six or more characters matches both secret codes and topic titles. The genders
            // become 0 for this login only; the stored preferences keep the old values.
            if (code.length() >= 6) {
                sexm = 0;
                sexs = 0;
            }
            // Set before the rules check, so the state reads "LOGGED" even when a rules dialog
            // stops the attempt.
            Chat.STATE = "LOGGED";
        } catch (Exception e) {
        }


        // in_login has to be cleared here. Otherwise the rules dialog's own call to starts would
        // be refused by the debounce above.
        if (!check_rules(intim, code)) {
            in_login = false;
            return;
        }

        FragmentActivity activity = getActivity();
        Log.d("CHAT_TRACE","CHECK ACTYVITY "+ String.valueOf((activity!=null)));
        if (activity != null) {
            Log.d("CHAT_TRACE","YES ACTYVITY "+ String.valueOf((activity!=null)));
            // "validate" is sent with only an acknowledgement callback. Its values are read as:
            // [0] status "good", "ban" or "18+"; [1] reason; [2] remaining time in milliseconds as
            // text; [3] ban text. The callback arrives off the main thread, so all UI work is
            // moved onto it with runOnUiThread.
            mSocket.emit("validate", (Ack) args1 -> activity.runOnUiThread(()->
            {
                Log.d("CHAT_TRACE","START VALIDATE");
                if (args1 != null)
                {
                    Log.d("CHAT_TRACE","VALIDATE args!=null "+ String.valueOf((args1 != null)));
                    if (args1[0] != null){
                        Log.d("CHAT_TRACE","VALIDATE args[0]!=null "+ String.valueOf((args1[0] != null)));
                        Log.d("CHAT_TRACE","VALIDATE args "+ String.valueOf(args1[0]));
                        // in_login is cleared only while the socket is still connected. Otherwise
                        // it stays set until the five-second window runs out.
                        if(mSocket.connected()) {
                            in_login = false;
                            }
                        try {

                            // A reply with fewer than four values makes this access throw, and
                            // ban_id then becomes "".
                            if (args1[3] != null) {
                                ban_id = String.valueOf(args1[3]);
                            }
                        } catch (Exception e) {
                            ban_id = "";
                        }

                        // Access granted: both access flags are cleared and the chat fragment
                        // opens with the current code.
                        if (args1[0].equals("good")) {
                            is_red =false;
                            is_ban = false;
                            gotochat(code);
                        }

                        // Full ban. The dialog shows the remaining time from [2], the reason from
                        // [1] and the ban line from [3]; "Хочу разбан" leads to the appeal flow in
                        // get_razban.
                        if (args1[0].equals("ban")) {
                            is_ban = true;
                            String reason = "";
                            if (args1[1] != null) {
                                reason = "Причина: " + args1[1].toString();
                            }

                            // ban_time stays empty when the fourth value is missing, so nothing
                            // becomes tappable in the dialog.
                            String ban_time = "";
                            if (args1.length > 3 && args1[3] != null) {
                                ban_time = "бан: " + args1[3].toString();
                            }

                            // The remaining time is kept as raw text; it is parsed as milliseconds
                            // only when the message is built below.
                            String s = "";
                            if (args1.length > 2 && args1[2] != null) {
                                s = s + args1[2].toString();
                            }
                            try{
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("Вы заблокированы!");

                            // The remaining time must be a plain number of milliseconds. An empty
                            // or non-numeric value makes Long.parseLong throw, which sends control
                            // to the plain-message dialog in the catch block, which shows it as it
                            // came.
                            String message = "Доступ в чат ограничен " + " на " + timeFormat(Long.parseLong(s)) + "\n\n" + reason + "\n\n";
                            // Only the ban line after message is tappable: the span runs from
                            // message.length() to the end of the combined text. Tapping copies
                            // that line, including its "бан: " prefix, to the clipboard.
                            SpannableString spannableString = new SpannableString(message + ban_time);
                            // A separate final copy is needed because ban_time is reassigned above
                            // and the anonymous ClickableSpan can only capture effectively final
                            // locals.
                            String finalBan_time = ban_time;
                            spannableString.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    // Копирование текста "бан" в буфер обмена
                                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData clip = ClipData.newPlainText("Copied Text", finalBan_time.toString());
                                    clipboard.setPrimaryClip(clip);

                                    Toast.makeText(getActivity(), "Текст скопирован в буфер обмена", Toast.LENGTH_SHORT).show();
                                }
                            }, message.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            // Установка отступов
                            int padding = (int) (getActivity().getResources().getDisplayMetrics().density * 16); // 16dp
                            // Padding converts 16 dp to pixels and truncates to int. With density
                            // 2.625 that is 42 px; with density 3, 48 px.
                            TextView textView = new TextView(getActivity());
                            textView.setText(spannableString);
                            textView.setMovementMethod(LinkMovementMethod.getInstance());
                            textView.setPadding(padding, padding, padding, padding);
                            textView.setTextSize(16); // Размер шрифта

                            builder.setView(textView);

                            // "Понятно" only closes the dialog, while the negative button opens
                            // the appeal flow.
                            builder.setPositiveButton("Понятно", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });

                            builder.setNegativeButton("Хочу разбан", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    get_razban();
                                }
                            });

                            // Отображение диалогового окна
                            builder.create().show();
                        }catch (Exception e){
                                // Fallback used when the span dialog cannot be built. It shows the
                                // same text as an ordinary message, with the remaining time as it
                                // came and without the copy-on-tap behaviour.
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("Вы заблокированы!");
                                String message = "Доступ в чат ограничен " + " на " + s + "\n\n" + reason + "\n\n" + ban_time;
                                builder.setMessage(message);
                                builder.setPositiveButton("Понятно", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                builder.setNegativeButton("Хочу разбан", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        get_razban();
                                    }
                                });

                                // Отображение диалогового окна
                                builder.create().show();
                            }
                        }

                        // Ban that applies to the green room only. In the red room the login goes
                        // on to the chat; otherwise a dialog is built in the same way as the
                        // full-ban one, with its own title and the same plain-message fallback.
                        if (args1[0].equals("18+")) {
                            try {
                                String reason = "";
                                if (args1[1] != null) {
                                    reason = "Причина: " + args1[1].toString();
                                }
                                String ban_time = "";
                                if (args1.length > 3 && args1[3] != null) {
                                    ban_time = "бан: " + args1[3].toString();
                                }
                                String s = "";
                                if (args1.length > 2 && args1[2] != null) {
                                    s = s + args1[2].toString();
                                }

                                // intim decides the outcome here because this status restricts
                                // only the green room.
                                if (intim) {
                                    gotochat(code);

                                } else {
                                    try{
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setTitle("Вы заблокированы в разделе общение!");

                                    String message = "Доступ в чат общение ограничен " + " на " + timeFormat(Long.parseLong(s)) + "\n\n" + reason + "\n\n";
                                        SpannableString spannableString = new SpannableString(message + ban_time);
                                        String finalBan_time = ban_time;
                                        spannableString.setSpan(new ClickableSpan() {
                                            @Override
                                            public void onClick(View widget) {
                                                // Копирование текста "бан" в буфер обмена
                                                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                                ClipData clip = ClipData.newPlainText("Copied Text", finalBan_time.toString());
                                                clipboard.setPrimaryClip(clip);

                                                Toast.makeText(getActivity(), "Текст скопирован в буфер обмена", Toast.LENGTH_SHORT).show();
                                            }
                                        }, message.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        // Установка отступов
                                        int padding = (int) (getActivity().getResources().getDisplayMetrics().density * 16); // 16dp
                                        TextView textView = new TextView(getActivity());
                                        textView.setText(spannableString);
                                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                                        textView.setPadding(padding, padding, padding, padding);
                                        textView.setTextSize(16); // Размер шрифта

                                        builder.setView(textView);

                                        builder.setPositiveButton("Понятно", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    builder.setNegativeButton("Хочу разбан", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            get_razban();
                                        }
                                    });

                                    builder.create().show();
                                }   catch (Exception e){
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setTitle("Вы заблокированы в разделе общение!");

                                    String message = "Доступ в чат общение ограничен " + " на " + s + "\n\n" + reason + "\n\n" +ban_time;
                                    builder.setMessage(message);
                                    builder.setPositiveButton("Понятно", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    builder.setNegativeButton("Хочу разбан", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            get_razban();
                                        }
                                    });

                                    builder.create().show();
                                }}
                                    // After an "18+" answer in_login is cleared unconditionally,
                                    // whether or not the socket is still connected.
                                    in_login = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            }))
            ;}

    }

    /**
     * Two-step unban appeal. First the general rules are shown; "Понятно" then opens a text field
     * of at most 150 characters. A text of 20 or more characters is emitted as "razban_request"
     * with ban_id; a shorter one shows a toast and the dialog closes.
     */
    public void get_razban() {


        try {


            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setTitle("Правила \n");
            builder.setMessage(R.string.rull_all);


            builder.setNegativeButton("Непонятно", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();


                }
            });


            builder.setPositiveButton("Понятно", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();

                    // The input dialog is created from inside the first dialog's click handler,
                    // after that dialog has been dismissed.
                    final EditText et = new EditText(getActivity());
                    et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
                    et.setGravity(Gravity.CENTER);
                    et.setRawInputType(InputType.TYPE_CLASS_TEXT);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle("Опишите ситуацию \n");
                    alertDialogBuilder.setView(et).setCancelable(true)
                            .setNegativeButton("отмена", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.cancel();
                                }
                            })
                            .setPositiveButton("Отправить", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int i) {
                                    String s = et.getText().toString();
                                    // Minimum length check: a 19-character text is refused, a
                                    // 20-character one is sent.
                                    if (s.length() < 20) {
                                        Toast.makeText(getActivity(), "Укажите причину для разбана! минимум 20 символов", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (getActivity() != null) {

                                            // ban_id holds the value from the latest validate
                                            // acknowledgement, or "" if that reply had no fourth
                                            // value.
                                            mSocket.emit("razban_request",ban_id,s);
                                            showToast("Ваш запрос будет рассмотрен в ближайшее время!");


                                        }
                                    }
                                }
                            });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                }
            });


            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces whatever is in R.id.container with a new chat fragment built from intim, sexm, sexs
     * and code, tagged "chat", with fade animations. Errors are printed and the screen stays as it
     * is.
     */
    private void gotochat(String code) {


        try{
            Log.d("CHAT_TRACE","OPEN CHAT from gotochat");
        FragmentActivity activity = getActivity();
        if (activity != null) {

            if (Chat_fragment.getInstance() == null) {
                // commitAllowingStateLoss lets the transaction go through even when the socket
                // acknowledgement arrives after the activity has saved its state; a plain commit
                // throws in that case.
                activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fadein,
                        R.anim.fadeout).replace(R.id.container, Chat_fragment.newInstance(intim, sexm, sexs, code), "chat").commitAllowingStateLoss();
            } else {
                activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fadein,
                        R.anim.fadeout).replace(R.id.container, Chat_fragment.newInstance(intim, sexm, sexs, code), "chat").commitAllowingStateLoss();

            }
        }}catch (Exception e){e.printStackTrace();}
    }


    /**
     * Runs before the view exists. It caches the application, the id used in room URLs and the
     * activity context, removes any fragment left in R.id.chat_fragment, and opens the preference
     * file. onCreateView depends on app and mSettings being set here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {


        FragmentActivity activity = getActivity();
        if (activity != null){
            app= (Chat) activity.getApplication();
            activityContext = activity;
            id= Chat.getid();
            instance =  activity;

            // Any fragment still attached to R.id.chat_fragment is removed. A failing transaction
            // is ignored so that creation continues.
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.chat_fragment);
            if (fragment != null) {
                try {
                    activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                } catch (Exception ignored) {}
            }
            mSettings = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Refetches the room list each time the screen returns to the foreground, whatever the
     * topic-room setting is. Any failure to start the task is swallowed.
     */
    @Override
    public void onResume() {
        super.onResume();
        try{
            get_rooms c = new get_rooms();
            c.execute("https://chat.example/get_rooms/" + id);
        }catch ( Exception e ){}
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops what onCreateView started, so a destroyed fragment neither runs nor is kept.
        mHandler.removeCallbacks(runnable);
        mHandler.removeCallbacks(update_rooms);
        // off needs the same listener objects that were passed to on, which is why the listeners
        // are final fields and not created inline.
        mSocket.off("online", get_users_online);
        mSocket.off("change_room", change_room);
        mSocket.off("-15", minus15);
        mSocket.off("show error", show_error);
        mSocket.off("remove_room", remove_room);
        mSocket.off("add_room", add_room);
        mSocket.off("connect", connected);
    }
    /**
     * Formats a duration given in milliseconds, despite the parameter name, as hours, minutes and
     * seconds. Hours have no upper limit. Examples: 125000 gives "00:02:05", 3725000 gives
     * "01:02:05", 360000000 gives "100:00:00".
     */
    public static String timeFormat(long second) {
        // Integer division drops the remaining milliseconds, so 125999 also gives 125 seconds.
        long time = second / 1000L;
        int h = 0;
        int m = (int) (time / 60);
        if (m > 59) {
            h = m / 60;
            m = m - h * 60;
        }

        long d = time % 60;
        Log.d("TIME TO BAN", h + ":" + m + ":" + d);
        // Each field gets a leading zero below 10. When hours are zero the hours field is written
        // as a fixed "00".
        return h != 0 ? ((h >= 10 ? h : "0" + h) + ":" + (m >= 10 ? m : "0" + m) + ":" + (d >= 10 ? d : "0" + d)) : "00:"+(m >= 10 ? m : "0" + m) + ":" + (d >= 10 ? d : "0" + d);



    }
    /**
     * Builds the screen and connects it to state and the socket. It sets up the carousel and its
     * timers, the drawer menu, the toolbar, the socket listeners, the create-room and version
     * labels and the search button. It then restores preferences into the spinners and switches
     * and wires the room-type and gender handlers. The order matters: mSettings, app and id come
     * from onCreate, and set_color and get_rooms need the views found here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_login_fragment_new, container, false);
        mDrawerLayout =  view.findViewById(R.id.drawer_layout);
        chips = view.findViewById(R.id.chips);
        progressBar = view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        viewpager = view.findViewById(R.id.viewPager22);
        setupCarousel();
        // Initial tips, the green list without its first entry. set_color replaces them once the
        // room-type spinner reports a selection.
        arrayList.add("За нарушение правил чата будет заблокирован доступ.,\uD83D\uDEAB");
        arrayList.add("Попрошаек и хамов никто не любит - для этого есть жалобы!,\uD83E\uDD2C");
        arrayList.add("Попадается один и тот же собеседник? Используй  игнор,\uD83D\uDE12");
        arrayList.add("Нейронная сеть не пропустит непристойные фото!,\uD83D\uDE48");
        MyslydeAdapter= new slydeAdapter(getActivity(),arrayList);
        // Handler with no arguments binds to the current thread's looper, which is the main thread
        // here; that is where both tasks run.
        mHandler = new Handler();
        viewpager.setAdapter(MyslydeAdapter);
        // Keeps page in step with manual swipes, so the next automatic turn continues from where
        // the user stopped.
        viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, @Px int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                page = position;
            }
        });
        // The first carousel turn comes after DELAY, the first periodic room refresh after five
        // minutes; both then repost themselves.
        mHandler.postDelayed(runnable, DELAY);
        mHandler.postDelayed(update_rooms,5*60*1000);





        navigationView = view.findViewById(R.id.nav_view);
        // app was set in onCreate, so this line relies on onCreate having found an activity.
        mFirebaseAnalytics =  app.getAnalitics();
        // Each drawer item is tested on its own and the handler always returns true, so every tap
        // counts as handled. The first five branches open a screen, show the last code, share an
        // invitation text or show the rules.
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(
                            MenuItem menuItem) {

                        // close drawer when item is tapped
                        if(menuItem.getItemId()==R.id.background_item){
                            mDrawerLayout.closeDrawers();
                            Intent intent = new Intent(getActivity(), Background.class);
                            // Request code 1111. onActivityResult only passes the result to the
                            // superclass.
                            startActivityForResult(intent,1111);
                        }

                        if(menuItem.getItemId()==R.id.blog){
                            mDrawerLayout.closeDrawers();
                            Intent intent = new Intent(getActivity(), Blog.class);
                            startActivity(intent);
                        }
                        if(menuItem.getItemId()==R.id.codeid){
                            // Shows the last room code as a toast, or a message saying there were
                            // no dialogs yet.
                            if(last_room!=""){
                            showToast(last_room);
                            }else{showToast("У вас еще небыло диалогов!");}
                        }
                        // Sends a plain-text invitation through the system chooser.
                        if(menuItem.getItemId()==R.id.share){
                            mDrawerLayout.closeDrawers();
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "Привет! Пообщаемся в анонимном чате chat.example? " + "\n" +
                                    " https://chat.example");
                            startActivity(Intent.createChooser(sendIntent, "Поделиться"));
                        }
                        // The rules dialog has a single button that dismisses it.
                        if(menuItem.getItemId()==R.id.menu_rules){
                            mDrawerLayout.closeDrawers();
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("Правила \n");
                                builder.setMessage(R.string.rull_all);
                                builder.setNegativeButton("Понятно", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }});
                                builder.show();

                        }
                        // Opens the conversation history screen.
                        if(menuItem.getItemId()==R.id.dialogs ){
                            mDrawerLayout.closeDrawers();
                            Intent intent = new Intent(getActivity(), History.class);
                            startActivity(intent);}

                        // Problem report: a text of 20 to 150 characters is emitted as
                        // "help_request". A shorter text only shows a toast.
                        if(menuItem.getItemId()==R.id.truble) {
                            final EditText et = new EditText(getActivity());
                            et.setFilters(new InputFilter[] {new InputFilter.LengthFilter(150) });
                            et.setGravity(Gravity.CENTER);
                            et.setRawInputType(InputType.TYPE_CLASS_TEXT);
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("Подробно опишите проблему с которой вы столкнулись в чате \n");
                            builder.setView(et).setCancelable(true)
                                    .setNegativeButton("отмена", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            dialog.cancel();
                                        }
                                    })
                                    .setPositiveButton("Отправить", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int i) {
                                            String s = et.getText().toString();
                                            if(s.length()<20 ){
                                                Toast.makeText(getActivity(), "Слишком мало информации", Toast.LENGTH_SHORT).show();}
                                            else{
                                                if (getActivity() != null) {

                                                    // Sent only while the fragment is attached, and it
                                                    // is followed by a thank-you toast.
                                                    mSocket.emit("help_request", s);
                                                    showToast("Спасибо что поделились.");
                                                }
                                            }
                                        }});

                            builder.create().show();
                        }
                        return true;
                    }
                });


        Toolbar toolbar = view.findViewById(R.id.toolbar);

        // The cast needs an AppCompatActivity. The toolbar becomes the action bar, and actionbar
        // is cached for set_color and the night-mode colours.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getDelegate().setSupportActionBar(toolbar);
        actionbar = activity.getSupportActionBar();

        setHasOptionsMenu(true);
        FrameLayout login_frame = view.findViewById(R.id.login_fragment);
        // The login screen is locked to portrait.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // In night mode the action bar and the login frame get dark colours. set_color also skips
        // its action-bar colour in that mode.
        if (Chat.night){
            actionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimaryNight)));
            login_frame.setBackgroundColor(Color.parseColor("#252525"));
        }
        // Connects the shared socket only if needed, since other screens may already have
        // connected it.
        mSocket = ((Chat)getActivity().getApplication()).getSocket();
        if (!mSocket.connected()) {
            mSocket.connect();
        }


        // Each listener matches a call to off in onDestroy. They are registered again every time
        // the view is created.
        mSocket.on("online", get_users_online);
        mSocket.on("change_room", change_room);
        mSocket.on("-15", minus15);
        mSocket.on("show error", show_error);
        mSocket.on("remove_room", remove_room);
        mSocket.on("add_room", add_room);
        mSocket.on("connect", connected);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setSubtitleTextColor(getResources().getColor(R.color.white));
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setHomeAsUpIndicator(R.drawable.menu);
        actionbar.setTitle("chat.example");

        // Loaded once and reused by the ban listener.
        shake = AnimationUtils.loadAnimation(getActivity(), R.anim.come);

        razban = view.findViewById(R.id.razban);
        vrazban = view.findViewById(R.id.video_razban);
        online_text = view.findViewById(R.id.main_online_text);
        create_room = view.findViewById(R.id.create_room);
        create_room_label = view.findViewById(R.id.textView16);
        // Create-room flow. The topic, one line of at most 50 characters, is passed to check_room
        // together with the current room type. The negative button, labelled "помощь", shows the
        // topic rules.
        create_room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    final EditText et = new EditText(getActivity());
                    et.setSingleLine(true);
                    // Keeps topics to 50 characters before they are URL-encoded into the request
                    // path.
                    et.setFilters(new InputFilter[] {new InputFilter.LengthFilter(50) });
                    et.setGravity(Gravity.CENTER);
                    et.setRawInputType(InputType.TYPE_CLASS_TEXT);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Тема для беседы \n");
                    builder.setView(et)
                            .setPositiveButton("Создать", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int i) {
                                    String room = et.getText().toString();

                                    try {
                                        check_room c = new check_room();
                                        // URLEncoder uses form encoding, which turns spaces into
                                        // '+', so "hello world" becomes "hello+world". check_room
                                        // turns '+' in the returned room name back into spaces.
                                        c.execute("https://chat.example/api/v1/check_room2/"+ URLEncoder.encode(room,Charsets.UTF_8.name())+"/"+intim);

                                    } catch (UnsupportedEncodingException e) {
                                        throw new RuntimeException(e);
                                    }
                                }}).setNegativeButton("помощь", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The help dialog lists the banned topic kinds and the
                                        // "фото" / "без фото" keywords that control photos in a
                                        // room.
                                        AlertDialog.Builder helpBuilder = new AlertDialog.Builder(getActivity());
                                        helpBuilder.setTitle("Темы в чате")
                                                .setMessage("Запрещены:\n\n"
                                                        + "• Бессмысленный набор символов.\n"
                                                        + "• Оскорбления\n"
                                                        + "• Нарушающие законы\n\n\n"
                                                        + "Возможности:\n\n"
                                                        + "• Темы могут содержать эмодзи.\n"
                                                        + "• Если в теме есть слово \"фото\", то в этой комнате можно сразу отправлять фото \n"
                                                        + "• Если в теме есть слова \"без фото\", то в этой комнате нельзя отправлять фото."
                                                )
                                                .setPositiveButton("понятно", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface helpDialog, int helpWhich) {
                                                        helpDialog.dismiss();
                                                    }
                                                });

                                        AlertDialog helpDialogInstance = helpBuilder.create();
                                        helpDialogInstance.show();
                                    }
                                });

                    builder.create().show();
                }catch (Exception e){e.printStackTrace();}
            }
        });

        version_text = view.findViewById(R.id.v);
        // Fixed version label, also used as the target of the tap counter.
        version_text.setText("версия: 3.0.55");
        version_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap adds one. The toasts fire only on exact counts such as 20, 40 and 2000,
                // and at 2006 the counter returns to 1, so the sequence can repeat.
                version_clicks++;
                if (version_clicks==20)
                {Toast.makeText(getActivity(), "Вы почти у цели , осталось немного :)", Toast.LENGTH_LONG).show();}
                if (version_clicks==40)
                {Toast.makeText(getActivity(), "Шутка, ничего тут нет, забей", Toast.LENGTH_LONG).show();}
                if (version_clicks==70)
                {Toast.makeText(getActivity(), "Ну правда, хватит", Toast.LENGTH_LONG).show();}
                if (version_clicks==90)
                {Toast.makeText(getActivity(), "Отстань", Toast.LENGTH_LONG).show();}
                if (version_clicks==130)
                {Toast.makeText(getActivity(), "Уже не смешно! ты сломаешь меня!", Toast.LENGTH_LONG).show();}
                if (version_clicks==170)
                {Toast.makeText(getActivity(), "Блин, мне уже начинает нравиться это... продолжай", Toast.LENGTH_LONG).show();}
                if (version_clicks==300)
                {Toast.makeText(getActivity(), "Ой все, ладно, вы нашли пасхалку, да молодцы, все? успокоились?", Toast.LENGTH_LONG).show();}
                if (version_clicks==500)
                {Toast.makeText(getActivity(), "500 раз тапнуть по экрану, не так уж и сложно, а 2000 слабо?", Toast.LENGTH_LONG).show();}
                if (version_clicks==2000)
                {Toast.makeText(getActivity(), "Тебе делать нечего? лучше заходи и общайся!", Toast.LENGTH_LONG).show();}
                if (version_clicks>2005)
                {version_clicks=1;}
            }
        });
        // The button shows a loading label until the connect listener sets "Найти".
        search = view.findViewById(R.id.search);
        if (mSocket.connected()) {
            search.setText("Найти");
        } else {
            mSocket.connect();
            search.setText("загрузка...");
        }
        // Restores the saved choices before the spinners and switches are set, so their initial
        // state matches preferences.
        sexm = mSettings.getInt(PREFERENCES_SEXM, 0);
        sexs = mSettings.getInt(PREFERENCES_SEXS, 0);
        intim = mSettings.getBoolean(PREFERENCES_ADULT, false);
        last_room = mSettings.getString(PREFERENCES_LAST_ROOM,"");
        sound = mSettings.getBoolean(PREFERENCES_SOUND, true);
        vibro = mSettings.getBoolean(PREFERENCES_VIBRO,true);
        custom_room_enabled = mSettings.getBoolean(PREFERENCES_CUSTOM_ROOMS,true);
        // Topic rooms on means an immediate fetch and visible room views; off means the chips are
        // cleared and the room views hidden. The drawer switch applies the same logic later.
        if(custom_room_enabled){
            get_rooms c = new get_rooms();
            c.execute("https://chat.example/get_rooms/" + id);
            chips.setVisibility(View.VISIBLE);
            create_room.setVisibility(View.VISIBLE);
            create_room_label.setVisibility(View.VISIBLE);
        }else{
            chips.removeAllViews();
            chips.setVisibility(View.GONE);
            create_room.setVisibility(View.GONE);
            create_room_label.setVisibility(View.GONE);
        }
        noti = mSettings.getBoolean(PREFERENCES_NOTI,true);
        show_image = mSettings.getBoolean(PREFERENCES_IMG,true);
        mygender = view.findViewById(R.id.mygender);
        stgender = view.findViewById(R.id.stgender);
        room_type = view.findViewById(R.id.room_type);
        // One touch-plus-selection listener is attached to both gender spinners. The stgender item
        // listener is replaced further down, so for stgender only the touch callback, which sets
        // the shared flag, remains.
        SpinnerInteractionListener listener = new SpinnerInteractionListener();
        stgender.setOnTouchListener(listener);
        stgender.setOnItemSelectedListener(listener);
        mygender.setOnTouchListener(listener);
        mygender.setOnItemSelectedListener(listener);

        // Selections are applied before the room-type listener is attached, and they use the
        // restored codes.
        stgender.setSelection(sexs);
        mygender.setSelection(sexm);
        room_type.setSelection(intim?1:0);

        // A room-type change rebuilds the partner list and forces the opposite partner gender
        // where the user's gender is known. It then saves intim, recolours the screen and
        // refetches rooms when topic rooms are enabled.
        room_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0: {
                        intim = false;
                        search.setBackgroundColor(getResources().getColor(R.color.green));
                        items = new ArrayList<>();
                        items.add("не важно кого");
                        items.add("парня");
                        items.add("девушку");
                        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, items);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        stgender.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // Green room: a known user gender fixes the partner to the opposite code,
                        // so sexm 1 gives sexs 2, which is index 2 of this three-entry list.
                        if (sexm == 1) {
                            sexs = 2;
                        }
                        if (sexm == 2) {
                            sexs = 1;
                        }

                        mygender.setSelection(sexm);
                        stgender.setSelection(sexs);

                    }

                    break;

                    // Red room: the partner list is cut to "any" plus the opposite gender, and
                    // index 1 is selected. With sexm 0 the previous list stays.
                    case 1: {
                        {
                            intim = true;
                            search.setBackgroundColor(getResources().getColor(R.color.Red));
                            if (sexm==1){
                                items = new ArrayList<>();
                                items.add("не важно кого");
                                items.add("девушку");
                                adapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item, items);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                stgender.setAdapter(adapter);
                                stgender.setSelection(1);
                            }
                            if (sexm==2){
                                items = new ArrayList<>();
                                items.add("не важно кого");
                                items.add("парня");
                                adapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item, items);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                stgender.setAdapter(adapter);
                                stgender.setSelection(1);
                            }
                        }
                    }
                    break;
                }
                SharedPreferences.Editor editor = mSettings.edit();
                editor.putBoolean(PREFERENCES_ADULT, intim);
                editor.apply();
                set_color();
                // Rooms are refetched because chips are filtered by intim.
                if(custom_room_enabled) {
                    get_rooms c = new get_rooms();
                    c.execute("https://chat.example/get_rooms/" + id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });







        // This replaces the listener set above on stgender. Positions map to codes differently per
        // list: in the green list index 1 is code 1 and index 2 is code 2, while in the red list
        // index 1 is the opposite of sexm. Example: red, sexm 1, pick index 1 gives sexs 2.
        stgender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                Log.d("gender_select start",String.valueOf(sexm)+String.valueOf(sexs));

                // Index 0 means "any" and also clears the user's own gender.
                switch (position) {
                    case 0: {
                        sexm = 0;
                        sexs = 0;
                        mygender.setSelection(0);
                        Log.d("gender_select case0", String.valueOf(sexm) + String.valueOf(sexs));

                        Log.d("gender_select pos", String.valueOf(position));}
                    break;
                    case 1:

                    {
                        // A partner choice with no own gender is undone: both spinners go back to
                        // 0 and both codes to 0.
                        if (sexm == 0) {
                            mygender.setSelection(0);stgender.setSelection(0);sexm = 0;sexs = 0;
                        }
                        else
                        {
                            if (intim) {sexs = 2;}
                            else {sexs = 1;}
                        }
                        Log.d("gender_select case1", String.valueOf(sexm) + String.valueOf(sexs));

                        Log.d("gender_select pos", String.valueOf(position));}


                    break;
                    case 2:
                        {
                        // Index 2 exists only in the three-entry green list.
                        if (sexm==0) {
                            mygender.setSelection(0);sexm = 0;sexs = 0;
                            stgender.setSelection(0);
                        } else {
                            if (intim) sexs = 1;
                            else sexs = 2;
                        }
                        Log.d("gender_select case2", String.valueOf(sexm) + String.valueOf(sexs));

                        Log.d("gender_select pos", String.valueOf(position));}
                    break;

                }
                // In the red room the partner is always the opposite of a known user gender,
                // whatever index was picked.
                if (intim) {

                    if (sexm == 1) {
                        sexs = 2;
                    }
                    if (sexm == 2) {
                        sexs = 1;
                    }
                }
                // Both codes are saved after every partner selection, including selections made by
                // code.
                SharedPreferences.Editor editor = mSettings.edit();
                editor.putInt(PREFERENCES_SEXM, sexm);
                editor.putInt(PREFERENCES_SEXS, sexs);
                editor.apply();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }

        });







        // Login is started only while the socket is connected. starts("") keeps the selected room
        // type and genders.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {

                    if (mSocket.connected()) {

                        // An empty code skips the long-code adjustments in starts.
                        starts("");

                    }

                } catch (Exception e) {
                    Log.d("error  ", e.toString());
                }
            }
        });

        // Each drawer toggle gets a new Switch as its action view, set to the loaded preference,
        // and writes the preference and the field on every change.
        navigationView.getMenu().findItem(R.id.custom_rooms_switch).setActionView(new Switch(getActivity()));
        Switch custom_rooms_switch = (Switch) navigationView.getMenu().findItem(R.id.custom_rooms_switch).getActionView();
        custom_rooms_switch.setChecked(custom_room_enabled?true:false);
        custom_rooms_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = mSettings.edit();
                editor.putBoolean(PREFERENCES_CUSTOM_ROOMS,isChecked);
                editor.apply();
                custom_room_enabled = isChecked;
                // Turning rooms on fetches them and shows the room views; turning them off clears
                // the chips and hides the views.
                if(custom_room_enabled){
                    get_rooms c = new get_rooms();
                    c.execute("https://chat.example/get_rooms/" + id);
                    chips.setVisibility(View.VISIBLE);
                    create_room.setVisibility(View.VISIBLE);
                    create_room_label.setVisibility(View.VISIBLE);
                }else{
                    chips.removeAllViews();
                    chips.setVisibility(View.GONE);
                    create_room.setVisibility(View.GONE);
                    create_room_label.setVisibility(View.GONE);
                }

            }
        });

        navigationView.getMenu().findItem(R.id.sound_switch).setActionView(new Switch(getActivity()));
        Switch sound_switch = (Switch) navigationView.getMenu().findItem(R.id.sound_switch).getActionView();
        // sound, vibro and noti are only stored by this fragment; the values are read from the
        // same keys elsewhere.
        sound_switch.setChecked(sound?true:false);
        sound_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = mSettings.edit();
                editor.putBoolean(PREFERENCES_SOUND,isChecked);
                editor.apply();
                sound = isChecked;

            }
        });


        navigationView.getMenu().findItem(R.id.vibro_switch).setActionView(new Switch(getActivity()));
        Switch vibro_switch = (Switch) navigationView.getMenu().findItem(R.id.vibro_switch).getActionView();
        vibro_switch.setChecked(vibro?true:false);
        vibro_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = mSettings.edit();
                editor.putBoolean(PREFERENCES_VIBRO,isChecked);
                editor.apply();
                vibro = isChecked;

            }
        });

        navigationView.getMenu().findItem(R.id.noti_switch).setActionView(new Switch(getActivity()));
        Switch noti_switch = (Switch) navigationView.getMenu().findItem(R.id.noti_switch).getActionView();
        noti_switch.setChecked(noti?true:false);
        noti_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = mSettings.edit();
                editor.putBoolean(PREFERENCES_NOTI,isChecked);
                editor.apply();
                noti = isChecked;

            }
        });


        navigationView.getMenu().findItem(R.id.theme_switch).setActionView(new Switch(getActivity()));
        Switch night_switch = (Switch) navigationView.getMenu().findItem(R.id.theme_switch).getActionView();

        night_switch.setChecked(Chat.night);
        // The theme switch sets the global night flag and the AppCompat night mode, closes the
        // drawer and recreates the activity.
        night_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Chat.night = isChecked;
                mDrawerLayout.closeDrawers();
                SharedPreferences.Editor editor = mSettings.edit();
                editor.putBoolean(PREFERENCES_NIGHT,isChecked);
                // commit writes synchronously, so the value is on disk before recreate restarts
                // the activity that reads it.
                editor.commit();
                if (!isChecked) {


                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

                    getActivity().recreate();

                }
                else
                {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    getActivity().recreate();
                }
            }
        });


        navigationView.getMenu().findItem(R.id.image_switch).setActionView(new Switch(getActivity()));
        Switch image_switch = (Switch) navigationView.getMenu().findItem(R.id.image_switch).getActionView();

        // Controls whether images are shown, saved under PREFERENCES_IMG.
        image_switch.setChecked(show_image);
        image_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = mSettings.edit();
                editor.putBoolean(PREFERENCES_IMG,isChecked);
                editor.apply();
                show_image = isChecked;

            }
        });




        // Second fetch during creation; onPostExecute clears first, so the two fetches cannot
        // duplicate chips.
        if(custom_room_enabled){
            get_rooms c = new get_rooms();
            c.execute("https://chat.example/get_rooms/" + id);
        }

        return view;


    }
    /**
     * Sends a proposed topic to the server and, if it is accepted, logs in with the returned room
     * name. The URL is built by the create-room dialog.
     */
    public class check_room extends AsyncTask<String,Void,String> {
        public static final String  REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;


        @Override
        protected String doInBackground(String... strings) {
            // The path already contains the encoded topic and the room type.
            String stringUrl = strings[0];
            String result;
            OkHttpClient okHttpClient;
            if(Build.VERSION.SDK_INT< Build.VERSION_CODES.P){
                okHttpClient = getOkHttpClient();
            } else {okHttpClient= new OkHttpClient();}
            if(okHttpClient==null)
                return "";
            // Unlike get_rooms, this request needs no connected socket and sends no id header.
            Request request = new Request.Builder().url(stringUrl).build();
            try (Response response = okHttpClient.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("Ошибка: " + response);
                }
                result = response.body().string();
            } catch (Exception e) {
                result = null;
                e.printStackTrace();
            }

            return result;
        }
        @Override
        protected  void onPostExecute(String result)
        {
            try{

                // Missing keys leave empty strings, so only status "bad" is treated as rejection.
                // {"status":"ok","room_name":"hello+world"} leads to starts("hello world").
                // {"status":"bad","error":"E"} shows toast E. A null result fails here and is only
                // printed.
                JSONObject jsonObject = new JSONObject(result);
                String status ="";
                try{status =jsonObject.getString("status");}catch (Exception ignored){}
                String error ="";
                try{ error =jsonObject.getString("error");}catch (Exception ignored){}
                String room_name ="";
                try{room_name = jsonObject.getString("room_name");}catch (Exception ignored){}
                if(status.equals("bad"))
                {
                    showToast(error);
                }else {
                    // An empty room_name reaches starts as "", which behaves like the search
                    // button.
                    starts(room_name.replace("+"," "));
                    getActivity();
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Handles the user's own gender spinner. The touch flag separates user choices from selections
     * made in code; positions 0, 1 and 2 map to codes 0, 1 and 2. Each choice also sets the
     * partner spinner to the opposite gender, and both codes are saved on every call.
     */
    public class SpinnerInteractionListener implements AdapterView.OnItemSelectedListener, View.OnTouchListener {

        /**
         * Set by the first touch on either spinner and never cleared, so later selections made in
         * code are treated as the user's too.
         */
        boolean userSelect = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false lets the spinner handle the touch itself and open its dropdown.
            userSelect = true;
            return false;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

            // Without a prior touch the codes are not changed, but they are still adjusted for the
            // red room and saved below.
            if (userSelect) {
                if(intim){
                    // Red room: a chosen gender installs the two-entry partner list and selects
                    // index 1, the opposite gender. Choosing 0 clears both codes.
                    switch (pos) {
                        case 0:
                            sexm = 0;
                            sexs = 0;
                            stgender.setSelection(0);
                            break;
                        case 1:
                        {

                            sexm = 1;
                            sexs = 2;
                            items = new ArrayList<>();
                            items.add("не важно кого");
                            items.add("девушку");
                            adapter = new ArrayAdapter<String>(getActivity(),
                                    android.R.layout.simple_spinner_item, items);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            stgender.setAdapter(adapter);
                            stgender.setSelection(1);
                            sexs = 2;}
                        break;
                        case 2:
                        {

                            sexm = 2;
                            sexs = 1;
                            items = new ArrayList<>();
                            items.add("не важно кого");
                            items.add("парня");
                            adapter = new ArrayAdapter<String>(getActivity(),
                                    android.R.layout.simple_spinner_item, items);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            stgender.setAdapter(adapter);
                            stgender.setSelection(1);}
                            break;
                    }

                }else {

                    // Green room: the three-entry list stays, and the partner index equals the
                    // opposite code, so sexm 1 selects index 2 and sexm 2 selects index 1.
                    switch (pos) {
                        case 0:
                            sexm = 0;
                            sexs = 0;
                            stgender.setSelection(0);
                            break;
                        case 1: {
                            sexm = 1;
                            sexs = 2;
                            stgender.setSelection(2);
                            break;
                        }
                        case 2:
                            sexm = 2;
                            sexs = 1;
                            stgender.setSelection(1);
                            break;
                    }
                }
            }

            // Runs for every selection event, user-driven or not, and keeps the red-room rule that
            // the partner is the opposite of a known gender.
            SharedPreferences.Editor editor = mSettings.edit();
            if (intim) {

                if (sexm == 1) {
                    sexs = 2;
                }
                if (sexm == 2) {
                    sexs = 1;
                }
            }
            editor.putInt(PREFERENCES_SEXM, sexm);
            editor.putInt(PREFERENCES_SEXS, sexs);
            editor.apply();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // Do nothing.
        }
    }

    /**
     * Forwards a Uri to the hosting activity while it is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Receives the result of the background screen started with request code 1111 and only passes
     * it to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void showRewardedVideo() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped here so the fragment holds no reference to a detached activity.
        mListener = null;
    }





    /**
     * Contract that onAttach requires of the hosting activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    /**
     * Socket event removing a topic room: args[0] is the room title. Every chip with that exact
     * text fades out over 250 ms and is then removed.
     */
    private final Emitter.Listener remove_room = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if(getActivity()==null) return;
            if(!custom_room_enabled) return;
            getActivity().runOnUiThread(() -> {
                try {
                    // The chips are removed only in onAnimationEnd, after this loop has ended, so
                    // the indices stay valid while it runs. The cast holds because get_rooms and
                    // add_room add only Chip views.
                    for (int i = 0;i< chips.getChildCount();++i) {
                        Chip chip= (Chip) chips.getChildAt(i);
                        if (chip.getText().equals(args[0].toString())) {
                        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                        animation.setDuration(250);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    chips.removeView(chip);
                                }

                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        chip.startAnimation(animation);}}

                } catch (Exception e) {
                    Log.d("error  ", e.toString());
                }

            });
        }
    };
    /**
     * Socket event adding a topic room. args[0] is JSON text with "type" and "title", and a chip
     * is added only when the type matches intim. It uses the same rule as get_rooms, so "true" in
     * any case marks a red room.
     */
    private final Emitter.Listener add_room = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if(getActivity()==null) return;
            if(!custom_room_enabled) return;
            getActivity().runOnUiThread(() -> {
                try {

                    // A malformed payload throws and is only logged.
                    JSONObject data = new JSONObject(args[0].toString());

                    if(intim==Boolean.valueOf(data.getString("type"))){

                        Chip chip = new Chip(getActivity());
                        chip.setText(data.getString("title").toString());

                        chip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    starts(data.get("title").toString());
                                } catch (JSONException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        });

                        // Добавьте чип в ChipGroup
                        chips.addView(chip);


                    }

                } catch (Exception e) {
                    Log.d("error  ", e.toString());
                }

            });
        }
    };

    /**
     * On every socket connect or reconnect, it enables the search label and refetches rooms when
     * topic rooms are enabled.
     */
    private final Emitter.Listener connected = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if(getActivity()==null) return;
            getActivity().runOnUiThread(() -> {
                // Socket callbacks arrive off the main thread, so views are changed only inside
                // runOnUiThread.
                try {search.setText("Найти");
                    if(custom_room_enabled)
                    {
                        get_rooms c = new get_rooms();
                        c.execute("https://chat.example/get_rooms/" + id);
                    }
                } catch (Exception e) {
                    Log.d("error  ", e.toString());}

            });


        }
    };

    /**
     * Socket event showing a server error text, args[0], in a dialog with a single dismiss button.
     */
    private final Emitter.Listener show_error = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if(getActivity()==null) return;
            getActivity().runOnUiThread(() -> {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Упс!");
                    builder.setMessage(args[0].toString());
                    builder.setPositiveButton("ок", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Действия при нажатии на ок
                        dialog.dismiss();
                        }
                    });
                    builder.show();

                } catch (Exception e) {
                    Log.d("error  ", e.toString());}

            });


        }
    };




    /**
     * Socket event reporting that the ban time was cut by fifteen minutes; it only shows a toast.
     */
    private final Emitter.Listener minus15 = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if(getActivity()==null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        Toast.makeText(getActivity(), " Ура! Вы сократили время бана на 15 минут", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        }
    };

    /**
     * Socket event that marks the red flag, clears the ban flag and puts an access-denied text on
     * the search button.
     */
    private final Emitter.Listener change_room = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if(getActivity()==null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        is_ban=false;
                        is_red=true;
                        search.setText("Доступ запрещен");


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        }
    };
    /**
     * Shows a ban using args[0] as milliseconds. It hides the search button, writes the time into
     * search18 and shows the shaking unban button.
     */
    private Emitter.Listener ban = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if(getActivity()==null) return;
            getActivity().runOnUiThread(()-> {
                is_ban = true;
                is_red=false;
                try {
                    search.setVisibility(View.GONE);
                    Log.d("DATE", args[0].toString());

                    // The time is formatted as a clock time in GMT, so it wraps after a day.
                    // 3725000 gives "01:02:05", and 90000000 (25 hours) gives "01:00:00".
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                    String time = sdf.format(new Date(Long.parseLong(args[0].toString())));
                    search18.setText("Вы попали в бан на " + time);



                    razban.setVisibility(View.VISIBLE);
                    razban.setAnimation(shake);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
        }
    };


    /**
     * Puts a remaining time from args[0], in milliseconds, on the search button and sets the
     * global Chat.INTIM flag.
     */
    private final Emitter.Listener hide_chat = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if(getActivity()==null) return;
            // is_red is set on the socket thread before the UI update is posted.
            is_red = true;
            getActivity().runOnUiThread(()-> {

                try {


                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                    String time = sdf.format(new Date(Long.parseLong(args[0].toString())));
                    search.setText(time);
                    Chat.INTIM=true;

                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
        }
    };


    /**
     * Socket event with the online count in args[0]. It updates the main label and the drawer
     * header title.
     */
    private final Emitter.Listener get_users_online = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if(getActivity()==null) return;
            // The work is posted through a main-looper Handler because the socket calls this off
            // the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    String online_now;
                    try {
                        online_now= args[0].toString();
                    } catch (Exception e) {
                        Log.d("error  ", e.toString());
                        return;
                    }
                    // Both labels get the same "онлайн" text. Failures, for example a header
                    // without the title view, are printed and ignored.
                    try {
                        online_text.setText("онлайн " + online_now);
                        TextView main_online_text=navigationView.getHeaderView(0).findViewById(R.id.htitle);
                        main_online_text.setText("онлайн " + online_now);

                    } catch (Exception e1) { e1.printStackTrace();}
                }
            });
        }
    };

}
