/*
 * Application class that, once per process, sets the night mode, keeps a per-device id and builds
 * the shared Socket.IO client for the chat server, besides starting ads, metrics, emoji and
 * Firebase analytics. Other classes reach it through static fields and getters. onCreate must
 * settle the id before it builds the socket, because the id is part of the connection query. Two
 * static counters set the ad cadence, one for chat and one for photos.
 */
package ru.selnedor.ktotut;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.ios.IosEmojiProvider;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;
import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.security.KeyStore;
import java.util.List;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class Chat extends MultiDexApplication {
  public FirebaseAnalytics mFirebaseAnalytics;
  public static Chat instance;
  public static volatile Context applicationContext;

  public static Boolean INTIM = false;
  public static String usercode = "";
  public static String STATE = "loded";
  public static int ssex = 0;
  public static int msex = 0;
  public static int ads = 0;
  public static int ads_photo = 0;
  public static String room_id = "";
  public static Boolean night = false;
  public List<ChatBubble> ChatBubbles;
  SharedPreferences mSettings;
  public static final String PREFERENCES = "chat";
  public static final String PREFERENCES_ID = "id";
  public static final String PREFERENCES_NIGHT = "night";
  /**
   * Built once in onCreate and handed out by getSocket.
   */
  private Socket mSocket;
  private boolean subscribed = false;
  private final String android_id = "";
  /**
   * Stored in SharedPreferences on first launch and reused afterwards, so every launch on a device
   * sends the same id.
   */
  private static String id;
  /**
   * Start time of the process in milliseconds, read through get_start.
   */
  private static long start;

  @Override
  public Context getApplicationContext() {
    return super.getApplicationContext();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Any Throwable from the backup request is swallowed so that startup carries on.
    try {
      start = System.currentTimeMillis();
      MyBackupAgent.requestBackup(this);
      subscribed = false;
    } catch (Throwable ignored) {
    }
    MobileAds.initialize(Chat.this, new InitializationListener() {
      @Override
      public void onInitializationCompleted() {
      }
    });
    // guid() is called again here rather than reading id; a UUID string is 36 characters long.
    Log.d("id=", guid());
    Log.d("length=", String.valueOf(guid().length()));
    try {
      YandexMetricaConfig config =
              YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build();
      YandexMetrica.activate(Chat.this.getApplicationContext(), config);
      YandexMetrica.enableActivityAutoTracking(Chat.this);


      // Private preferences file "chat" holds both the night flag and the id.
      mSettings = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);

      // Night mode is set here before any activity is created; a missing key gives false, which is
      // day mode.
      night = mSettings.getBoolean(PREFERENCES_NIGHT, false);
      if (!night) {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
      } else
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

      // When a stored id exists it is reused; otherwise guid() makes one and apply() saves it
      // asynchronously.
      if (mSettings.contains(PREFERENCES_ID) && mSettings.getString(PREFERENCES_ID, "") != null && mSettings.getString(PREFERENCES_ID, "") != "") {
        id = mSettings.getString(PREFERENCES_ID, mSettings.getString(PREFERENCES_ID, guid()));
      } else {
        id = guid();
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putString(PREFERENCES_ID, id);
        editor.apply();
      }
      Log.i("INFO", id);

      // The platform's own host name check and trust store verify the server.
      final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

      // A null KeyStore makes the factory use the system's default trusted certificates. OkHttp's
      // sslSocketFactory needs an X509TrustManager, so the first one is cast.
      final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      trustManagerFactory.init((KeyStore) null);
      final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
      final X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

      // There are no client keys, and a null SecureRandom leaves the default source of randomness
      // in use.
      final SSLContext mySSLContext = SSLContext.getInstance("SSL");
      mySSLContext.init(null, trustManagers, null);
      final SSLSocketFactory sslSocketFactory = mySSLContext.getSocketFactory();

      final OkHttpClient client = new OkHttpClient.Builder()
              .hostnameVerifier(hostnameVerifier)
              .sslSocketFactory(sslSocketFactory, trustManager)
              .build();

      IO.Options options = new IO.Options();
      options.forceNew = false;
      options.secure = true;
      // The custom OkHttp client is used only below API 28; newer devices keep the socket
      // library's default factories.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        options.callFactory = client;
        options.webSocketFactory = client;
      }
      // With a device id the query reads, for example, "id=<uuid>&v=60".
      options.query = "id=" + id + "&v=" + Constants.CHAT_VERSION;
      options.upgrade = true;
      // Only the websocket transport is allowed, so polling is never used.
      options.transports = new String[]{"websocket"};
      mSocket = IO.socket(Constants.CHAT_SERVER_URL, options);
      mSocket.connected();

      EmojiManager.install(new IosEmojiProvider());

      mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

    } catch (Exception e) {
      // Any setup failure is rethrown, which makes application startup fail.
      throw new RuntimeException(e);
    }
  }

  public Socket getSocket() {
    return mSocket;
  }

  public FirebaseAnalytics getAnalitics() {
    return mFirebaseAnalytics;
  }

  /**
   * Cycles through 1..6. At 6 the counter resets to 0, and the increment then makes it 1: 0→1, …,
   * 5→6, 6→1.
   */
  public static void set_ads() {
    if (ads >= 6) {
      ads = 0;
    }
    ads++;
  }

  /**
   * The same cycle, but through 1..4: 4→1.
   */
  public static void set_ads_photo() {
    if (ads_photo >= 4) {
      ads_photo = 0;
    }
    ads_photo++;
  }

  public int get_ads() {
    return ads;
  }

  public int get_ads_photo() {
    return ads_photo;
  }

  public static long get_start() {
    return start;
  }

  public static String getid() {
    return id;
  }

  /**
   * Builds a name-based UUID from ANDROID_ID bytes (default charset), which stays stable on the
   * device. It falls back to a random UUID when the id is null or the lookup throws.
   */
  private String guid() {
    String m_szDevIDShort;
    try {
      String m_szAndroidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
      m_szDevIDShort = m_szAndroidID == null ? UUID.randomUUID().toString() : UUID.nameUUIDFromBytes(m_szAndroidID.getBytes()).toString();
    } catch (Exception e) {
      m_szDevIDShort = UUID.randomUUID().toString();
    }
    return m_szDevIDShort;
  }

  @SuppressLint("ShowToast")
  private void showToast(String txt) {
    Toast.makeText(this, txt, Toast.LENGTH_LONG).show();
  }
}
