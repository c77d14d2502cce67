/*
 * Process-wide handler for uncaught exceptions. init installs it, remembering the previous default
 * handler and the application context, and it has to run before a crash for context to be set. On
 * a crash it starts a toast on a new looper thread and writes a trace file to cache/crash_info.
 * The file holds the time, thread name, app and device info and the stack trace. It then waits
 * three seconds and passes the crash to the previous handler.
 */
package ru.selnedor.ktotut;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

  /**
   * Used for both the file name and its first line. The name has one-second resolution, so crashes
   * within the same second share a file name, and FileWriter replaces the earlier contents.
   */
  private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  public static final String FILE_NAME_SUFFIX = ".trace";
  private static Thread.UncaughtExceptionHandler mDefaultCrashHandler;
  private static Context context;

  /**
   * Holder idiom: the instance is created on the first getInstance call, and class initialisation
   * makes that creation thread-safe.
   */
  private static class Singleton {
    public static final CrashHandler INSTANCE = new CrashHandler();
  }

  public static CrashHandler getInstance() {
    return Singleton.INSTANCE;
  }

  public void init(Context c) {
    // The previous handler is captured before this one replaces it, so that the crash can be
    // chained on to it later.
    mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(this);
    context = c.getApplicationContext();
  }

  @Override
  public void uncaughtException(Thread t, Throwable e) {
    Log.e("filesDir", "uncaughtException +++++++++++++++++++++++++++++++++++++ ");
    try {
      // Toast needs a thread with a Looper. This fresh thread prepares its own, and loop() keeps
      // it alive.
      new Thread() {
        @Override
        public void run() {
          Looper.prepare();
          Toast.makeText(context, "Sorry, the procedure is abnormal, collecting logs, will exit", Toast.LENGTH_LONG).show();
          Looper.loop();
        }
      }.start();

      dealException(e, t);
    } catch (Exception e1) {
      e1.printStackTrace();
    } finally {
      // give the toast time to show before handing over to the default handler
      try {
        // Sits in finally, so the wait and the hand-over happen even if writing the file fails.
        Thread.sleep(3000);
      } catch (InterruptedException e1) {
        Log.e("filesDir", "error : ", e1);
      }
      if (mDefaultCrashHandler != null) {
        mDefaultCrashHandler.uncaughtException(t, e);
      }
    }
  }

  /**
   * Returns the file object whether or not the write succeeded.
   */
  private File dealException(Throwable ex, Thread thread) {
    String time = dateFormat.format(new Date());
    File dir = new File(context.getCacheDir().getAbsoluteFile(), "crash_info");
    if (!dir.exists()) {
      dir.mkdirs();
    }
    File file = new File(dir, time + FILE_NAME_SUFFIX);

    PrintWriter printWriter = null;
    try {
      printWriter = new PrintWriter(new BufferedWriter(new FileWriter(file)));
      printWriter.println(time);
      printWriter.println("thread : " + thread.getName());
      // May throw NameNotFoundException, which is caught below; by then the time and thread lines
      // are already written.
      printWriter.println(getPhoneInfo());
      ex.printStackTrace(printWriter);
    } catch (IOException e) {
      e.printStackTrace();
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    } finally {
      if (printWriter != null) {
        printWriter.flush();
        printWriter.close();
      }
    }
    return file;
  }

  private String getPhoneInfo() throws PackageManager.NameNotFoundException {

    PackageManager pm = context.getPackageManager();
    PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
    StringBuilder sb = new StringBuilder();
    sb.append("APP Version :");
    sb.append(pi.versionName).append("_");
    // getLongVersionCode exists from API 28 on; older devices use the int versionCode.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      sb.append(pi.getLongVersionCode());
    } else {
      sb.append(pi.versionCode);
    }
    sb.append("\nOS version :");
    sb.append(Build.VERSION.RELEASE).append("_");
    sb.append(Build.VERSION.SDK_INT).append("\n");
    sb.append("Vendor : ");
    sb.append(Build.MANUFACTURER).append("\n");
    sb.append("Model : ");
    sb.append(Build.MODEL).append("\n");
    return sb.toString();
  }

}
